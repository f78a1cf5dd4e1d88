/*
 * Callbacks reporting each indexed step's start and finish, then overall completion.
 */
package com.evvolia.zombieking.gift;

public abstract interface StepListener
{
   public abstract void onStepStarted(int paramInt);
   
   public abstract void onStepFinished(int paramInt);
   
   public abstract void onComplete();
}

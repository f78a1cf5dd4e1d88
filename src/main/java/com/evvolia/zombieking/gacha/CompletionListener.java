/*
 * Callback for GachaWindow, invoked with the ChoiceButton that has finished.
 */
package com.evvolia.zombieking.gacha;

public abstract interface CompletionListener
{
    public abstract void onFinished(ChoiceButton paramChoiceButton);
}

/*
 * VersusScreen calls onComplete after hiding, and onDismiss on a late tap.
 */
package com.game.play.stage.versus;

public interface VersusListener
{
	public void onComplete(VersusScreen sender);
	public void onDismiss(VersusScreen sender);
}

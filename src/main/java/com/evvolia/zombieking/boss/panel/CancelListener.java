/*
 * Callback through which a dialog notifies its owner, passing itself as the caller.
 */
package com.evvolia.zombieking.boss.panel;

import com.game.engine.Actor;

public interface CancelListener
{
	void onCancel(Actor caller);
}

/*
 * Callback through which a tappable item reports that it was selected, passing itself.
 */
package com.evvolia.zombieking.boss.panel;

import com.game.engine.Actor;

public interface SelectListener
{
	void onSelected(Actor actor);
}

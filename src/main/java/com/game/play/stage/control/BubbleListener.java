package com.game.play.stage.control;

import com.game.zombie.stage.dialog.CountdownBubble;

/** A finger lifted on a countdown bubble. */
public interface BubbleListener {
	void onBubbleReleased(CountdownBubble bubble);
}

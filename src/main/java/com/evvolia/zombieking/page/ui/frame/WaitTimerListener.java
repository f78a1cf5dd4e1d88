package com.evvolia.zombieking.page.ui.frame;

/** Told when a WaitWindow's time has run out; time is that time in seconds. */
public interface WaitTimerListener {
	void onWaitTimer(WaitWindow window, int time);
}

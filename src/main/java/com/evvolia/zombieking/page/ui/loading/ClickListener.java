package com.evvolia.zombieking.page.ui.loading;

/** Told what a LoadingWindow reached: 1 the screen is covered, 2 the loading is done. */
public interface ClickListener {
	void onLoadingWindowEvent(LoadingWindow window, int event);
}

package com.evvolia.zombieking.page.ui.loading;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.TextLabel;

/**
 * The loading screen between pages (requests 10033 and 10034, and the title's data load). Once
 * it has covered the screen it reports to its listener: kind 3 reports 1 (build the stage under
 * it; the opener closes it when the stage is ready), kind 2 reports 2 (done; the listener closes
 * it). An opaque window hides the page under it, otherwise it dims it.
 */
public class LoadingWindow extends Item implements EffectListener {
	private static final long COVER_MS = 500;
	private final int kind;
	private ClickListener listener;

	public LoadingWindow(int x, int y, int width, int height, int kind, boolean opaque) {
		super(x, y, width, height);
		this.kind = kind;
		addChild(new ColorPanel(0, 0, width, height, opaque ? 255 : 200));
		addChild(new TextLabel(width / 2, height / 2, 0, 0, "LOADING", 48, 0xffffff, 40));
		addEffect(COVER_MS, 0, this);
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onEffectEnd(Effect effect, int id) {
		if (listener != null) {
			listener.onLoadingWindowEvent(this, kind == 3 ? 1 : 2);
		}
	}

	@Override
	public void dispose() {
		listener = null;
		super.dispose();
	}
}

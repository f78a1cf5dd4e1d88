package com.evvolia.zombieking.page.ui.frame;

import com.app.ui.DrawOptions;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.TextLabel;

/**
 * The timed notice (request 10074): a short MultiLineText that tells its WaitTimerListener when
 * its time has run out, optionally counting the seconds down.
 */
public class WaitWindow extends MultiLineText implements EffectListener {
	private int buttons;
	private long endTime;
	private long duration;
	private TextLabel countdown;
	private WaitTimerListener timerListener;

	public WaitWindow(int x, int y, int width, int height, DrawOptions options) {
		super(x, y, width, height, options, 400);
	}

	/** Buttons that show() adds: 1 an OK button, 2 YES and NO; closable keeps the close button. */
	public void setStyle(int buttons, boolean closable) {
		this.buttons = buttons;
		if (!closable) {
			frame.getChildByTag(NO).dispose();
		}
	}

	/** After ms the listener gets onWaitTimer; with countdown the seconds left are shown. */
	public void setTimer(long ms, boolean countdown, WaitTimerListener listener) {
		timerListener = listener;
		duration = ms;
		endTime = System.currentTimeMillis() + ms;
		addEffect(ms, 0, this);
		if (countdown) {
			this.countdown = new TextLabel(frame.getWidth() / 2, 46, 0, 0, "", 48, 0xffffff, 40);
			frame.addChild(this.countdown);
		}
	}

	public void show() {
		addButtons(buttons, 300);
	}

	@Override
	public int update() {
		if (countdown != null) {
			countdown.setText(String.valueOf(Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000)));
		}
		return super.update();
	}

	@Override
	public void onEffectEnd(Effect effect, int id) {
		if (timerListener != null) {
			timerListener.onWaitTimer(this, (int) (duration / 1000));
		}
	}

	@Override
	public void dispose() {
		timerListener = null;
		countdown = null;
		super.dispose();
	}
}

package com.evvolia.zombieking.ui.frame;

import com.app.ui.DrawOptions;
import com.c.a.widget.TextUnit;
import com.evvolia.zombieking.scene.ui.window.DialogCallback;
import com.game.engine.SpriteSheet;
import com.game.graphics.GameImage;

/**
 * The long text notice (request 10049) with an OK button; closing answers no. With a
 * DialogCallback, OK confirms to it instead of answering the listener.
 */
public class MultiLineText extends DialogEvent {
	private DialogCallback callback;

	public MultiLineText(int x, int y, int width, int height, DrawOptions options) {
		this(x, y, width, height, options, 690);
		addButtons(1, 588);
	}

	protected MultiLineText(int x, int y, int width, int height, DrawOptions options, int frameHeight) {
		super(x, y, width, height, options, 650, frameHeight);
		frame.addNoticeText(NO, this);
		frame.addColorPanel(22, 94, 606, frameHeight - 204);
	}

	public void setDialogCallback(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void answer(boolean yes) {
		if (yes && callback != null) {
			callback.onPopupConfirmed(this);
		} else {
			super.answer(yes);
		}
	}

	/** Text in a frame-relative box; icons fill its "$#n" marks. */
	public void setText(String text, int x, int y, int width, int height, int align, int color, int size, SpriteSheet icons) {
		frame.addUnit(new TextUnit(text, x, y, width, height, align, color, size, icons));
	}

	/** A picture (a title) at frame-relative x, y. */
	public int addSpriteAt(GameImage image, int x, int y, int width, int height, int align, int alpha) {
		return frame.addSpriteAt(image, x, y, width, height, align, alpha);
	}
}

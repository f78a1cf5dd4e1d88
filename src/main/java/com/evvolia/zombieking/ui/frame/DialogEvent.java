package com.evvolia.zombieking.ui.frame;

import com.app.ui.ColorPanel;
import com.app.ui.DrawOptions;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.data.DataRecord;
import com.game.main.common.GameAssets;
import com.game.main.option.OptionManager;

/**
 * Base of the lobby's popup dialogs and what a DialogListener gets back: its tag is the window id
 * of the request that opened it. A dimmed screen with a centred frame; the YES button answers
 * yes, the NO button, the close button and the back key answer no. Without a listener an answer
 * closes the dialog, with one the listener does.
 */
public class DialogEvent extends Item implements ClickListener {
	protected static final int YES = 101;
	protected static final int NO = 102;

	protected final NinePatchFrame frame;
	protected final DrawOptions options;
	private DialogListener listener;
	private DataRecord data;

	protected DialogEvent(int x, int y, int width, int height, DrawOptions options, int frameWidth, int frameHeight) {
		super(x, y, width, height);
		this.options = options;
		addChild(new ColorPanel(0, 0, width, height, 200));
		frame = new NinePatchFrame((width - frameWidth) / 2, (height - frameHeight) / 2, frameWidth, frameHeight);
		frame.setContent(options);
		addChild(frame);
	}

	/** Answer buttons at frame-relative y: 2 gives YES and NO, 1 an OK (yes) button. */
	protected void addButtons(int count, int y) {
		int w = frame.getWidth();
		if (count == 2) {
			addButton(YES, "YES", w / 2 - 20 - 249, y);
			addButton(NO, "NO", w / 2 + 20, y);
		} else if (count == 1) {
			addButton(YES, "OK", (w - 249) / 2, y);
		}
	}

	private void addButton(int tag, String label, int x, int y) {
		Scene button = new Scene(x, y, 249, 91);
		button.addSpriteAtWithChild(GameAssets.buttonImages[0], 0, 0, 64, 91, 0, 255, options);
		button.addSpriteAtWithChild(GameAssets.buttonImages[1], 64, 0, 121, 91, 0, 255, options);
		button.addSpriteAtWithChild(GameAssets.buttonImages[2], 185, 0, 64, 91, 0, 255, options);
		button.addText(label, 124, 45, 48, 0xffffff, 34);
		button.setTag(tag);
		button.setMode(1, 1.1f);
		button.setClickListener(this);
		frame.addChild(button);
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	/** The record the opener hands back with the answer. */
	public void setData(DataRecord data) {
		this.data = data;
	}

	public DataRecord getData() {
		return data;
	}

	/** The request's priority is the dialog's depth. */
	public void setPriority(int priority) {
		setDepth(priority);
	}

	/** Opens with the effect kind: 1 zooms in, 0 shows it at once. */
	public void open(int kind) {
		if (kind == 1) {
			setOpenEffect(1, 1.5f);
		}
	}

	protected void answer(boolean yes) {
		if (listener != null) {
			listener.onDialogResult(this, yes);
		} else {
			dispose();
		}
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		answer(scene.getTag() == YES);
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();
		if (ret == -1) {
			answer(false);
			ret = 0;
		}
		return ret;
	}

	@Override
	public void dispose() {
		listener = null;
		data = null;
		super.dispose();
	}
}

package com.evvolia.zombieking.ui.frame;

import com.app.ui.DrawOptions;
import com.c.a.widget.ClickListener;
import com.c.a.widget.RectUnit;
import com.c.a.widget.Scene;
import com.c.a.widget.SpriteUnit;
import com.game.main.common.GameAssets;

import java.util.ArrayList;

/**
 * The window frame of the lobby popups: a 92 px title bar (frameParts 0 left, 1 stretched, 2
 * right) over a filled body, with an optional close button and inner panels.
 */
public class NinePatchFrame extends Scene {
	private static final int BAR = 92;
	private final ArrayList<Integer> units = new ArrayList<>();

	public NinePatchFrame(int x, int y, int width, int height) {
		super(x, y, width, height);
		addUnit(new RectUnit(0, BAR / 2, width, height - BAR / 2, 0x1b2430, 240, 1));
		units.add(addSpriteAt(GameAssets.frameParts[0], 0, 0, 64, BAR, 0, 255));
		units.add(addSpriteAt(GameAssets.frameParts[1], 64, 0, width - 128, BAR, 0, 255));
		units.add(addSpriteAt(GameAssets.frameParts[2], width - 64, 0, 64, BAR, 0, 255));
	}

	/** The draw options (shader) of the frame's title bar. */
	public void setContent(DrawOptions options) {
		for (int id : units) {
			((SpriteUnit) getUnit(id)).setChild(options);
		}
	}

	/** Adds the close button at the top right; owner gets onClick with a scene tagged closeTag. */
	public void addNoticeText(int closeTag, ClickListener owner) {
		Scene close = new Scene(getWidth() - 90, 10, 72, 72);
		close.addSprite(GameAssets.frameParts[3], 0, 255);
		close.setTag(closeTag);
		close.setMode(1, 1.1f);
		close.setClickListener(owner);
		addChild(close);
	}

	/** A darker inner panel, frame-relative. */
	public void addColorPanel(int x, int y, int width, int height) {
		addUnit(new RectUnit(x, y, width, height, 0x0b1018, 200, 1));
	}

	/** An inner box for a list or pictures, frame-relative. */
	public void addImageBox(int x, int y, int width, int height) {
		addUnit(new RectUnit(x, y, width, height, 0x000000, 160, 1));
	}
}

/*
 * Rebuilds all of its children on each refresh from the shared world map. Stage buttons get the
 * tag STAGE plus their slot, and the arrows and close button get small tags. onClick then
 * dispatches on those tags to PageHandler. Changing area updates area, rebuilds, and tells the
 * page to swap the backdrop.
 */
package com.evvolia.zombieking.page.ui.background;

import com.app.cache.GameState;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.engine.game.logic.state.stage.StageRules;
import com.evvolia.zombieking.page.PageHandler;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.main.option.OptionManager;

/**
 * The world map (tag 1011): the stages of one area (StageRules.AREA_SIZE a row), open up to the
 * one after the furthest cleared. A stage plays it (type 1 at area, stage); the arrows change the
 * area and its backdrop; close returns to the menu.
 */
public class StageSelect extends Item implements ClickListener {
	private static final int CLOSE = 1, PREV = 2, NEXT = 3, STAGE = 100;
	private int area;

	public StageSelect(int x, int y, int width, int height, int mode, int area, int stage) {
		super(x, y, width, height);
		this.area = area;
		refresh();
	}

	public void refresh() {
		// Old buttons must go first, or each refresh would stack a new set over the last.
		disposeChildren();
		int open = GameState.getInstance().getWorldMap().getLastIndex() + 1;
		// Cells share the width minus 100 px margins on each side; for example, width 1280 with
		// ten stages per area gives 108 px cells.
		int cell = (getWidth() - 200) / StageRules.AREA_SIZE;
		for (int s = 0; s < StageRules.AREA_SIZE; s++) {
			// Global stage number across areas; the label shows it one-based, so area 1, slot 0
			// with ten per area reads 11.
			int index = area * StageRules.AREA_SIZE + s;
			boolean cleared = GameState.getInstance().getWorldMap().getStage(area, s).isCleared();
			Scene button = new Scene(100 + s * cell, getHeight() / 2 - 60, cell - 10, 120);
			button.addSprite(GameAssets.buttonParts[cleared ? 1 : 0], 0, index <= open ? 255 : 100);
			button.addText(String.valueOf(index + 1), (cell - 10) / 2, 60, 48, 0xffffff, 30);
			// Only open stages get a tag and listener; locked ones are drawn at alpha 100 and
			// ignore touches.
			if (index <= open) {
				addButton(button, STAGE + s);
			} else {
				addChild(button);
			}
		}
		if (area > 0) {
			addButton(arrow("<", 20), PREV);
		}
		// The next arrow appears only when the first stage of the following area is already open.
		if ((area + 1) * StageRules.AREA_SIZE <= open) {
			addButton(arrow(">", getWidth() - 80), NEXT);
		}
		Scene close = new Scene(getWidth() - 90, 10, 72, 72);
		close.addSprite(GameAssets.frameParts[3], 0, 255);
		addButton(close, CLOSE);
		Scene title = new Scene(0, 40, getWidth(), 60);
		title.addText(StatsUtil.getText(5, 0) + (area + 1), getWidth() / 2, 30, 48, 0xffffff, 36);
		addChild(title);
	}

	private Scene arrow(String text, int x) {
		Scene arrow = new Scene(x, getHeight() / 2 - 40, 60, 80);
		arrow.addText(text, 30, 40, 48, 0xffffff, 60);
		return arrow;
	}

	private void addButton(Scene button, int tag) {
		button.setTag(tag);
		button.setMode(1, 1.1f);
		button.setClickListener(this);
		addChild(button);
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		PageHandler page = PageHandler.getInstance();
		int tag = scene.getTag();
		// Control tags stay below 100, so any tag from STAGE up is a stage button and tag - STAGE
		// is its slot in this area.
		if (tag >= STAGE) {
			if (page != null) {
				page.setStageParams(1, 0, area, tag - STAGE, false, false);
			}
		} else if (tag == CLOSE) {
			if (page != null) {
				page.restartSurvivalStage();
			}
		} else {
			// Reached only by PREV or NEXT, which refresh adds just when the move stays on an area
			// with an open stage.
			area += tag == NEXT ? 1 : -1;
			refresh();
			if (page != null) {
				page.onStageBackground(area);
			}
		}
	}
}

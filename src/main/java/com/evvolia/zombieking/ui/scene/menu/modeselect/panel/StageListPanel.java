package com.evvolia.zombieking.ui.scene.menu.modeselect.panel;

import com.app.cache.GameState;
import com.app.ui.Item;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.gift.StepListener;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/**
 * The stages of a mode up to the one after the furthest cleared, each with its bought grade. A
 * tap on a row selects it (onStepFinished), a tap on its buy button asks to buy it
 * (onStepStarted).
 */
public class StageListPanel extends Item implements ClickListener {
	private static final int BUY = 1000;
	private final int mode;
	private StepListener listener;
	private int selected;

	public StageListPanel(int x, int y, int w, int h, int mode) {
		super(x, y, w, h);
		this.mode = mode;
		refresh(0);
	}

	public void setStepListener(StepListener listener) {
		this.listener = listener;
	}

	/** Rebuilds the rows with stage selected. */
	public void refresh(int stage) {
		selected = stage;
		disposeChildren();
		ScrollList list = new ScrollList(0, 0, getWidth(), getHeight(), 1);
		list.setItemSize(getWidth() - 20, 90);
		list.setPadding(10, 10, 10, 10);
		list.setSpacing(0, 8);
		addChild(list);
		GameState gs = GameState.getInstance();
		int last = Math.min(99, gs.getWorldMap().getLastIndex() + 1);
		for (int i = 0; i <= last; i++) {
			int w = getWidth() - 20;
			Scene row = new Scene(0, 0, w, 90);
			row.addSprite(GameAssets.buttonParts[i == selected ? 1 : 0], 0, 0xFF);
			row.addText(String.valueOf(i + 1), 40, 45, 17, 0xFFFFFF, 30);
			row.addText(StatsUtil.getText(5, 0) + gs.getStageRecord().getGrade(i), 200, 45, 17, 0xE1CD45, 25);
			row.setTag(i + 1);
			row.setClickListener(this);
			list.addItem(row);
			Scene buy = new Scene(w - 150, 10, 140, 70);
			buy.addSprite(GameAssets.buttonParts[8], 0, 0xFF);
			buy.setTag(BUY + i);
			buy.setMode(1, 1.1f);
			buy.setClickListener(this);
			row.addChild(buy);
		}
	}

	@Override
	public void onClick(Scene item) {
		if (listener == null) return;
		if (item.getTag() >= BUY) {
			listener.onStepStarted(item.getTag() - BUY);
		} else {
			listener.onStepFinished(item.getTag() - 1);
		}
	}
}

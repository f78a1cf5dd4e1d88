/*
 * Shows a stage info card that is thrown away and rebuilt on each refresh, above a back button
 * built once in the constructor. refresh reads the stage's grade, area and map entry from
 * GameState and picks a price. onClick forwards only the back button to the StepListener. The
 * constructor already shows stage 0, so GameState must be ready before the panel is made.
 */
package com.evvolia.zombieking.ui.scene.menu.modeselect.panel;

import com.app.cache.GameState;
import com.app.cache.state.WorldMap;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.engine.game.logic.state.stage.StageRules;
import com.evvolia.zombieking.gift.StepListener;
import com.game.core.slots.shop.data.ChargeData;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/**
 * What the selected stage is: number, bought grade, theme and difficulty, and its next price;
 * the back button reports onComplete.
 */
public class StageInfoPanel extends Item implements ClickListener {
	private static final int ID_INFO = 1, ID_BACK = 2;
	private final int mode;
	private StepListener listener;
	private int displayMode;

	public StageInfoPanel(int x, int y, int w, int h, int mode) {
		super(x, y, w, h);
		this.mode = mode;
		// The 140 px button sits flush with the panel's bottom-left corner.
		Scene back = new Scene(0, h - 140, 153, 140);
		back.addSprite(GameAssets.commonImages[28], 0, 0xFF);
		back.setTag(ID_BACK);
		back.setMode(1, 1.5f);
		back.setClickListener(this);
		addChild(back);
		refresh(0);
	}

	public void setStepListener(StepListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void refresh(int stage) {
		// Disposes the old card first, so only one ID_INFO child exists at a time.
		if (getChildByTag(ID_INFO) != null) getChildByTag(ID_INFO).dispose();
		GameState gs = GameState.getInstance();
		int grade = gs.getStageRecord().getGrade(stage);
		int area = StageRules.getRewardStage(stage);
		// The map entry is found by area and by the stage's position inside it, stage modulo
		// StageRules.AREA_SIZE.
		WorldMap.Stage st = gs.getWorldMap().getStage(area, stage % StageRules.AREA_SIZE);
		// A first clear is priced by area and bought grade; any other case uses the area's base
		// price.
		int price = StageRules.isFirstClear(stage) ? ChargeData.getPriceByGrade(area, grade) : ChargeData.getBasePrice(area);
		// The card leaves the bottom 150 px free for the back button.
		Scene info = new Scene(0, 0, getWidth(), getHeight() - 150);
		info.addSprite(GameAssets.buttonParts[2], 0, 0xFF);
		// Stages are 0-based, so stage 0 reads "1".
		info.addText(String.valueOf(stage + 1), getWidth() / 2, 60, 48, 0xFFFFFF, 40);
		info.addText(StatsUtil.getText(5, 0) + grade, getWidth() / 2, 140, 48, 0xE1CD45, 30);
		info.addText(st.getTheme() + " / " + st.getDifficulty(), getWidth() / 2, 220, 48, 0xFFFFFF, 25);
		info.addText(StatsUtil.getItemName(ChargeData.getPriceType(area), 0) + " " + price, getWidth() / 2, 300, 48, 0x5ED8DD, 25);
		info.setTag(ID_INFO);
		addChild(info);
	}

	@Override
	public void onClick(Scene item) {
		// Taps on anything but the back button, or with no listener, do nothing.
		if (item.getTag() == ID_BACK && listener != null) listener.onComplete();
	}
}

/*
 * Fullscreen overlay that spins a roll image until the player taps, then replaces it with a choice
 * button that closes the overlay once chosen. A state field plus an entered flag drive update:
 * setState resets entered, so the next update runs that state's one-time setup and later frames do
 * the per-frame work. The state constants double as child tags, so kindResult is both the second
 * state and the tag of the roller that state removes.
 */
package com.evvolia.zombieking.leaderboard;

import com.app.ui.ColorPanel;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.engine.InputEvent;
import com.game.view.stage.RollImage;
import com.evvolia.zombieking.gacha.ButtonListener;
import com.evvolia.zombieking.gacha.ChoiceButton;

public class RankingRollWindow extends Actor implements ButtonListener {

	final private int kindRoll = 1;
	final private int kindResult = 2;
	final private int kindList = 3;
	final private int kindPanel = 4;
	final private int kindSubmit = 5;
	final private int kindFirst = 1;
	final private int kindSecond = 2;
	private int state;
	private int entered;
	private int angle;
	private int selectedIndex;
	private int rankType;

	public RankingRollWindow(int x, int y, int width, int height) {
		super(x, y, width, height);
		ColorPanel background = new ColorPanel(0, 0, width, height, 220);
		background.setTag(kindFirst);
		addChild(background);
		setState(kindRoll);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setRankType(int type) {
		rankType = type;
	}

	/**
	 * Resetting entered makes the next update build the new state's children; setting the same
	 * state again builds them a second time.
	 */
	public void setState(int state) {
		this.state = state;
		entered = 0;
	}

	@Override
	public synchronized int update() {
		switch (state) {
		case kindRoll:
			if (entered == 0) {
				entered = 1;
				Area rect = getWorldRect();
				int textureIndex;
				int width;
				// Rank type 2 uses the wider 927-pixel frame texture; every other value, including
				// the default 0, uses the 705-pixel one.
				if (rankType == kindSecond) {
					textureIndex = 6;
					width = 927;
				} else {
					textureIndex = 7;
					width = 705;
				}

				Scene panel = new Scene((rect.width - width) / 2, 0.0f, width, 273);
				panel.addSprite(GameAssets.frameTextures[textureIndex], 0, 255);
				addChild(panel);
				panel.setTag(4);

				Scene label = new Scene((rect.width - 982) / 2, 133.0f, 982.0f, 11.0f);
				label.addSprite(GameAssets.panelTextures[48], 0, 51);
				addChild(label);
				label.setTag(kindSubmit);

				// The roller covers 70% of each dimension, centred: a 1280x720 window gives
				// 896x504 at (192, 108).
				int innerWidth = (int) (rect.width * 0.7f);
				int innerHeight = (int) (rect.height * 0.7f);
				RollImage roller = new RollImage(901, (rect.width - innerWidth) / 2,
						(rect.height - innerHeight) / 2, innerWidth, innerHeight);
				roller.setTag(kindResult);
				addChild(roller);
			} else {
				RollImage roller = (RollImage) getChildByTag(kindResult);
				if (roller != null) {
					// Turns one degree per update and wraps from 359 back to 0.
					roller.setRotation((float) angle);
					++angle;
					if (angle >= 360) {
						angle = 0;
					}
				}
			}
			break;
		case kindResult:
			if (entered == 0) {
				entered = 1;
				// Removes the spinning roller before the full-size choice button takes over the
				// overlay.
				if (getChildByTag(kindResult) != null) {
					getChildByTag(kindResult).dispose();
				}

				Area rect = getWorldRect();
				ChoiceButton button = new ChoiceButton(0, 0,
						rect.width, rect.height);
				button.setChoice(4, 0, rankType);
				button.setTag(kindList);
				button.setListener(this);
				addChild(button);
			}
		}
		return super.update();
	}

	@Override
	public void onChoice(ChoiceButton button) {
		switch (button.getTag()) {
		case kindList:
			dispose();
		}
	}

	@Override
	public int dispatchTouch(InputEvent event) {
		int result = super.dispatchTouch(event);
		if (result == -1) {
			// Only a touch-down (action 0) that the children leave unhandled (-1) ends the roll;
			// later taps and other states just return -1.
			switch (event.action) {
			case 0:
				if (state == kindRoll) {
					setState(kindResult);
				}
				break;
			}
			return -1;
		}
		return result;
	}

	@Override
	public int touchReady() {
		int result = super.touchReady();
		return result == -1 ? 0 : result;
	}
}

package com.evvolia.zombieking.page.ui.background;

import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;

/** The menu's backdrop (tag 1010): backdrop picture effect (0-3) over the whole 1280x800 view at alpha. */
public class BackgroundEffect extends Item {

	public BackgroundEffect(int tag, int effect, float alpha) {
		super(0, 0, 1280, 800);
		setTag(tag);
		Scene backdrop = new Scene(0, 0, 1280, 800);
		backdrop.addSprite(GameAssets.effectImages[effect], 0, (int) (alpha * 255));
		addChild(backdrop);
	}
}

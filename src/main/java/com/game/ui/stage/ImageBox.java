package com.game.ui.stage;

import com.c.a.widget.Scene;
import com.game.core.slots.SlotOrder;
import com.game.main.common.GameAssets;

/** The picture of the weapon with the given id, as its slot in the weapon list shows it. */
public class ImageBox extends Scene {

	public ImageBox(int id, int x, int y, int width, int height) {
		super(x, y, width, height);
		addSprite(GameAssets.weaponImages[34 + SlotOrder.toIndex(id)], 0, 255);
	}
}

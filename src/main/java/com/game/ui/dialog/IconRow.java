/*
 * Draws count icons in a row centred on its position, 56 units apart. The first filled icons use a
 * dimmed image at opacity 150.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.zombie.assets.Assets;

public class IconRow extends AnimatedComponent {
	private int count;
	private int filled;

	public void setFilled(int v) {
		this.filled = v;
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		Rect2 bounds = getWorldBounds();
		// Integer math centres the row: with count 3 the first icon sits (3-1)*56/2 = 56 units
		// left of bounds.x.
		float xpos = bounds.x - (this.count-1)*56/2;
		float ypos = bounds.y;
		for (int i=0; i<count; ++i) {
			if (i < filled) {
				args.setOpacity(150);
				args.drawImage(Assets.hudImages[46], xpos + (56*i), ypos, 0x30);
			} else {
				args.resetOpacity();
				args.drawImage(Assets.hudImages[45], xpos + (56*i), ypos, 0x30);
			}
		}
		args.resetOpacity();
	}
}

/*
 * Draws a dashed line with tint 0x787878 along the top edge of its area, wrapped in the optional
 * DrawOptions begin and end calls, and then draws its children.
 */
package com.evvolia.zombieking.leaderboard;

import com.app.ui.DrawOptions;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.graphics.Gl2dDraw;

class RankingBackdrop extends Actor {
	DrawOptions	overlay;

	public RankingBackdrop(int x, int y, int width, int height, DrawOptions option) {
		super.setBounds(x, y, width, height);

		overlay = option;
	}

	@Override
	public synchronized void draw(Gl2dDraw g) {
		if (overlay != null) {
			overlay.begin(g);
		}
		Area rect = this.getWorldRect();
		g.setTint(0x787878);

		// dashed line along the top edge
		int ty = rect.y;
		// Dashes are 18 by 4 and start every 25 px from 20 px inside the left edge; for a width of
		// 100 they start at 20, 45 and 70.
		for (int tx = rect.x + 20; tx < ((rect.x) + (rect.width - 20)); tx += 25) {
			g.fillRect(tx, ty, 18.0F, 4.0F);
		}

		if (overlay != null) {
			overlay.end(g);
		}
		super.draw(g);
	}
}

/*
 * Draws the parent GameStage's world under its own children: it flushes pending draws, renders the
 * world, restores the viewport, then draws itself.
 */
package com.game.ui.dialog;

import com.game.engine.Actor;
import com.game.graphics.Gl2dDraw;
import com.b.k.stage.GameStage;

public class ActionPanel extends Actor {
	public ActionPanel(int id) {
		super(0, 0, 1, 1);
		setTag(id);
	}
	@Override
	public void draw(Gl2dDraw args) {
		GameStage stage = (GameStage)getParent();
		stage.getPlayer();
		args.flush();
		stage.drawWorld(args);
		GameStage.restoreViewport();
		super.draw(args);
	}
}

package com.game.zombie.scene;

import android.app.Activity;

import com.evvolia.zombieking.main.MainGame;
import com.game.engine.Actor;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;

/**
 * The first scene: a black screen while the progress spinner shows. GameScene.onLoad has already
 * loaded the assets, so after one drawn frame the page system takes over (MainGame.startPages).
 */
public class LoadingScene extends Actor {
	/** Height comes before width, as GameScene passes them. */
	public LoadingScene(int x, int y, int height, int width, Activity activity) {
		super(x, y, width, height);
	}

	@Override
	public int update() {
		if (getTickCount() == 1 && getRoot() instanceof MainGame) {
			((MainGame) getRoot()).startPages();
			return 0;
		}
		return super.update();
	}

	@Override
	public void draw(Gl2dDraw g) {
		Rect2 r = getWorldBounds();
		g.setFillColor(0xFF000000);
		g.fillRect(r.x, r.y, r.width, r.height);
		super.draw(g);
	}
}

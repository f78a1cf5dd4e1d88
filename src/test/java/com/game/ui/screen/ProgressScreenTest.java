/*
 * Runs the tutorial on a real GameStage, filling and dismissing each ProgressScreen in turn. The
 * first screen has tag 21. Each finished one is replaced under tag 22, and the third is at level
 * 2. The stage has one wave with one spawn, so an Enemy body shows whether the fight has started.
 * No enemy appears while a screen is up, and one appears after the last screen is dismissed.
 */
package com.game.ui.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.engine.logic.play.Wave;
import com.game.engine.GameRenderer;
import com.game.engine.InputEvent;
import com.game.graphics.Gl2dDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressScreenTest {
	/**
	 * Bodies are walked by index until getBody gives null; the first Enemy found gives true.
	 */
	private static boolean enemyOut(GameStage stage) {
		for (int i = 0; stage.getBody(i) != null; i++) if (stage.getBody(i) instanceof Enemy) return true;
		return false;
	}

	/** A finger lifted at full progress ends the screen; its 30-frame fade follows. */
	private static void finish(GameStage stage, ProgressScreen screen) {
		screen.addProgress(100);
		InputEvent e = new InputEvent();
		e.action = 1;
		stage.deliverTouch(e);
		// After the 30 frames of fade, the next screen is in place under its tag.
		for (int i = 0; i < 30; i++) stage.update();
	}

	@Test
	public void theThreeTutorialScreensChainAndTheFightStartsAfterTheLast() {
		GameRenderer.font = new Gl2dDraw(1280, 800);
		StageData d = new StageData(null);
		d.type = 1;
		d.stats = new PlayerStats();
		d.stats.hp = 100.0F;
		d.waves = new Wave[] {new Wave(1)};
		// This single spawn is what enemyOut looks for once the fight begins.
		d.waves[0].spawns[0].set(101, 1, 0, 0, 1);
		GameStage stage = new GameStage(0, 0, 1280, 800, d, null);
		stage.addChild(new ProgressScreen(21, 0, stage));
		finish(stage, (ProgressScreen) stage.getChildByTag(21));
		ProgressScreen right = (ProgressScreen) stage.getChildByTag(22);
		finish(stage, right);
		ProgressScreen buttons = (ProgressScreen) stage.getChildByTag(22);
		// The screen under tag 22 must be a new object, not the one just finished, at level 2.
		assertTrue(buttons != right && buttons.getLevel() == 2);
		// the last screen fills by itself while the player reads it
		for (int i = 0; i < 200; i++) stage.update();
		assertFalse("no fight during the tutorial", enemyOut(stage));
		InputEvent e = new InputEvent();
		e.action = 1;
		stage.deliverTouch(e);
		// This is one frame more than finish's 30-frame fade, so the screen has gone and the first
		// wave has spawned.
		for (int i = 0; i < 31; i++) stage.update();
		assertTrue("the fight began", enemyOut(stage));
	}
}

/*
 * Tests ResultOverlay on GameStages whose EventListener is a proxy that records each on* call as
 * text in sent. One test clears a normal stage by shooting its one enemy, draws through Gl2dDraw
 * with a GL10 whose calls do nothing, and checks that only the icon for the reached rank loaded a
 * texture. The bonus tests check which coin reports a mode-4 result sends, and when.
 */
package com.game.zombie.stage.dialog;

import static org.junit.Assert.assertEquals;

import com.b.k.stage.Enemy;
import com.b.k.stage.EventListener;
import com.b.k.stage.GameStage;
import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.engine.logic.play.Wave;
import com.game.engine.InputEvent;
import com.game.graphics.Gl2dDraw;
import com.game.zombie.assets.Assets;

import javax.microedition.khronos.opengles.GL10;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultOverlayTest {
	/**
	 * Each entry is a method name followed by Arrays.toString of its arguments, for example
	 * onMove[3, 500].
	 */
	private final List<String> sent = new ArrayList<>();

	/** A stage of the given mode; what it sends the page system is recorded. */
	private GameStage stage(int mode) {
		StageData d = new StageData(null);
		d.type = mode;
		d.stats = new PlayerStats();
		d.stats.hp = 100.0F;
		// Attack 400 lets the enemy be worn down within the test's frame limit.
		d.stats.attack = 400.0F;
		EventListener pages = (EventListener) Proxy.newProxyInstance(EventListener.class.getClassLoader(),
				new Class<?>[] {EventListener.class}, (proxy, m, a) -> {
					if (m.getName().startsWith("on")) sent.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return null;
				});
		d.waves = new Wave[] {new Wave(1)};
		d.waves[0].spawns[0].set(101, 1, 0, 0, 1);
		return new GameStage(0, 0, 1280, 800, d, pages);
	}

	/** A bonus stage (mode 4) that has just ended with the given kills. */
	private GameStage bonusStage(int kills) {
		GameStage stage = stage(4);
		stage.getStats().kills = kills;
		return stage;
	}

	@Test
	public void aClearedStageStampsItsRankOnTheResult() {
		GameStage stage = stage(1);
		stage.beginFight();
		stage.update();
		Enemy enemy = null;
		for (int i = 0; stage.getBody(i) != null; i++) if (stage.getBody(i) instanceof Enemy) enemy = (Enemy) stage.getBody(i);
		// The enemy is moved to x 0, z -600 and stopped, so the touch below keeps aiming at it.
		enemy.setPosition(0.0F, enemy.position.y, -600.0F);
		enemy.stop();
		float[] screen = new float[4];
		// The world point 100 above the enemy is projected to screen, and its first two values
		// give the touch position.
		stage.worldToScreen(0.0F, -100.0F, -600.0F, screen);
		InputEvent touch = new InputEvent();
		touch.x = (int) screen[0];
		touch.y = (int) screen[1];
		stage.deliverTouch(touch);
		// Frames run until the enemy's health reaches 0, with a cap of 600 frames.
		for (int i = 0; enemy.health > 0 && i < 600; i++) stage.update();
		// the last wave is done: the result slides in and its stamp lands
		for (int i = 0; i < 40; i++) stage.update();
		int rank = stage.getRank();
		Gl2dDraw g = new Gl2dDraw(1280, 800);
		g.setRenderMode(2);
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
		g.onSurfaceCreated(gl, null, true);
		g.onSurfaceChanged(gl, 1280, 800);
		// only the result draws rank badges: the HUD's rank bar (tag 13) goes
		stage.getChildByTag(13).dispose();
		// Pausing sets every texture id to -1, so only what this draw uses gets a texture again.
		Assets.pause();
		stage.draw(g);
		for (int n = 0; n < 5; n++) {
			// For rank 3, only icons[0][2] may have a texture id other than -1.
			assertEquals("rank " + rank + ", icon " + n, n == rank - 1, Assets.icons[0][n].textureId != -1);
		}
	}

	private static void tap(GameStage stage) {
		InputEvent e = new InputEvent();
		// The first event keeps the default action; it is then sent again as a lift (action 1).
		e.x = 5;
		e.y = 5;
		stage.deliverTouch(e);
		e.action = 1;
		stage.deliverTouch(e);
	}

	@Test
	public void bonusCoinsAreReportedOnceTheResultIsTappedAway() {
		GameStage stage = bonusStage(5);
		stage.addChild(new ResultOverlay(3, stage));
		tap(stage);
		assertEquals("not before the stamp has landed", 0, sent.size());
		// 34 frames let the result's stamp land, and only then does a tap count.
		for (int i = 0; i < 34; i++) stage.update();
		tap(stage);
		// 5 kills are reported as 500 coins in mode 3.
		assertEquals("onMove[3, 500]", sent.get(0));
		assertEquals(2, sent.size());
		tap(stage);
		// Once the result has closed, a further tap sends nothing.
		assertEquals("closed: nothing more", 2, sent.size());
	}

	@Test
	public void coinsClaimedByTheAdBonusAreNotReportedAgain() {
		GameStage stage = bonusStage(5);
		ResultOverlay r = new ResultOverlay(3, stage);
		stage.addChild(r);
		r.onRewarded();
		// The ad's report is sent at once, with 1000, twice the 500 the kills give in the test
		// above.
		assertEquals("the ad doubles the kill coins", "onScore[3, 1000, 1]", sent.get(0));
		for (int i = 0; i < 34; i++) stage.update();
		tap(stage);
		// After the ad has claimed the coins, dismissing sends only the game end, not a second
		// coin report.
		assertEquals(2, sent.size());
		assertEquals(true, sent.get(1).startsWith("onGameEnd"));
	}
}

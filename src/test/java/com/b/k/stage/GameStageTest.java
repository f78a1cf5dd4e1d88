/*
 * Robolectric tests that run a GameStage built on the one-wave StageData from stageData. They
 * cover a wave spawned, shot down by a held touch, scored and cleared; a hand-item strike followed
 * by poison; a shield taking damage before a downed player continues; and a clip reloading from
 * reserve. firstEnemy scans the stage's bodies for the first Enemy.
 */
package com.b.k.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.engine.logic.play.Wave;
import com.game.engine.InputEvent;

import com.game.zombie.assets.Models;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStageTest {

	@BeforeClass
	public static void loadModels() {
		Models.load();
	}

	private static StageData stageData() {
		StageData d = new StageData(null);
		d.type = 1;
		d.stats = new PlayerStats();
		d.stats.hp = 100.0F;
		d.stats.attack = 400.0F;
		d.waves = new Wave[] { new Wave(1) };
		d.waves[0].spawns[0].set(101, 1, 0, 0, 1);
		return d;
	}

	private static Enemy firstEnemy(GameStage stage) {
		// getBody returns null past the last body, which ends the scan.
		for (int i = 0; stage.getBody(i) != null; i++) {
			if (stage.getBody(i) instanceof Enemy) return (Enemy) stage.getBody(i);
		}
		return null;
	}

	@Test
	public void oneWaveIsSpawnedShotDownScoredAndCleared() {
		GameStage stage = new GameStage(0, 0, 1280, 800, stageData(), null);
		stage.beginFight();
		stage.update();
		Enemy enemy = firstEnemy(stage);
		assertNotNull("the wave spawns its enemy", enemy);
		// Putting the enemy at z -600 and stopping it keeps the aimed point on its chest for the
		// whole loop.
		enemy.setPosition(0.0F, enemy.position.y, -600.0F);
		enemy.stop();

		// hold a finger on the enemy's chest: the pistol fires down the ray through that point
		float[] screen = new float[4];
		stage.worldToScreen(0.0F, -100.0F, -600.0F, screen);
		InputEvent touch = new InputEvent();
		touch.x = (int) screen[0];
		touch.y = (int) screen[1];
		stage.deliverTouch(touch);
		// 600 updates is the cap, so a miss fails the assertion instead of looping forever.
		for (int i = 0; enemy.health > 0 && i < 600; i++) stage.update();
		assertTrue("shot down", enemy.health <= 0);
		assertEquals(1, stage.getStats().kills);
		assertTrue("a kill scores", stage.getStats().score > 0);
		assertTrue(stage.getPlayer().getPrimary().label < 12);

		stage.update();
		// One more update after the kill lets the stage see the last wave finished; playfield
		// state 0 is the cleared state.
		assertEquals("the last wave is done: cleared", 0, stage.getPlayfield().state);
	}

	@Test
	public void handItemStrikeHurtsThenPoisonsForItsDuration() {
		GameStage stage = new GameStage(0, 0, 1280, 800, stageData(), null);
		PlayerCharacter p = stage.getPlayer();
		Enemy enemy = stage.spawnZombie(110, 0, 0, -200, 1);
		enemy.playAnimation(402);
		stage.addSprite(new HitCollision(enemy, 0, -110, -150, 105, 220, 250));
		stage.update();
		enemy.dispose();
		// Health started at 100, so the loss equals the strike's damage.
		float hit = 100.0F - p.health;
		assertEquals(enemy.attackPower, hit, 0.001F);
		StatusEffect poison = p.findBuff(1002);
		// The poison's power is a tenth of the strike damage.
		assertEquals(hit * 0.1F, poison.power, 0.001F);
		for (int i = 1; i < 60; i++) stage.update();
		assertNull(p.findBuff(1002));
		// Over the 60 updates the poison hits three times and its buff 1002 then ends, so a strike
		// of 20 gives poison 2 and leaves 100 - 20 - 6 = 74.
		assertEquals(100.0F - hit - 3 * poison.power, p.health, 0.001F);
	}

	@Test
	public void shieldTakesHitsFirstAndDownedPlayerMayContinue() {
		StageData d = stageData();
		d.stats.startShield = 30.0F;
		GameStage stage = new GameStage(0, 0, 1280, 800, d, null);
		PlayerCharacter p = stage.getPlayer();
		stage.hitPlayer(null, 50.0F, 101, 0, 0);
		// The 30 shield takes the first 30 of the 50, so health drops only 20, to 80.
		assertEquals(80.0F, p.health, 0.001F);
		stage.hitPlayer(null, 500.0F, 101, 0, 0);
		// A 500 hit downs the player, and the stage enters screen state 13.
		assertEquals(13, stage.getScreenState());
		// Result 2 is the granted continue in ContinueListener: health refills, the continue count
		// becomes 1 and the screen state returns to 0.
		stage.onContinueResult(null, 2);
		assertEquals(p.maxHealth, p.health, 0.001F);
		assertEquals(1, stage.getContinueCount());
		assertEquals(0, stage.getScreenState());
	}

	@Test
	public void emptyClipReloadsFromReserve() {
		Target rifle = new Target(2, 1, 3, 4, 0, 5);
		int shots = 0;
		// The clip holds 3, so three shots succeed and the fourth fails.
		for (int i = 0; i < 3; i++) if (rifle.fire()) shots++;
		assertEquals(3, shots);
		assertTrue("reloading", !rifle.fire());
		// Five updates run the reload; afterwards label reads 3 and spriteIndex reads 1.
		for (int i = 0; i < 5; i++) rifle.update();
		assertEquals(3, rifle.label);
		assertEquals(1, rifle.spriteIndex);
	}
}

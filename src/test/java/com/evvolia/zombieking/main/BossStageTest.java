package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.b.k.stage.GameStage;
import com.evvolia.zombieking.page.PageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossStageTest {
    private GameSession game;

    @After
    public void tearDown() {
        if (game != null) game.close();
    }

    /** A new player's boss has appeared; RewardDialog starts its stage, whose result defeats it and pays. */
    @Test
    public void bossStageFromRewardDialogAttacksTheBoss() throws Exception {
        game = new GameSession();
        game.toHub();
        GameState gs = GameState.getInstance();
        BossStatus boss = gs.getBossStatus();
        assertTrue("boss there", boss.isAvailable(System.currentTimeMillis()));
        assertNotNull("its gauge", PageHandler.getInstance().getChildByTag(1005).getChildByTag(1).getChildByTag(13));
        gs.getHeartInfo().add(1);
        boss.appear(1, BossStatus.ATTACKS, System.currentTimeMillis(), BossStatus.TIME); // one hit from defeat
        long diamonds = gs.getDiamondCount();
        game.tap(99, 234, 60);     // boss icon: RewardDialog
        game.tap(640, 711, 200);   // start: a heart paid
        GameStage stage = game.fight(3000);
        assertEquals("boss stage", 4, stage.getMode());
        game.frames(120);
        game.tap(200, 700, 200);   // closes the result (away from its coin panel)
        assertEquals("defeated", 0, boss.getCurrent());
        assertEquals("reward", diamonds + 50, gs.getDiamondCount());
    }

    /** A level-1 player's run leaves the boss hp: an attack used, the cooldown on, and the start then asks for the paid skip. */
    @Test
    public void bossAttackThatLeavesHpStartsTheCooldown() throws Exception {
        game = new GameSession();
        game.toHub();
        GameState gs = GameState.getInstance();
        BossStatus boss = gs.getBossStatus();
        gs.getHeartInfo().add(1);
        game.tap(99, 234, 60);     // boss icon: RewardDialog
        game.tap(640, 711, 200);   // start
        game.fight(3000);
        game.frames(120);
        game.tap(200, 700, 200);   // closes the result
        assertTrue("hp left", boss.getCurrent() > 0 && boss.getCurrent() < BossStatus.HP);
        assertEquals("attacks left", BossStatus.ATTACKS - 1, boss.getRemaining());
        assertTrue("cooldown", boss.isCoolingDown(System.currentTimeMillis()));
        game.tap(644, 672, 150);   // the level-up notice
        game.tap(99, 234, 150);
        game.tap(640, 711, 150);   // start while cooling down
        String screen = GameDriver.tree(PageHandler.getInstance(), 0, 4);
        assertTrue("paid skip asked", screen.contains("ListPanel#4"));
        assertFalse("rewards without amounts", screen.contains("\"x0\""));
    }

    /** From level 10 the boss gauge's entry dialog starts its stage, a bonus run that leaves the boss be. */
    @Test
    public void entryDialogStartsItsStage() throws Exception {
        game = new GameSession();
        game.toHub();
        game.tap(1016, 454, 60);   // below level 10 the entry dialog counts the levels left
        assertTrue(GameDriver.tree(PageHandler.getInstance(), 0, 4).contains("\"9 more levels to fight the boss.\""));
        game.back();
        GameState gs = GameState.getInstance();
        gs.getPlayerData().setLevel(10);
        game.tap(1016, 454, 60);   // the boss gauge: entry dialog
        game.tap(640, 691, 200);   // start
        GameStage stage = game.fight(3000);
        assertEquals("its stage", 4, stage.getMode());
        game.frames(120);
        game.tap(200, 700, 200);   // closes the result
        assertTrue("menu again", PageHandler.getInstance().isGamePage());
        assertEquals("no boss attack", BossStatus.HP, gs.getBossStatus().getCurrent());
    }
}

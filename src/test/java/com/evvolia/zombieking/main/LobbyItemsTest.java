/*
 * Drives the game's hub through simulated screen taps and checks what the shop, weapon, card and
 * gacha screens do. Each test builds a fresh GameSession on the hub, taps fixed screen coordinates
 * in order, and then checks one of two things. One is the shared GameState singleton, such as
 * weapon ownership, slots, gold and diamonds. The other is a text dump of the PageHandler tree,
 * searched for node tags such as "UpgradeWindow#32" or quoted labels. The taps must run in the
 * order written, because each one relies on the popup or page that the previous tap opened.
 */
package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.app.cache.state.WeaponStore;
import com.evvolia.zombieking.page.PageHandler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Weapons, skill cards, gacha and shop from the hub, as a player's taps reach them. */
@RunWith(RobolectricTestRunner.class)
public class LobbyItemsTest {
    /**
     * Set by hub() at the start of every test and closed in tearDown, so no session carries into
     * the next test.
     */
    private GameSession game;

    @After
    public void tearDown() {
        // The null check covers a test that fails before hub() finishes creating the session.
        if (game != null) game.close();
    }

    /** The hub with the tutorial skipped and the attendance claimed. */
    private void hub() throws Exception {
        game = new GameSession();
        game.toHub();
    }

    /**
     * Renders the current page tree as text so that assertions can match node tags and quoted
     * labels in it.
     */
    private static String screen() throws Exception {
        return GameDriver.tree(PageHandler.getInstance(), 0, 8);
    }

    @Test
    public void boughtWeaponIsEquippedAndTakenIntoBattle() throws Exception {
        hub();
        game.tap(84, 685, 60);    // weapons
        game.tap(465, 718, 60);   // the pistol (locked)
        // A locked weapon must be unlocked, with its confirmation popup closed, before the same
        // button offers to buy it.
        game.tap(1125, 535, 60);  // unlock
        game.tap(495, 546, 60);   // yes
        game.tap(986, 246, 60);   // closes "Weapon unlocked."
        game.tap(1125, 535, 60);  // buy
        game.tap(495, 546, 60);   // yes
        WeaponStore store = GameState.getInstance().getWeaponStore();
        assertTrue("owned", store.getById(1).isOwned());
        // Slot index 1 must hold weapon id 1, the slot after the handgun.
        assertEquals("in battle after the handgun", 1, store.idAt(1));
        assertTrue("equip order shown", screen().contains("\"Equipped\""));
    }

    @Test
    public void upgradeDetailShowsTheLevelReached() throws Exception {
        hub();
        game.tap(84, 685, 60);    // weapons: the handgun
        game.tap(1120, 585, 60);  // level up
        game.tap(495, 546, 60);   // yes
        game.tap(986, 246, 60);   // closes "Upgrade succeeded!"
        game.tap(1120, 495, 60);  // detail
        assertTrue(screen().contains("UpgradeWindow#32"));
        assertTrue("level 1 shown", screen().contains("\"Lv. 1\""));
    }

    @Test
    public void timedUnlockCountsDownAndOpens() throws Exception {
        hub();
        game.tap(84, 685, 60);    // weapons
        // The timer starts at just under 48 hours, so the dump shows "Repair 47:59:".
        game.tap(770, 718, 60);   // the Uzi: its timer runs
        assertTrue(screen().contains("\"Repair 47:59:"));
        game.tap(1203, 170, 60);  // back to the hub
        // Advances Robolectric's main-looper clock by an hour while the hub is shown, so the
        // reopened screen reads "46:59".
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        game.tap(84, 685, 60);
        game.tap(770, 718, 60);
        assertTrue("an hour less", screen().contains("\"Repair 46:59:"));
        game.tap(1203, 170, 60);
        // 48 more hours is more than the 46:59 left, so by the next visit weapon 12 has turned
        // FOR_SALE.
        ShadowLooper.idleMainLooper(48, TimeUnit.HOURS);
        game.tap(84, 685, 60);
        assertEquals("on sale", WeaponInfo.FOR_SALE, GameState.getInstance().getWeaponStore().getById(12).getType());
    }

    @Test
    public void cardLevelUpPopupOpensFromTheUpgradeBoard() throws Exception {
        hub();
        // Adds a card directly to the card manager before the screen opens, so the upgrade board
        // has a card to tap.
        GameState.getInstance().getCardManager().add(3, 1, 1, 1, 3, 0, 0);
        game.tap(252, 685, 60);   // skill cards
        // The card guide needs four taps before the tabs underneath respond.
        for (int i = 0; i < 4; i++) game.tap(640, 400, 60);   // the card guide
        game.tap(352, 148, 60);   // upgrade tab
        game.tap(577, 271, 60);   // the card
        assertTrue(screen().contains("LevelUpPopup#1"));
        assertTrue(screen().contains("\"Max Card\""));
    }

    @Test
    public void backFromTheCardScreensReturnsToTheHub() throws Exception {
        hub();
        game.tap(252, 685, 60);   // skill cards
        for (int i = 0; i < 4; i++) game.tap(640, 400, 60);
        game.tap(1203, 170, 60);  // back
        assertTrue(screen().contains("GiftWindow#1"));
        game.tap(57, 506, 60);    // card book
        assertTrue(screen().contains("MainSkillCard#7 [TabBar#2"));
        assertTrue(screen().contains("SkillCardBookBoard#3"));
        game.tap(1203, 170, 60);  // back
        assertTrue(screen().contains("GiftWindow#1"));
        // Back must lead to the hub, not to the stage-mode list.
        assertTrue("no stage list", !screen().contains("ModeSelectMenu"));
    }

    @Test
    public void gachaDrawWithNoDiamondsOffersToBuyExp() throws Exception {
        hub();
        game.tap(57, 442, 60);    // gacha
        // No diamonds are added first, so the draw is refused with an offer instead.
        game.tap(449, 653, 60);   // draw
        assertTrue(screen().contains("\"Buy 100 EXP?\""));
    }

    @Test
    public void goldBoughtInTheShopPaysDiamondsForGold() throws Exception {
        hub();
        GameState gs = GameState.getInstance();
        // Credits 100 diamonds, exactly the price tapped below, so the balance must end at 0.
        gs.getWallet().add(2, 100);
        // Records the starting gold so the check below only depends on the 10,000 added, e.g. 500
        // before gives 10,500 after.
        long gold = gs.getGoldCount();
        game.tap(588, 685, 60);   // shop
        game.tap(784, 546, 60);   // no to the offer
        game.tap(387, 296, 60);   // gold tab
        game.tap(272, 627, 60);   // 10,000 gold for 100 diamonds
        game.tap(495, 546, 60);   // yes
        assertTrue(screen().contains("\"You got gold.\""));
        assertEquals(gold + 10000, gs.getGoldCount());
        assertEquals(0, gs.getDiamondCount());
    }
}

package com.evvolia.zombieking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.cache.GameState;
import com.app.cache.entry.CacheRecord;
import com.app.cache.listener.DataStoreHandler;
import com.evvolia.zombieking.evvolia.MoreGameData;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.net.packet.GameStartPacket;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.protocol.request.LevelUpRequest;
import com.game.core.slots.shop.data.ChargeData;
import com.game.engine.Actor;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import java.util.concurrent.TimeUnit;

import network.NetworkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class HubWindowsTest {
    private GameSession game;
    private PromoServer promo;

    @After
    public void tearDown() {
        if (game != null) game.close();
        if (promo != null) promo.stop();
        System.clearProperty("promo.server");
        DeviceClock.reset();
    }

    /** The start's popups (attendance, then the new item the daily gift mail brings), then the tutorial skipped. */
    private void startOnHub() throws Exception {
        game = new GameSession();
        game.toHub();
    }

    /** The daily gift mail at the start brings the new-item notice after the attendance; yes clears the flag. */
    @Test
    public void newItemNoticeFollowsTheAttendance() throws Exception {
        game = new GameSession();
        game.frames(600);
        game.tap(639, 571, 60);   // attendance: claim
        assertNotNull("new item notice", window(3));
        game.tap(495, 546, 60);   // yes
        assertFalse(GameState.getInstance().getItemInfo().hasNewItem());
    }

    /**
     * A new player's first attendance is day 1: the first run, paying row 0 of the weekly rewards;
     * each next day pays the next row, and the eighth day row 0 again.
     */
    @Test
    public void firstAttendancePaysTheFirstDay() throws Exception {
        game = new GameSession();
        game.frames(600);
        GameState gs = GameState.getInstance();
        assertEquals(0, gs.getDayIndex());
        assertTrue(gs.isFirstRun());
        game.tap(639, 571, 60);   // attendance: claim
        long gold = ChargeData.getWeeklyRewards().getCostAmount(0);
        assertEquals(gold, gs.getGoldCount());
        for (int day = 1; day <= 7; day++) {
            game.close();
            DeviceClock.pass(1, TimeUnit.DAYS);   // launched again the next day
            game = new GameSession();
            game.frames(600);
            game.tap(639, 571, 60);   // attendance: claim
            assertEquals(day % 7, GameState.getInstance().getDayIndex());
            gold += ChargeData.getWeeklyRewards().getCostAmount(day % 7);
            assertEquals(gold, GameState.getInstance().getGoldCount());
        }
    }

    private static Actor window(int tag) {
        return PageHandler.getInstance().getChildByTag(tag);
    }

    private static Actor hub(int tag) {
        return window(1005).getChildByTag(tag);
    }

    /** On the menu, after the tutorial is skipped, the side menu opens mail and options. */
    @Test
    public void sideMenuOpensMailAndOptions() throws Exception {
        startOnHub();
        game.tap(1199, 305, 60);  // side menu: mail
        assertNotNull("mail", window(10055));
        game.back();
        game.tap(1199, 430, 60);  // side menu: options
        assertNotNull("options", window(10028));
    }

    /** The side menu's toggle shows the achievement and ranking buttons, which open the games screens, and hides them. */
    @Test
    public void sideMenuToggleShowsTheGamesButtons() throws Exception {
        startOnHub();
        Actor menu = hub(1).getChildByTag(0);
        game.tap(1165, 220, 60);  // side menu: toggle
        game.tap(953, 180, 60);   // achievements
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, game.started.getAction());
        game.tap(1076, 180, 60);  // ranking
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, game.started.getAction());
        game.tap(1165, 220, 60);  // toggle
        assertNull(menu.getChildByTag(2));
        assertNull(menu.getChildByTag(3));
    }

    /** An HP potion used in battle reaches its achievement's goal; the notice shows as the result closes. */
    @Test
    public void itemUsedInBattleShowsTheAchievementNotice() throws Exception {
        startOnHub();
        GameState.getInstance().getItems().add(4, 1);
        GameState.getInstance().getPlayerData().setLevel(5);   // stage 1 is won
        game.tap(805, 722, 200);  // stage mode
        game.tap(846, 698, 200);  // start: stage select
        game.tap(149, 400, 200);  // stage 1
        game.tap(1200, 228, 1);   // slot 5: HP potion
        game.fight(6000);
        game.frames(120);
        game.tap(640, 400, 60);   // closes the result
        assertEquals("Achievement: Achievement Lv.1", GameDriver.field(PageHandler.class, "m_NoticeMsg").get(PageHandler.getInstance()));
    }

    /** Back on the stage-mode screen brings the hub (GiftWindow) back. */
    @Test
    public void backFromStageModeReturnsToTheHub() throws Exception {
        startOnHub();
        game.tap(805, 722, 60);   // stage mode
        assertNotNull(hub(2));
        game.back();
        assertNull(hub(2));
        assertNotNull("hub", hub(1));
    }

    /**
     * A stage's start counts a play; the level reached counts too. The missions
     * window lists each once, under the banner: an unfinished one can't be claimed, a finished one
     * is claimed alone (100 diamonds), the rest all at once (400); closing hides the banner.
     */
    @Test
    public void missionsAreClaimedOneAndAllUnderTheBanner() throws Exception {
        startOnHub();
        GameState gs = GameState.getInstance();
        GameStartPacket start = new GameStartPacket();
        start.set(1, 0, 0, false);
        NetworkHandler.getInstance().send(start, null);
        game.frames(2);
        LevelUpRequest level = new LevelUpRequest();
        level.setLevel(2);
        NetworkHandler.getInstance().send(level, null);
        game.frames(2);
        game.tap(420, 685, 60);   // missions
        assertEquals(4, window(10037).getChildByTag(3).getChildCount());
        AdView banner = banner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.tap(985, 356, 60);   // "clear 3 stages" (0 of 3)
        assertEquals(0, gs.getDiamondCount());
        game.tap(985, 576, 60);   // "play a stage": claimed
        assertEquals(100, gs.getDiamondCount());
        game.tap(639, 688, 60);   // its notice
        game.tap(884, 187, 60);   // claim all
        game.tap(495, 546, 60);   // yes
        assertEquals(500, gs.getDiamondCount());
        assertEquals(0, gs.getMissionManager().getRewardCount());
        game.tap(1084, 176, 60);  // close
        assertNull(window(10037));
        assertEquals(View.GONE, banner.getVisibility());
    }

    private AdView banner() {
        ViewGroup content = game.activity.findViewById(android.R.id.content);
        return (AdView) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
    }

    /** The daily alarms are set at the start; push off in the options cancels them, push on sets them again. */
    @Test
    public void pushOffCancelsTheDailyAlarms() throws Exception {
        startOnHub();
        AlarmManager am = (AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        game.tap(1199, 430, 60);  // options
        game.tap(528, 364, 60);   // push off
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        game.tap(415, 364, 60);   // push on
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
    }

    /** The rate-us question (the title's daily reset leaves its state asking) opens after the 19th play; yes ends it. */
    @Test
    public void rateUsAsksAfterThe19thPlayAndStopsOnYes() throws Exception {
        startOnHub();
        GameState gs = GameState.getInstance();
        assertEquals(1, gs.getState());
        gs.setPlayCount(18);
        gs.getPlayerData().setLevel(5);   // a seasoned player: stage 1 is won, and its EXP brings no level-up notice
        game.tap(805, 722, 60);   // stage mode
        game.tap(846, 698, 60);   // start: stage select
        game.tap(149, 400, 60);   // stage 1
        game.fight(6000);
        game.frames(120);
        game.tap(640, 400, 200);  // closes the result
        assertEquals(19, gs.getPlayCount());
        assertNotNull("rate us", window(7));
        game.tap(495, 546, 60);   // yes: to the store page
        assertNull(window(7));
        assertEquals(2, gs.getState());
    }

    /** With the promotion server's games loaded, the side menu's exit button opens more games. */
    @Test
    public void moreGamesOpenFromTheExitButton() throws Exception {
        promo = new PromoServer("http://localhost:0", "a.b1,a.b2,a.b3,a.b4,a.b5,a.b6,a.b7,a.b8,a.b9,a.b10,a.b11,a.b12");
        System.setProperty("promo.server", promo.getAddress());
        startOnHub();
        // the config and its images load on a thread of their own
        for (int i = 0; i < 500 && !MoreGameData.isReady(); i++) Thread.sleep(20);
        game.tap(1199, 555, 60);  // side menu: exit
        assertNotNull("more games", window(10083));
    }

    /** After a play is recorded, the next launch opens the cross-promotion page. */
    @Test
    public void crossPromotionOpensOnTheLaunchAfterAPlay() throws Exception {
        startOnHub();
        assertNull(window(10079));
        GameState.getInstance().setPlayCount(1);
        DataStoreHandler.getInstance().save(null);
        game.close();
        game = new GameSession();
        game.frames(600);
        assertNotNull("cross promotion", window(10079));
    }

    /** The reward notice's OK confirms through its DialogCallback and claims the reward. */
    @Test
    public void rewardNoticeOkClaimsItsReward() throws Exception {
        startOnHub();
        long gold = GameState.getInstance().getGoldCount();
        PageHandler.getInstance().requestPacketFull(0, 10049, 1, new CacheRecord(3, 500), new PopupScheduler());
        game.frames(60);
        assertNotNull(window(1));
        game.tap(639, 688, 60);   // OK
        assertNull(window(1));
        assertEquals(gold + 500, GameState.getInstance().getGoldCount());
    }
}

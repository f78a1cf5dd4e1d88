/*
 * Chooses which popups to request when the main menu is shown, and handles the windows and dialogs
 * they produce. A one-time pass covers the more-game page, the cross-promotion page, attendance,
 * new items and weapon timing. A per-visit pass covers notices, reward packets, survival and PvP
 * rewards and the event alarm. Each request goes through the shared page handler with this object
 * as listener, and the window id comes back to onWindowOpen and onDialogResult, which pick their
 * action by it. Ready notice-reward replies return to onResult, which plays a sound for certain
 * packet ids.
 */
package com.evvolia.zombieking.gift;

import android.app.Activity;

import app.client.GameHelperHandler;
import com.game.engine.Actor;
import com.game.engine.SpriteSheet;
import com.game.data.DataRecord;
import com.game.data.Quantity;
import com.b.l.analytics.ToastTracker;
import com.app.cache.GameState;
import com.app.cache.entry.CacheRecord;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.main.option.OptionManager;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.evvolia.CrossPromoPages;
import com.evvolia.zombieking.evvolia.MoreGameData;
import com.evvolia.zombieking.protocol.request.NoticeRewardRequest;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.leaderboard.RankingRollWindow;
import com.evvolia.zombieking.scene.ui.window.DialogCallback;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.ui.frame.MultiLineText;
import com.evvolia.zombieking.scene.window.notice.NoticeWindow;
import com.evvolia.zombieking.scene.window.frame.InfoPanel;
import com.evvolia.zombieking.logic.WeaponTimeCalculator;
import com.app.ui.Logger;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

/**
 * Schedules the main menu popups. update() runs the one-time checks once, until clear(), and
 * the per-visit checks on every call.
 */
public class PopupScheduler implements ResultHandler ,PopupWindowListener
,DialogCallback ,DialogListener
{
	private final String logTag = "MainMenuPopupWindowScheduler";
	
	/**
	 * Static, so these flags outlive any one scheduler and are shared by all of them; only
	 * clear() and the setters clear them.
	 */
	private static boolean doneFirst = false;
	private static boolean eventAlarmPending = false;
	private static boolean eventAlarmHandled = false;
	private static boolean checkMoreGame = false;
	
	/**
	 * Each id is passed to requestPacketFull and comes back as the windowId in onWindowOpen and
	 * the tag in onDialogResult, so the values on both sides must match.
	 */
	private final int noticePopupId = 1;
	private final int itemPopupId = 3;
	private final int shopPopupId = 5;
	private final int attendanceWindowId = 6;
	private final int eventWindowId = 7;
	private final int rewardPopupId = 8;
	private final int pvpRewardPopupId = 9;
	private final int maxPopupId = 10;
	
	private PageHandler game = PageHandler.getInstance();
	private Activity activity = game.getActivity();
	
	private GameState gs = GameState.getInstance();
	
	/**
	 * After this call, update must not run, because doMenu reads gs without a null check.
	 */
	public void release()
	{
		activity = null;
		game = null;
		gs = null;
	}
	
	public static void clear()
	{
		doneFirst = false;
		eventAlarmPending = false;
		eventAlarmHandled = false;
		checkMoreGame = false; 
	}
	
	public static void setPending(boolean boo)
	{
		eventAlarmPending = boo;
	}
	
	public void update(int windowId)
	{
		// The flag is set before doFirst runs, so the one-time checks are never repeated, even if
		// they open nothing.
		if(!doneFirst)
		{
			doneFirst = true;
			doFirst(windowId);
		}
		doMenu(windowId);
	}
	
	public static void setCheckMoreGame(boolean boo)
	{
		checkMoreGame = boo;
	}
	
	private void doFirst(int windowId)
	{
		Logger.log("GameHelperHandler", "doFirst() : bCheckMoreGame = "+checkMoreGame+", MoreGameData.checkRate() = "+MoreGameData.shouldShow());
		// The request flag is consumed on the first pass even when its conditions fail, so the
		// more-game page is tried once per set.
		if(checkMoreGame)
		{
			checkMoreGame = false;
			// It is marked shown before the request, so the isShown check blocks a second request.
			if (MoreGameData.isReady() && MoreGameData.shouldShow() && !MoreGameData.isShown() && game != null)
			{
				MoreGameData.shuffleIcons();
				MoreGameData.markShown();
				Quantity moreGameData = new Quantity(0);
				game.requestPacketWithData(windowId, 10083, moreGameData);
			}
		}
		
		// The cross-promotion page needs at least one finished play.
		if (CrossPromoPages.hasPage() && gs.getPlayCount() >= 1 && game != null)
		{
			CrossPromoPages.show();
			game.requestPacket(windowId, 10079);
		}
		
		// Attendance, new-item checks and the weapon-time update happen only while signed in.
		if (GameHelperHandler.peekInstance().isSignedIn())
		{
			if (gs.isAttendancePending())
			{
				gs.setAttendancePending(false);
				if (game != null)
				{
					Logger.log(logTag, "WINDOW_ATTENDANCE");
					game.requestPacketFull(windowId, 10068, attendanceWindowId, null, this);
				}
			}
			
			if (gs.getItemInfo().hasNewItem())
			{
				if (game != null)
					game.requestPacketFull(windowId, 10036, itemPopupId, null, this);
			}
			
			WeaponTimeCalculator weaponCalculator = new WeaponTimeCalculator();
			if (weaponCalculator != null)
			{
				// The weapon time is calculated first and then applied.
				weaponCalculator.calculate();
				weaponCalculator.apply();
			}
		}
	}
	
	private void doMenu(int windowId){
		Logger.log("GameHelperHandler", "doMenu()");
		if (gs.isNoticePending())
		{
			if (game != null)
			{
				game.requestPacket(windowId, 10027);
				ToastTracker.track(gs.getNoticeData());
			}
			// The notice flag is cleared even without a page handler, so one pending notice is
			// never requested twice.
			gs.setNoticePending(false);
		}
	
		game.sendRewardPackets();
		
		// This week check runs before the reward flag is read, so any flag it sets is seen in this
		// pass.
		GameHelperHandler.peekInstance().checkSurvivalWeek();		
		
		if(gs.getSurvivalReward())
		{
			Logger.log("GameHelperHandler", "mGlobalData.getSurvivalReward() == true");
			// Each reward flag is cleared before its request, so one set flag opens at most one
			// window. Both rewards use page 10073, and only the window id tells onWindowOpen which
			// rank type to set.
			gs.setSurvivalReward(false);
			if (game != null)
				game.requestPacketFull(windowId, 10073, rewardPopupId, null, this);
		}
		
		GameHelperHandler.peekInstance().checkPvPWeek();		
		
		if(gs.getPvPReward())
		{
			Logger.log("GameHelperHandler", "mGlobalData.getPvPReward() == true");
			gs.setPvPReward(false);
			if (game != null)
				game.requestPacketFull(windowId, 10073, pvpRewardPopupId, null, this);
		}

		// Asked again on every 20th play while the state is 1
		if (eventAlarmPending && !eventAlarmHandled && gs.getState() == 1 && gs.getPlayCount() % 20 == 19)
		{
			// Blocks further event windows until setEventAlarmHandled(false) or clear().
			eventAlarmHandled = true;
			game.requestPacketFull(windowId, 10048, eventWindowId, null, this);
		}
		
		Logger.log("TEST", "doMenu() : EventAlarmHandler");
		// Cleared on every pass, so a pending alarm is only checked on the pass right after
		// setPending(true). For plays 19, 39, 59 and so on, the remainder is 19.
		eventAlarmPending = false;
	}	
	
	public static void setEventAlarmHandled(boolean boo)
	{
		eventAlarmHandled = boo;
	}
	
	
	public void showNotConnectedWindow(int responseId)
	{
		// Only logs; no window is opened.
		Logger.log("TEST", "showNotConnectedWindow() 4");
	}
	
	/**
	 * Uses the same pending flag as doFirst, so the window never opens twice for one pending
	 * attendance.
	 */
	public void showAttendanceWindow(int responseId)
	{
		if (gs.isAttendancePending())
		{
			gs.setAttendancePending(false);			
			if (game != null)
			{	
				Logger.log(logTag, "WINDOW_ATTENDANCE");
				game.requestPacketFull(responseId, 10068, attendanceWindowId, null, this);
			}
		}
		
		Logger.log("TEST", "showNotConnectedWindow() 5");
	}

	
	@Override
	public void onWindowOpen(Actor popupWindow, int windowId, DataRecord data)
	{
		Logger.log(logTag, "onCreatePopupWindow() : id = "+windowId);
		
		// The window is cast by its id, so a window of another type under one of these ids would
		// throw.
		if(popupWindow == null)
			return;
		
		switch (windowId)
		{
			case noticePopupId:
				CacheRecord rec = (CacheRecord) data;
				// The notice text is formatted with the record's page, and its icon is 40 pixels,
				// or 60 for slot 2, scaled per slot by ScaleTable. The record stored with setData
				// comes back as the event data in onDialogResult.
				String str1 = String.format(StatsUtil.getText(6, 37), rec.getPage());
				int i = rec.getSlot();
				int iconSize = 40;
				if (i == 2)
					iconSize = 60;
				
				SpriteSheet iconText = new SpriteSheet(2);
				iconText.addIcon(GameAssets.icons[ScaleTable.toChannel(i)], ScaleTable.scaleWidth(i, iconSize), ScaleTable.scaleHeight(i, iconSize));
				((MultiLineText)popupWindow).addSpriteAt(GameAssets.textures[26], 99, 38, 441, 49, 0, 255);
				((MultiLineText)popupWindow).setText(str1, 25, 140, 588, 430, 17, 6215899, 30, iconText);
				((MultiLineText)popupWindow).setData(rec);
				((MultiLineText)popupWindow).setDialogListener(this);
				((MultiLineText)popupWindow).setDialogCallback(this);
				
				break;
				
			case itemPopupId:
				((InfoPanel)popupWindow).open(0);
				break;
				
			case shopPopupId:
				((NoticeWindow)popupWindow).open(0);
				break;
				
			case eventWindowId:
				// The app name fills both placeholders of text (6, 64).
				String str = String.format(StatsUtil.getText(6, 64), MainActivity.getAppName(), MainActivity.getAppName());
				((ListPanel)popupWindow).setMessage(str, 48, 6215899, 25, null);
				((ListPanel)popupWindow).open(0);
				((ListPanel)popupWindow).setDialogListener(this);
				break;
				
			case rewardPopupId:
				((RankingRollWindow)popupWindow).setRankType(2);
				break;
				
			case pvpRewardPopupId:
				((RankingRollWindow)popupWindow).setRankType(3);
				break;
		}
	}
	

	@Override
	public void onDialogResult(DialogEvent evt, boolean confirm)
	{
		// The event is disposed after every tag, whatever the answer.
		switch (evt.getTag())
		{
			case noticePopupId:
				if (confirm)
				{
					final CacheRecord cacheRecord = (CacheRecord) evt.getData();
					final NetworkHandler nh = NetworkHandler.getInstance();
					final NoticeRewardRequest packet = new NoticeRewardRequest();
					// The reward request carries the slot and page of the record from
					// onWindowOpen, and its reply comes back to onResult.
					packet.setValues(cacheRecord.getSlot(), cacheRecord.getPage());
					nh.send(packet, this);
				}
				break;
				
			case eventWindowId:
				if (confirm)
				{
					// State 2 stops the event window for good, because doMenu asks only while the
					// state is 1. Declining sets 1, which keeps it asking.
					gs.setState((byte) 2);
					((MainActivity)game.getActivity()).showGooglePlayDownloadPage();
				}
				else
				{
					gs.setState((byte) 1);
				}
				// Saving after either answer keeps the chosen state for later sessions.
				DataStoreHandler.getInstance().save(null);
				break;
		}
		evt.dispose();
	}

	
	@Override
	public void onPopupConfirmed(DialogEvent evt)
	{
		switch (evt.getTag())
		{
			// A confirmed notice is handled as a positive dialog result, which also disposes the
			// event. Other tags are ignored and not disposed.
			case noticePopupId:
				onDialogResult(evt, true);
				break;
		}
	}

	
	@Override
	public void onResult(Packet packet)
	{
		if (packet != null)
		{
			if (packet.isReady())
			{
				// Only ready packets with ids 1018, 1021 or 1034 stop effect 4 and play the sound;
				// other ids are left alone.
				switch (packet.getPacketId())
				{				
					case 1018:
					case 1021:
					case 1034:
					{
						game.stopEffects(4);
						OptionManager.getInstance().playSe(SoundPlayer.SE_CHASH);
					}
					break;
				}
			}
			else
			{
				packet.getErrorCode();
			}
			
			// Buffers are released for every non-null packet, ready or not.
			packet.releaseBuffers();
		}		
	}
}

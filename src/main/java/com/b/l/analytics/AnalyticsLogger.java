/*
 * Turns game events into analytics calls, each built from an AnalyticsKeys prefix plus formatted
 * category and detail strings, and all funneled into the four-argument logEvent. That method has
 * an empty body, so every event stops there, including the ad load results sent by
 * UnityAdsHandler. Helpers that report elapsed days read install, first-play, level-up or last-buy
 * times from the GameState instance at call time. initialize is also empty, so no call order is
 * required.
 */
package com.b.l.analytics;

import android.content.Context;

import com.app.cache.GameState;
import com.game.main.common.StatsUtil;

public class AnalyticsLogger {
	public static void initialize(Context context, String apiKey) {
		
	}
	// No analytics backend is attached; events are dropped
	public static void logEvent(String eventKey, String category, String detail, long value) {
		
	}
	
	/** An ad-video reward taken at a screen (AnalyticsKeys.gameResult, bonusResult). */
	public static void logEvent(String videoAdmobName) {
		// Forwards to logVideoAdmob, which sends the name under the videoAdmob key with no detail.
		logVideoAdmob(videoAdmobName);
	}
	
	/** The same ad-video event, from the shop's gift (AnalyticsKeys.shop). */
	public static void logScreenVisit(String videoAdmobName) {
		logVideoAdmob(videoAdmobName);
	}
	
	public static void logItemUse(int area, int stage, String itemName) {
		// Delegates, so each item use produces events in both the stage-first and item-first key
		// orders.
		logStageUseItem(area, stage, itemName);
	}
	
	public static void logStageCard(int area, int stage, int cardCode) {
		// Sent under the card key with the stage as category and the card code as decimal text.
		logEvent(AnalyticsKeys.card, AnalyticsKeys.stageKey(area, stage), AnalyticsKeys.formatInt(cardCode), 1);
	}
	
	// No key exists for buffs; like every event here it is dropped.
	public static void logBuff(int type, int level, int grade) {
	}
	
	public static void logStagePlay(int area, int stage, int count) {
		// A count of 0 marks the first play of that stage; any other count, negatives included,
		// marks a replay.
		logEvent(AnalyticsKeys.stagePlayCount, AnalyticsKeys.stageKey(area, stage), (count == 0)?AnalyticsKeys.playFirst : AnalyticsKeys.playAgain, 1);
	}
	
	public static void logLevelUp(int area, int stage, int level) {
		// Category is the level label and detail the stage label, the reverse of the stage-keyed
		// events.
		logEvent(AnalyticsKeys.levelStagePlayCount, AnalyticsKeys.levelKey(level), AnalyticsKeys.stageKey(area, stage), 1);
	}
	
	public static void logGacha(int area, int stage, boolean success, int rank) {
		// On failure the rank is ignored; on success rankName still maps an unknown rank to FAIL.
		logEvent(AnalyticsKeys.stageRank, AnalyticsKeys.stageKey(area, stage), success ? AnalyticsKeys.rankName(rank) : AnalyticsKeys.failUpper, 1);
	}
	
	public static void logStageFirstPlay(int area, int stage) {
		GameState state = GameState.getInstance();
		// Days since first play, or "0Day" while the stored first-play time is still 0.
		logEvent(AnalyticsKeys.stageFirstPlay, AnalyticsKeys.stageKey(area, stage), AnalyticsKeys.formatDaysSince(state.getFirstPlayDate()), 1);
	}
	
	public static void logLevelUpFirstPlay(int level) {
		GameState state = GameState.getInstance();
		logEvent(AnalyticsKeys.levelUpFirstPlay, AnalyticsKeys.levelKey(level), AnalyticsKeys.formatDaysSince(state.getFirstPlayDate()), 1 );
	}
	
	public static void logLastLevelUp(int level) {
		GameState state = GameState.getInstance();
		// Measures from the last level-up rather than from first play, so frequent level-ups
		// report short gaps.
		logEvent(AnalyticsKeys.lastLevelUp, AnalyticsKeys.levelKey(level), AnalyticsKeys.formatDaysSince(state.getLastLevelUpDate()), 1);
	}
	
	public static void logWeaponGet(String name, int type) {
		logEvent(AnalyticsKeys.weaponGet, name, AnalyticsKeys.purchaseType(type), 1);
	}
	
	public static void logWeaponDate(String name) {
		GameState state = GameState.getInstance();
		logEvent(AnalyticsKeys.weaponDate, AnalyticsKeys.formatDaysSince(state.getInstallDate()), null, 1);
	}
	
	public static void logWeaponLevelUp(String name, int level) {
		logEvent(AnalyticsKeys.weaponLevelUp, name, AnalyticsKeys.levelKey(level), 1);
	}
	
	public static void logWeaponMaxLevel(String name) {
		GameState state = GameState.getInstance();
		logEvent(AnalyticsKeys.weaponMaxLevelFirstPlay, name, AnalyticsKeys.formatDaysSince(state.getFirstPlayDate()), 1);
	}
	
	public static void logPaidItemLevel(String name, int level) {
		// productName returns null for unknown IDs, which leaves the category null.
		logEvent(AnalyticsKeys.paidItemLevel, AnalyticsKeys.productName(name), AnalyticsKeys.levelKey(level), 1);
	}
	
	public static void logPaidItemFirstBuy(String name) {
		GameState state = GameState.getInstance();
		// Here the day count is the category and the product name the detail, the reverse of
		// logPaidItemLevel.
		logEvent(AnalyticsKeys.paidItemFirstBuy, AnalyticsKeys.formatDaysSince(state.getFirstPlayDate()), AnalyticsKeys.productName(name), 1);
	}
	
	public static void logPaidItemReBuy(String name) {
		GameState state = GameState.getInstance();
		logEvent(AnalyticsKeys.paidItemReBuy, AnalyticsKeys.formatDaysSince(state.getLastBuyDate()), AnalyticsKeys.productName(name), 1);
	}
	
	public static void logDailyPlayStats(int stage, int survival, int pvp) {
		// Sends three separate events under one key, one per mode, with that mode's play count as
		// the detail text.
		logEvent(AnalyticsKeys.gamePlayCountDaily, AnalyticsKeys.stage, AnalyticsKeys.formatInt(stage), 1);
		logEvent(AnalyticsKeys.gamePlayCountDaily, AnalyticsKeys.survival, AnalyticsKeys.formatInt(survival), 1);
		logEvent(AnalyticsKeys.gamePlayCountDaily, AnalyticsKeys.pvp, AnalyticsKeys.formatInt(pvp), 1);
	}
	
	public static void logOncePlayStats(int stage, int survival, int pvp) {
		logEvent(AnalyticsKeys.gamePlayCountOnce, AnalyticsKeys.stage, AnalyticsKeys.formatInt(stage), 1);
		logEvent(AnalyticsKeys.gamePlayCountOnce, AnalyticsKeys.survival, AnalyticsKeys.formatInt(survival), 1);
		logEvent(AnalyticsKeys.gamePlayCountOnce, AnalyticsKeys.pvp, AnalyticsKeys.formatInt(pvp), 1);	
	}
	
	public static void logAppPlayDate() {
		GameState state = GameState.getInstance();
		// The day count since install is the only varying part; the detail is null.
		logEvent(AnalyticsKeys.appPlayDate, AnalyticsKeys.formatDaysSince(state.getInstallDate()), null, 1);
	}
	
	public static void logGameItem(int area, int stage) {
		// Category comes from StatsUtil.getItemName for the given area and stage.
		logEvent(AnalyticsKeys.gameItem, StatsUtil.getItemName(area, stage), null, 1);
	}
	
	public static void logSurvivalWave(int wave, float bulletPercentage) {
		// Wave label as category (wave 5 gives "5Wave") with the remaining-bullet text as detail.
		logEvent(AnalyticsKeys.survivalWave, AnalyticsKeys.waveLabel(wave), AnalyticsKeys.bulletLeft(bulletPercentage), 1);
	}
	
	public static void logSurvivalBullet(float bulletPercentage) {
		logEvent(AnalyticsKeys.survivalBullet, AnalyticsKeys.bulletLeft(bulletPercentage), null, 1);
	}
	
	public static void logCard(int index, int weaponType, int level) {
		logEvent(AnalyticsKeys.card, AnalyticsKeys.equipCardKey(index, weaponType, level), null, 1);
	}
	
	public static void logGachaCount(boolean isFreeGacha, int gachaDifficulity, int level) {
		logEvent(AnalyticsKeys.gachaCount, AnalyticsKeys.gachaType(isFreeGacha, gachaDifficulity), AnalyticsKeys.levelKey(level), 1);
	}
	
	public static void logStageUseItem(int area, int stage, String itemName) {
		// Logged under two keys with area/stage and item swapped, so the data can be grouped by
		// either one first.
		logEvent(AnalyticsKeys.stageUseItem, AnalyticsKeys.stageKey(area, stage), itemName, 1);
		logEvent(AnalyticsKeys.useItemStage, itemName, AnalyticsKeys.stageKey(area, stage), 1);
	}
	
	public static void logEquipCard(int index, int weaponType, int level) {
		logEvent(AnalyticsKeys.equipCardGamePlay, AnalyticsKeys.equipCardKey(index, weaponType, level), null, 1);
	}
	
	public static void logStageWeapon(int weaponIndex, int weaponType, String stageName) {
		logEvent(AnalyticsKeys.stageWeapon, AnalyticsKeys.stageKey(weaponIndex, weaponType), stageName, 1);
	}
	
	public static void logAppPlayTime(int hour) {
		logEvent(AnalyticsKeys.appPlayTime, AnalyticsKeys.formatHour(hour), null, 1);
	}
	
	public static void logStageResult(int area, int stage, boolean isSuccess) {
		logEvent(AnalyticsKeys.stageResult, AnalyticsKeys.stageKey(area, stage), isSuccess ? AnalyticsKeys.success : AnalyticsKeys.fail, 1);
	}
	
	public static void logAdmob(String admobName, String category, boolean isNetworkAvailable) {
		// Appends the network state to the category: "Load Success" with a network present gives
		// "Load Success_Network On".
		category += isNetworkAvailable ? "_Network On" : "_Network Off";
		logEvent(AnalyticsKeys.admob, admobName, category, 1);
	}
	
	/**
	 * Shared end point of logEvent(String) and logScreenVisit.
	 */
	public static void logVideoAdmob(String videoAdmobName) {
		logEvent(AnalyticsKeys.videoAdmob, videoAdmobName, null, 1);
	}
	
}

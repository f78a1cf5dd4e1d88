/*
 * Builds the string keys and labels that AnalyticsLogger passes as event key, category and detail.
 * Static string fields give the numbered key prefixes (first argument) and fixed labels (second),
 * and int fields give purchase type codes (third). Static helpers format stage, level, day, hour,
 * wave, bullet, gacha and card values into text. Some helpers read the current time or card and
 * type names from other game classes, so their output depends on that state at call time.
 */
package com.b.l.analytics;

import com.app.ui.TimeUtil;
import com.app.ui.DateUtils;
import com.game.core.model.state.labels.StageLabels;

/**
 * Every field is public, static and not final, so any code can reassign a key at run time and
 * change what all later events send.
 */
public class AnalyticsKeys {
	//First arg
	public static String stagePlayCount = "01/Stage/PlayCount/";
	public static String levelStagePlayCount = "02/Stage/Level/PlayCount/";
	public static String stageRank = "03/Stage/Rank/";
	public static String stageFirstPlay = "04/Stage/Date/FirstPlay/";
	public static String dateStageFirstPlay = "04/Date/Stage/FirstPlay/";
	public static String levelUpFirstPlay = "05/LevelUp/Date/FirstPlay/";
	public static String dateLevelUpFirstPlay = "05/Date/LevelUp/FirstPlay/";
	public static String lastLevelUp = "06/LevelUp/Date/LastLevelUp/";
	public static String weaponGet = "07/Weapon/Get/";
	public static String weaponLevelUp = "08/Weapon/LevelUp/";
	public static String weaponMaxLevelFirstPlay = "09/Weapon/MaxLevel/Date/FirstPlay/";
	public static String paidItemLevel = "10/PaidItem/Level/";
	public static String paidItemFirstBuy = "11/PaidItem/FirstBuy/Date/FirstPlay/";
	public static String paidItemReBuy = "12/PaidItem/ReBuy/Date/LastBuy/";
	//13번은 없다!! ㅠㅠ
	public static String appPlayDate = "14/AppPlay/Date/";
	public static String gameItem =  "15/GameItem/";
	public static String survivalWave = "16/Survival/Wave/";
	public static String survivalBullet = "17/Survival/Bullet/";
	public static String card = "18/Card/";
	public static String gachaCount = "19/GachaCount/Level/";
	public static String gamePlayCountOnce = "20/GamePlayCount/Once/";
	public static String gamePlayCountDaily = "21/GamePlayCount/Daily/";
	public static String weaponDate = "22/Weapon/Date/";
	public static String stageUseItem = "23/Stage/UseItem/";
	/**
	 * Shares the number 23 with stageUseItem but swaps the order of its parts and has no trailing
	 * slash; logStageUseItem sends both.
	 */
	public static String useItemStage = "23/UseItem/Stage";
	public static String equipCardGamePlay = "24/EquipCard/GamePlay/";
	public static String stageWeapon = "25/Stage/Weapon/";
	public static String appPlayTime = "26/AppPlay/Time/";
	public static String stageResult = "27/Stage/Result";
	public static String admob = "28/Admob/";
	public static String videoAdmob = "29/VideoAdmob/";
	//Second arg
	public static String playFirst = "PlayFirst";
	public static String playAgain = "PlayAgain";
	public static String failUpper = "FAIL";
	public static String daily = "Daily";
	public static String once = "Once";
	public static String stage = "Stage";
	public static String survival = "Survival";
	public static String pvp = "PvP";
	public static String success = "Success";
	public static String fail = "Fail";
	public static String admobBanner = "Admob Banner";
	public static String admobMedium = "Admob Medium";
	public static String admobInterstitial = "Admob Interstitial";
	public static String admobRewardVideo = "Admob RewardVideo";
	public static String facebookBanner = "Facebook Banner";
	public static String facebookMedium = "Facebook Medium";
	public static String facebookInterstitial = "Facebook Interstitial";
	public static String facebookRewardVideo = "Facebook RewardVideo";
	public static String unityAdsInterstitial = "UnityAds Interstitial";
	public static String unityAdsRewardVideo = "UnityAds RewardVideo";
	public static String loadTry = "Load Try";
	public static String loadSuccess = "Load Success";
	public static String loadFail = "Load Fail";
	
	public static String mainMenu = "MainMenu";
	public static String mainMenuDouble = "MainMenu Double";
	public static String shop = "Shop";
	public static String gameResult = "GameResult";
	public static String bonusResult = "BonusResult";
	//Third args
	public static int unlockType = 1;
	public static int buyType = 2;
	public static int attendanceType = 3;
	
	/**
	 * Converts zero-based indices to one-based, three-digit labels: area 0, stage 4 gives
	 * "area001/stage005/".
	 */
	public static String stageKey(int area, int stage) {
		return String.format("area%03d/stage%03d/", area + 1, stage + 1);
	}
	
	/**
	 * Uses the level as given, not shifted by one: 7 gives "level007".
	 */
	public static String levelKey(int level) {
		return String.format("level%03d", level);
	}
	
	/**
	 * Codes 1 to 5 map to rank labels; 0 and any other value, negatives included, give the FAIL
	 * label.
	 */
	public static String rankName(int rank) {
		switch (rank) {
		case 0:
			return failUpper;
		case 1:
			return "RANK_A";
		case 2:
			return "RANK_B";
		case 3:
			return "RANK_C";
		case 4:
			return "RANK_D";
		case 5:
			return "RANK_S";
		}
		return failUpper;
	}
	
	/**
	 * Whole days from the given time to TimeUtil.currentTime(), as computed by
	 * DateUtils.daysBetween.
	 */
	public static int daysSince(long created) {
		return DateUtils.daysBetween(created,TimeUtil.currentTime());
	}
	
	public static String formatDaysSince(long created) {
		// A zero timestamp is treated as never set and gives "0Day" without reading the clock;
		// otherwise a gap of 3 days gives "3Day".
		if (created == 0) {
			return "0Day";
		}
		int diff = daysSince(created);
		
		return String.format("%dDay", diff);
	}
	
	public static String formatHour(int hour) {
		// Pads the hour to two digits and appends a suffix character: 7 gives "07" followed by
		// that suffix.
		return String.format("%02d시", hour);
	}
	
	public static String purchaseType(int type) {
		if (type == unlockType) {
			return "Unlock";
		} else if (type == attendanceType) {
			return "Attendance";
		}
		return "Buy";
	}
	
	/**
	 * Matches the known product IDs ignoring case; any other name gives null, which callers pass
	 * on unchecked as a category or detail.
	 */
	public static String productName(String name) {
		if (name.compareToIgnoreCase("zhk_membership_15") == 0) return "Membership_15";
		else if (name.compareToIgnoreCase( "zhk_membership_30") == 0) return "Membership_30";
		
		else if (name.compareToIgnoreCase("zhk_diamond_200") == 0) return "Diamond_10";
		else if (name.compareToIgnoreCase("zhk_diamond_550") == 0) return "Diamond_55";
		else if (name.compareToIgnoreCase("zhk_diamond_1200") == 0) return "Diamond_120";
		else if (name.compareToIgnoreCase("zhk_diamond_3600") == 0) return "Diamond_360";
		else if (name.compareToIgnoreCase("zhk_diamond_6800") == 0) return "Diamond_680";
		else if (name.compareToIgnoreCase("zhk_diamond_15000") == 0) return "Diamond_1500";
		return null;
	}
	
	public static String waveLabel(int wave) {
		return String.format("%dWave", wave);
	}
	
	public static String bulletLeft(float percentage) {
		// Keeps one decimal and a literal percent sign: 12.5f gives "12.5% Bullet Left".
		return String.format("%.1f%% Bullet Left", percentage);
	}
	
	public static String gachaType(boolean isFreeGacha, int gachaDifficulty) {
		// A free ticket takes precedence over difficulty; otherwise difficulty 0 is Normal and any
		// other value Premium.
		return isFreeGacha ? "Free Ticket Gacha" : gachaDifficulty == 0 ? "Normal Gacha" : "Premium Gacha";
	}
	
	public static String formatInt(int value) {
		return String.format("%d", value);
	}
	
	public static String equipCardKey(int index, int weaponType, int level) {
		// Joins a two-digit index, the card and weapon-type names from StageLabels and the raw
		// level: index 3 and level 2 give "03_", then the card name, the type name and "_2".
		return String.format("%02d_%s_%s_%d", index, StageLabels.cardName(index), StageLabels.typeName(weaponType), level);
	}
}

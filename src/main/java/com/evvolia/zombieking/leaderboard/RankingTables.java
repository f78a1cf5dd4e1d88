/*
 * Static tables that turn a leaderboard position into reward cards. getTierForScore maps a rank
 * (score) and a percentile (ratio) to a tier from 0 to 13. Each per-type table gives the base
 * amount for that tier, and getRewardValue divides it by the card count and clamps it to at least
 * 1. generateRankingCards ties these together: it computes the percentile, always puts card type 2
 * first, draws further distinct types at random and fills the caller's array with RankingCard
 * objects.
 */
package com.evvolia.zombieking.leaderboard;

import com.app.ui.Logger;
import com.game.core.model.ranking.card.RankingCard;
import com.engine.util.RandomUtil;

public class RankingTables {

	/* Lower rank bound per tier (tiers 0-5); tier 13 is non-zero so it matches any score */
	public static int getTierCardLimit(int tier) {
		switch (tier) {
		case 0: return 1;
		case 1: return 2;
		case 2: return 3;
		case 3: return 4;
		case 4: return 11;
		case 5: return 51;
		case 13: return 90;
		default: return 0;
		}
	}

	/* Upper rank bound for tiers 0-5, upper percentile for tiers 6-12 */
	public static int getTierScoreBonus(int tier) {
		switch (tier) {
		case 0: return 1;
		case 1: return 2;
		case 2: return 3;
		case 3: return 10;
		case 4: return 50;
		case 5: return 100;
		case 6: return 20;
		case 7: return 30;
		case 8: return 50;
		case 9: return 60;
		case 10: return 70;
		case 11: return 80;
		case 12: return 90;
		default: return 0;
		}
	}

	/* Tiers from 6 on are matched by percentile instead of rank */
	public static boolean isHighTier(int tier) {
		return tier >= 6;
	}

	/* Finds the tier for a rank and its percentile */
	public static int getTierForScore(long score, float ratio) {
		// Tiers are tested in order, so the first match wins. Rank 5 fails tiers 0–2 and matches
		// tier 3 (4 to 10); rank 500 at ratio 25 skips tiers 0–5, fails tier 6 (25 > 20) and
		// matches tier 7 (25 <= 30).
		for (int tier = 0; tier < 14; ++tier) {
			if (!isHighTier(tier)) {
				if (score >= getTierCardLimit(tier) && score <= getTierScoreBonus(tier)) {
					return tier;
				}
			} else {
				// For tiers 6–12 the lower bound is 0, so only the percentile test decides.
				if (getTierCardLimit(tier) != 0 || ratio <= getTierScoreBonus(tier)) {
					return tier;
				}
			}
		}
		return -1;
	}

	/* Random value between 1 and 6 */
	public static int rollSixSidedDie() {
		return RandomUtil.randomInt(1, 6);
	}

	/* Reward for card type 2, by tier */
	public static int getRankPoints(int tier) {
		switch (tier) {
		case 0: return 1000;
		case 1: return 800;
		case 2: return 600;
		case 3: return 400;
		case 4: return 300;
		case 5: return 200;
		case 6: return 100;
		case 7: return 50;
		case 8: return 30;
		case 9: return 25;
		case 10: return 20;
		case 11: return 15;
		case 12: return 10;
		case 13: return 5;
		default: return 0;
		}
	}

	/* Reward for card type 3, by tier */
	public static int getBitrate(int tier) {
		switch (tier) {
		case 0: return 160000;
		case 1: return 128000;
		case 2: return 96000;
		case 3: return 96000;
		case 4: return 48000;
		case 5: return 32000;
		case 6: return 16000;
		case 7: return 8000;
		case 8: return 4800;
		case 9: return 4000;
		case 10: return 3200;
		case 11: return 2400;
		case 12: return 1600;
		case 13: return 800;
		default: return 0;
		}
	}

	/* Reward for card type 4, by tier */
	public static int getCooldownByTier(int tier) {
		switch (tier) {
		case 0: return 200;
		case 1: return 160;
		case 2: return 120;
		case 3: return 80;
		case 4: return 60;
		case 5: return 40;
		case 6: return 20;
		case 7: return 10;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 6, by tier */
	public static int getDivisorByTier(int tier) {
		switch (tier) {
		case 0: return 50;
		case 1: return 40;
		case 2: return 30;
		case 3: return 20;
		case 4: return 15;
		case 5: return 10;
		case 6: return 8;
		case 7: return 7;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 8, by tier */
	public static int getCountdownByTier(int tier) {
		switch (tier) {
		case 0: return 30;
		case 1: return 24;
		case 2: return 18;
		case 3: return 12;
		case 4: return 10;
		case 5: return 9;
		case 6: return 8;
		case 7: return 7;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 13, by tier */
	public static int getIntervalByTier(int tier) {
		switch (tier) {
		case 0: return 70;
		case 1: return 50;
		case 2: return 30;
		case 3: return 20;
		case 4: return 10;
		case 5: return 9;
		case 6: return 8;
		case 7: return 7;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 12, by tier */
	public static int getDelayByTier(int tier) {
		switch (tier) {
		case 0: return 60;
		case 1: return 48;
		case 2: return 36;
		case 3: return 24;
		case 4: return 18;
		case 5: return 12;
		case 6: return 10;
		case 7: return 8;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 14, same table as card type 6 */
	public static int getDivisorByRank(int rank) {
		return getDivisorByTier(rank);
	}

	/* Reward for card type 11, by tier */
	public static int getWeightByTier(int tier) {
		switch (tier) {
		case 0: return 100;
		case 1: return 80;
		case 2: return 60;
		case 3: return 40;
		case 4: return 30;
		case 5: return 20;
		case 6: return 10;
		case 7: return 8;
		case 8: return 6;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Reward for card type 16, same table as card type 11 */
	public static int getWeightByRank(int rank) {
		return getWeightByTier(rank);
	}

	/* Reward for card type 15, by tier */
	public static int getLimitByTier(int tier) {
		switch (tier) {
		case 0: return 150;
		case 1: return 120;
		case 2: return 90;
		case 3: return 60;
		case 4: return 45;
		case 5: return 30;
		case 6: return 15;
		case 7: return 10;
		case 8: return 7;
		case 9: return 5;
		case 10: return 4;
		case 11: return 3;
		case 12: return 2;
		case 13: return 1;
		default: return 0;
		}
	}

	/* Same table as card type 2 */
	public static int getPointsByRank(int rank) {
		return getRankPoints(rank);
	}

	/* Number of card types */
	public static int getCardTypeCount() {
		return 10;
	}

	/**
	 * Maps a pool index from 0 to 9 to a card type id; any other index yields 0.
	 */
	public static int getCardTypeId(int index) {
		switch (index) {
		case 0: return 2;
		case 1: return 3;
		case 2: return 6;
		case 3: return 8;
		case 4: return 13;
		case 5: return 12;
		case 6: return 14;
		case 7: return 11;
		case 8: return 16;
		case 9: return 15;
		default: return 0;
		}
	}

	/**
	 * Rank 5 (tier 3) with type 2 and divisor 3 gives 400 / 3 = 133. An unknown type, or a tier of
	 * -1, leaves value at 0, which the final clamp raises to 1.
	 */
	public static int getRewardValue(long score, float ratio, int type, int divisor) {
		int tier = getTierForScore(score, ratio);
		int value = 0;

		switch (type) {
		case 2: value = getRankPoints(tier); break;
		case 3: value = getBitrate(tier); break;
		case 4: value = getCooldownByTier(tier); break;
		case 6: value = getDivisorByTier(tier); break;
		case 8: value = getCountdownByTier(tier); break;
		case 11: value = getWeightByTier(tier); break;
		case 12: value = getDelayByTier(tier); break;
		case 13: value = getIntervalByTier(tier); break;
		case 14: value = getDivisorByRank(tier); break;
		case 15: value = getLimitByTier(tier); break;
		case 16: value = getWeightByRank(tier); break;
		default: break;
		}

		// Integer division truncates; a divisor of 0 or below leaves the table value unchanged.
		if (divisor > 0) {
			value /= divisor;
		}

		// Small tables can drop to 0 after division (tier 13, type 15: 1 / 3 = 0), so every reward
		// is at least 1.
		if (value < 1) {
			value = 1;
		}
		return value;
	}

	public static void generateRankingCards(long score, long allTotal, int cardCount, RankingCard[] results) {
		// A score of 0 is treated as rank 99999, which falls past tiers 0–5 and is matched by
		// percentile.
		if (score == 0) {
			score = 99999;
		}

		// The division runs on longs before the float conversion, so the percentile is truncated:
		// rank 37 of 200 gives 3700 / 200 = 18. With no total the ratio is 100, which only tier 13
		// accepts.
		float ratio = (allTotal > 0) ? 100L * score / allTotal : 100.0f;
		int typeCount = getCardTypeCount();
		// cardCount must be at least 1, because slot 0 is filled unconditionally, and results must
		// have room for cardCount entries.
		int[] cardTypes = new int[cardCount];
		int[] pool = new int[typeCount];

		Logger.log("@@@", new StringBuilder().append("iRankingCardCount = ").append(cardCount).toString());
		for (int i = 0; i < typeCount; ++i) {
			pool[i] = getCardTypeId(i);
		}

		// The first card is always type 2, and clearing pool[0] keeps it from being drawn again.
		cardTypes[0] = getCardTypeId(0);
		pool[0] = 0;

		// Draw the remaining card types at random, each from the pool only once
		for (int i = 1; i < cardCount; ++i) {
			boolean found = false;
			int candidate = 0;
			while (!found) {
				// Draws start at index 1 because index 0 (type 2) is already taken; a type no
				// longer left in the pool finds no match and the draw is retried.
				int rand = RandomUtil.randomInt(1, typeCount);
				candidate = getCardTypeId(rand);
				for (int j = 0; j < typeCount; ++j) {
					if (pool[j] == candidate) {
						found = true;
						break;
					}
				}
				if (found) {
					cardTypes[i] = candidate;
					for (int j = 0; j < typeCount; ++j) {
						if (pool[j] == candidate) {
							// Zeroing the slot marks the type as used, so later draws skip it.
							pool[j] = 0;
							break;
						}
					}
				}
			}
		}

		for (int i = 0; i < cardCount; ++i) {
			Logger.log("@@@", new StringBuilder().append("card_type[").append(i).append("] = ").append(cardTypes[i]).toString());
		}
		for (int i = 0; i < cardCount; ++i) {
			// Every card's value is divided by cardCount, so the more cards are dealt, the smaller
			// each one is.
			results[i] = new RankingCard(cardTypes[i], getRewardValue(score, ratio, cardTypes[i], cardCount));
		}
	}
}

package com.evvolia.zombieking.leaderboard;

import com.app.cache.GameState;
import com.app.ui.DrawOptions;
import com.app.ui.StringUtils;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.Scene;
import com.game.graphics.GameImage;
import com.game.main.common.StatsUtil;

/**
 * The weekly reward tiers of a ranking (RankingTables): one row per tier with its ranks and the
 * diamonds of its first reward card; setRankType marks the tier the player's last rank reached.
 */
public class RankingResultFrame extends ScrollList {
	private static final int TIERS = 14;

	public RankingResultFrame(int x, int y, int width, int height) {
		super(x, y, width, height, 1);
		setItemSize(width - 20, 60);
		setPadding(0, 5, 20, 5);
		setSpacing(0, 4);
		setLayout(2, 1, 1);
	}

	public void setContent(DrawOptions options) {
		setPainter(options);
	}

	public void addScrollBar(int type, int x, int y, int width, int height, GameImage[] images, int first, int count) {
		configure(type, x, y, width, height, images, first, count);
	}

	public void buildItems(DrawOptions options) {
		clearItems();
		for (int tier = 0; tier < TIERS; tier++) {
			Scene row = new Scene(0, 0, getWidth() - 20, 60);
			row.addFill(0x0b1018, 200, 1);
			row.addTextWithChild(tierLabel(tier), 20, 30, 16, 0xffffff, 26, options);
			row.addTextWithChild(StatsUtil.getItemName(2, 0) + " x" + StringUtils.formatWithCommas(RankingTables.getRankPoints(tier)),
					getWidth() - 40, 30, 20, 0xF4BC11, 26, options);
			addItem(row);
		}
	}

	/** Marks the row of the tier the last weekly rank of type (2 survival, 3 PvP) falls in. */
	public void setRankType(int type) {
		GameState gs = GameState.getInstance();
		int tier = tierOf(type == 3 ? gs.getPvPPrevRank() : gs.getSurvivalPrevRank(),
				type == 3 ? gs.getPvPPrevTotalCount() : gs.getSurvivalPrevTotalCount());
		if (tier >= 0 && tier < getItemCount()) {
			((Scene) getItem(tier)).addFill(0x5ED8DB, 80, 1);
		}
	}

	/** The tier of rank among total players, as RankingTables.generateRankingCards finds it. */
	static int tierOf(long rank, long total) {
		if (rank == 0) {
			rank = 99999;
		}
		return RankingTables.getTierForScore(rank, total > 0 ? 100L * rank / total : 100.0f);
	}

	/** Ranks "#1", "#4-10" for tiers 0-5, "Top 20%" for the percentile tiers. */
	static String tierLabel(int tier) {
		int low = RankingTables.getTierCardLimit(tier);
		int high = RankingTables.getTierScoreBonus(tier);
		if (!RankingTables.isHighTier(tier)) {
			return low == high ? "#" + low : "#" + low + "-" + high;
		}
		return String.format(StatsUtil.getText(9, 11), high == 0 ? 100 : high);
	}
}

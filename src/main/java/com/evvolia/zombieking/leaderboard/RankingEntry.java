package com.evvolia.zombieking.leaderboard;

import com.app.cache.GameState;
import com.app.ui.DrawOptions;
import com.app.ui.StringUtils;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;
import com.game.main.option.GameOption;

/**
 * One ranking row of a player's entry (GameOption: getPlayTime the rank, getPlayerName the name,
 * getLastPlayed the score). Kind 5 is the player's own row in the reward window, on its banner,
 * and setRankType adds the reward tier its rank reaches; kind 2 a leaderboard row.
 */
public class RankingEntry extends Scene {
	private final GameOption data;
	private final DrawOptions options;

	public RankingEntry(int kind, DrawOptions options, GameOption data) {
		super(0, 0, 638, 98);
		this.data = data;
		this.options = options;
		if (kind == 5) {
			addSpriteWithChild(GameAssets.buttonTextures[14], 0, 255, options);
		} else {
			addFill(data != null && data.isEnabled() ? 0x1f3a4a : 0x0b1018, 200, 1);
		}
		if (data != null) {
			addTextWithChild("#" + data.getPlayTime(), 30, 49, 16, 0xF4BC11, 30, options);
			addTextWithChild(data.getPlayerName() == null ? "" : data.getPlayerName(), 140, 49, 16, 0xffffff, 28, options);
			addTextWithChild(StringUtils.formatWithCommas(data.getLastPlayed()), 600, 49, 20, 0x5ED8DB, 28, options);
		}
	}

	/** Adds the reward tier of this rank among the last weekly total of type (2 survival, 3 PvP). */
	public void setRankType(int type) {
		if (data == null) {
			return;
		}
		GameState gs = GameState.getInstance();
		long total = type == 3 ? gs.getPvPPrevTotalCount() : gs.getSurvivalPrevTotalCount();
		int tier = RankingResultFrame.tierOf(data.getPlayTime(), total);
		if (tier >= 0) {
			addTextWithChild(RankingResultFrame.tierLabel(tier), 400, 49, 16, 0xF4BC11, 24, options);
		}
	}
}

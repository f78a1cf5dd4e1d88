package com.evvolia.zombieking.gacha;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.card.menu.SkillCardBookBoard;
import com.evvolia.zombieking.leaderboard.RankingTables;
import com.evvolia.zombieking.reward.RewardCollector;
import com.engine.util.RandomUtil;
import com.game.core.model.ranking.card.RankingCard;
import com.game.engine.InputEvent;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/**
 * Full-screen reveal of what the player gets, closed by a tap. setChoice picks the kind: 1 a
 * gacha draw of type b (1 free side, 2 premium side) that adds a new skill card, 2 a reward of b
 * items of type a, 3 the notice of card a, 4 the weekly ranking reward of rank type b (2 survival,
 * 3 PvP). Kinds 1, 2 and 4 grant and save when set.
 */
public class ChoiceButton extends Item {
	private ButtonListener listener;
	private CompletionListener completionListener;

	public ChoiceButton(float x, float y, float width, float height) {
		super(x, y, width, height);
		addChild(new ColorPanel(0, 0, width, height, 200));
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	public void setCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}

	/** Windows stack by the priority the popup request gives. */
	public void setPriority(float priority) {
		setDepth(priority);
	}

	public void setChoice(int kind, int a, int b) {
		GameState gs = GameState.getInstance();
		RewardCollector collector = new RewardCollector();
		String text = null;
		switch (kind) {
		case 1: {
			int id = RandomUtil.randomInt(1, SkillCardBookBoard.CARD_COUNT + 1);
			gs.getCardManager().add(id, b, b, b, id, 0, 0);
			text = String.format(StatsUtil.getText(6, 37), SkillCardBookBoard.getCardName(id));
			break;
		}
		case 2:
			collector.add(a, b);
			text = String.format(StatsUtil.getText(6, 24), StatsUtil.getItemName(a, 0), b);
			break;
		case 3:
			text = SkillCardBookBoard.getCardName(a);
			break;
		case 4: {
			RankingCard[] cards = new RankingCard[3];
			boolean pvp = b == 3;
			RankingTables.generateRankingCards(pvp ? gs.getPvPPrevRank() : gs.getSurvivalPrevRank(),
					pvp ? gs.getPvPPrevTotalCount() : gs.getSurvivalPrevTotalCount(), cards.length, cards);
			StringBuilder sb = new StringBuilder();
			for (RankingCard c : cards) {
				collector.add(c.getType(), c.getValue());
				sb.append(StatsUtil.getItemName(c.getType(), 0)).append(" x").append(c.getValue()).append('\n');
			}
			// claimed: the state leaves 2 (reward waiting) until the next week's score enters
			if (pvp) {
				gs.setPvPReward(false);
				gs.setPvPRewardCount(2);
				gs.setPvPState(0);
			} else {
				gs.setSurvivalReward(false);
				gs.setSurvivalRewardCount(2);
				gs.setSurvivalState(0);
			}
			text = sb.toString();
			break;
		}
		}
		if (kind != 3) {
			collector.collect();
			DataStoreHandler.getInstance().save(null);
		}
		int w = getWidth(), h = getHeight();
		Scene panel = new Scene((w - 600) / 2, (h - 300) / 2, 600, 300);
		panel.addSprite(GameAssets.popupImages[26], 0, 0xFF);
		panel.addStyledText(text, 20, 20, 560, 260, 48, 0xFFFFFF, 30);
		addChild(panel);
	}

	@Override
	public int dispatchTouch(InputEvent event) {
		super.dispatchTouch(event);
		if (event.action == 1) {
			if (completionListener != null) completionListener.onFinished(this);
			if (listener != null) listener.onChoice(this);
			else dispose();
		}
		return 0;
	}
}

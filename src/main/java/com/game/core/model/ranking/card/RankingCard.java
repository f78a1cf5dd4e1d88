package com.game.core.model.ranking.card;

/** A ranking reward card: its reward type and amount. */
public class RankingCard {
    private final int type;
    private final int value;

    public RankingCard(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}

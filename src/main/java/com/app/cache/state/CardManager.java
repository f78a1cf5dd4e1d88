package com.app.cache.state;

/**
 * The skill cards owned; column 12 holds the deck slot (0 = not in the deck, else 1-based).
 */
public class CardManager extends RowsRecord {
    private static final int DECK = 12;

    public CardManager() {
        super(13);
    }

    /** Adds a card; it is new until its reward notice was shown. */
    public CardInfo add(int id, int type, int grade, int star, int skillId, int attribute, int costume) {
        int code = 1;
        for (int[] r : rows) {
            code = Math.max(code, r[0] + 1);
        }
        int[] r = rowOrAdd(code);
        r[1] = id;
        r[2] = type;
        r[3] = grade;
        r[4] = star;
        r[5] = skillId;
        r[6] = 1;
        r[7] = 1;
        r[9] = attribute;
        r[10] = costume;
        r[11] = 1;
        return new CardInfo(r);
    }

    public int getCount() { return rows.size(); }

    public CardInfo getCard(int index) {
        return index >= 0 && index < rows.size() ? new CardInfo(rows.get(index)) : null;
    }

    public boolean needsReward(int index) {
        return index >= 0 && index < rows.size() && rows.get(index)[11] == 1;
    }

    /** Puts the card in deck slot (1-based), or takes it out with 0. */
    public void setDeckSlot(int index, int slot) {
        rows.get(index)[DECK] = slot;
    }

    /** The deck slot of the card (0 = not in the deck). */
    public int getDeckSlot(int index) {
        return rows.get(index)[DECK];
    }

    public int getDeckSize() {
        int n = 0;
        for (int[] r : rows) {
            if (r[DECK] > 0) {
                n++;
            }
        }
        return n;
    }

    /** The i-th card of the deck, by slot. */
    public CardInfo getDeckCard(int i) {
        java.util.ArrayList<int[]> deck = new java.util.ArrayList<>();
        for (int[] r : rows) {
            if (r[DECK] > 0) {
                deck.add(r);
            }
        }
        deck.sort((a, b) -> a[DECK] - b[DECK]);
        return i >= 0 && i < deck.size() ? new CardInfo(deck.get(i)) : null;
    }
}

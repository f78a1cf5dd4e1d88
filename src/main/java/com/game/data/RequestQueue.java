/*
 * Holds popup payloads in arrival order: add wraps each payload in an Entry at the tail, poll
 * hands back and removes the oldest, and release calls release on every payload still queued
 * before emptying the deque.
 */
package com.game.data;

import java.util.ArrayDeque;

/** First-in first-out queue of popup requests. */
public class RequestQueue {
    public static class Entry {
        private final DataRecord item;

        Entry(DataRecord item) {
            this.item = item;
        }

        public DataRecord getItem() {
            return item;
        }
    }

    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public void add(DataRecord item) {
        entries.add(new Entry(item));
    }

    public int size() {
        return entries.size();
    }

    /** The oldest entry, removed; null when empty. */
    public Entry poll() {
        return entries.poll();
    }

    /**
     * Payloads already taken by poll are no longer in the deque, so they are not released here.
     */
    public void release() {
        for (Entry e : entries) {
            e.item.release();
        }
        entries.clear();
    }
}

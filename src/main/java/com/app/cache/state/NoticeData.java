package com.app.cache.state;

/** Today's notice: its id and how often it was shown; cleared at the daily reset. */
public class NoticeData extends ValuesRecord {
    public NoticeData() {
        super(2);
    }

    public void clear() {
        release();
    }

    public int getNoticeId() { return getInt(0); }
    public int getShownCount() { return getInt(1); }

    public void shown(int noticeId) {
        values[0] = noticeId;
        values[1]++;
    }
}

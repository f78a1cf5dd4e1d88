package com.app.cache.state;

/** A timed notice shown in the stage: how many, until when, and when to show it next. */
public class NoticeTimer extends ValuesRecord {
    public NoticeTimer() {
        super(3);
    }

    public int getCount() { return getInt(0); }
    public long getEndTime() { return values[1]; }
    public long getNoticeTime() { return values[2]; }

    public void setNoticeTime(long time) {
        values[2] = time;
    }

    public void start(int count, long endTime, long noticeTime) {
        values[0] = count;
        values[1] = endTime;
        values[2] = noticeTime;
    }
}

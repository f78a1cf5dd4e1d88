package com.app.cache.state;

/** One queued reward in the mail box. */
public class MailItem {
    int type;
    int itemId;
    int count;
    int level;
    int extra;
    int kind;
    long expireTime;
    private String source;

    public MailItem(int type, int itemId, int count, int level, int extra, int kind, long expireTime) {
        this.type = type;
        this.itemId = itemId;
        this.count = count;
        this.level = level;
        this.extra = extra;
        this.kind = kind;
        this.expireTime = expireTime;
    }

    public int getType() { return type; }
    public int getItemId() { return itemId; }
    public int getCount() { return count; }
    public int getLevel() { return level; }
    public int getExtra() { return extra; }
    /** Why it was sent (26 daily gift, 27 coupon, 9 alarm gift, 1 membership). */
    public int getKind() { return kind; }
    public long getExpireTime() { return expireTime; }

    /** Who claimed it (log only). */
    public void setSource(String source) {
        this.source = source;
    }
}

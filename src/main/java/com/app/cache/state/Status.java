package com.app.cache.state;

/** Ad settings: whether ads show at all and whether they show on their own. */
public class Status extends ValuesRecord {
    public Status() {
        super(2);
        values[0] = 1;
        values[1] = 1;
    }

    @Override
    public void release() {
        values[0] = 1;
        values[1] = 1;
    }

    public int getAdFlag() {
        return getInt(0);
    }

    /** 0 once ads are bought off. */
    public void setAdFlag(int flag) {
        values[0] = flag;
    }

    public int getAutoAdFlag() {
        return getInt(1);
    }
}

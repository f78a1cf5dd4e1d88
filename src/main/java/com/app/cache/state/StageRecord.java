package com.app.cache.state;

/** Best grade (0 = not bought or not cleared) per stage number. */
public class StageRecord extends ValuesRecord {
    public StageRecord() {
        super(100);
    }

    public int getGrade(int stage) {
        return stage >= 0 && stage < values.length ? getInt(stage) : 0;
    }

    public void setGrade(int stage, int grade) {
        if (stage >= 0 && stage < values.length && grade > values[stage]) {
            values[stage] = grade;
        }
    }
}

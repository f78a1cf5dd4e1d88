/*
 * Holds the player's option values and saves them to a DataBuffer in a fixed field order. Loading
 * is read followed by verifyTag: read takes whatever the buffer holds, and verifyTag returns to
 * resetAll when the leading string is not the tag. The constructor starts from the defaults, and
 * release clears the stored tag, so a later verifyTag resets everything.
 */
package com.game.main.settings.store;

import com.app.ui.Logger;
import com.game.engine.DataBuffer;

/**
 * The player's options, saved to option.sav by OptionManager. Levels run 0-4; the effect and
 * vibration levels are stored inverted (4 - gauge), as the option screens set them.
 */
public class SettingsStore {
    /**
     * Written first in every save and compared on load to tell an option file from anything else;
     * getSize counts its length, so a different tag changes the size as well.
     */
    private static final String TAG = "OPT1";

    private String tag;
    private int language;
    private boolean bgmEnabled;
    private boolean sfxEnabled;
    private boolean vibrationEnabled;
    private boolean pushEnabled;
    private int bgmLevel;
    private int effectLevel;
    private int vibrationLevel;
    private int controlSensitivity;
    private int graphicSensitivity;

    public SettingsStore() {
        resetAll();
    }

    public void release() {
        tag = null;
    }

    /**
     * Restores the tag too, so a store reset by verifyTag passes a later check.
     */
    public void resetAll() {
        tag = TAG;
        language = 2;
        bgmEnabled = true;
        sfxEnabled = true;
        vibrationEnabled = true;
        pushEnabled = true;
        bgmLevel = 4;
        effectLevel = 0;
        vibrationLevel = 0;
        controlSensitivity = 2;
        graphicSensitivity = 2;
    }

    /**
     * With the four-character tag this comes to 4 + 4 + 1 + 40 = 49.
     */
    public int getSize() {
        return 4 + TAG.length() + 1 + 4 * 10;
    }

    /**
     * The field order here is the file format; read must take the same fields in the same order,
     * or every later value comes from the wrong place.
     */
    public void write(DataBuffer buf) {
        buf.putString(TAG);
        buf.putInt(language);
        buf.putBoolean(bgmEnabled);
        buf.putBoolean(sfxEnabled);
        buf.putBoolean(vibrationEnabled);
        buf.putBoolean(pushEnabled);
        buf.putInt(bgmLevel);
        buf.putInt(effectLevel);
        buf.putInt(vibrationLevel);
        buf.putInt(controlSensitivity);
        buf.putInt(graphicSensitivity);
    }

    public void read(DataBuffer buf) {
        tag = buf.getString();
        language = buf.getInt();
        bgmEnabled = buf.getBoolean();
        sfxEnabled = buf.getBoolean();
        vibrationEnabled = buf.getBoolean();
        pushEnabled = buf.getBoolean();
        bgmLevel = buf.getInt();
        effectLevel = buf.getInt();
        vibrationLevel = buf.getInt();
        controlSensitivity = buf.getInt();
        graphicSensitivity = buf.getInt();
    }

    /** A file that is not an option file gives the defaults back. */
    public void verifyTag(String logTag) {
        // TAG.equals also handles a null tag, as left by release, and that case resets too.
        if (!TAG.equals(tag)) {
            Logger.log(logTag, "option file tag mismatch: " + tag);
            resetAll();
        }
    }

    public int getLanguage() { return language; }
    public void setLanguage(int language) { this.language = language; }
    public boolean isBgmEnabled() { return bgmEnabled; }
    public void setBgmEnabled(boolean on) { bgmEnabled = on; }
    public boolean isSfxEnabled() { return sfxEnabled; }
    public void setSfxEnabled(boolean on) { sfxEnabled = on; }
    public boolean isVibrationEnabled() { return vibrationEnabled; }
    public void setVibrationEnabled(boolean on) { vibrationEnabled = on; }
    public boolean isPushEnabled() { return pushEnabled; }
    public void setPushEnabled(boolean on) { pushEnabled = on; }
    public int getBgmLevel() { return bgmLevel; }
    public void setBgmLevel(int level) { bgmLevel = level; }
    public int getEffectLevel() { return effectLevel; }
    public void setEffectLevel(int level) { effectLevel = level; }
    public int getVibrationLevel() { return vibrationLevel; }
    public void setVibrationLevel(int level) { vibrationLevel = level; }
    /**
     * The two sensitivities have no setters; only read and resetAll change them.
     */
    public int getControlSensitivity() { return controlSensitivity; }
    public int getGraphicSensitivity() { return graphicSensitivity; }
}

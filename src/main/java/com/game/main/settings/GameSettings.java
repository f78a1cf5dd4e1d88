package com.game.main.settings;

/** A copy of the options the stage reads (OptionManager.syncGameOption fills it). */
public class GameSettings {
    public boolean bgmEnabled;
    public boolean seEnabled;
    public boolean vibrationEnabled;
    public int controlSensitivity;
    public int graphicSensitivity;
}

package com.evvolia.zombieking.support;

import com.game.main.common.SoundPlayer;
import com.game.main.option.OptionManager;

/** Menu sound effects by number, played through the options so the sound setting holds: 0 select, 1 click, 2 buy. */
public final class SoundManager {
    private static final int[] EFFECTS = { SoundPlayer.SE_SELECT, SoundPlayer.SE_CLICK, SoundPlayer.SE_BUY };

    private SoundManager() {
    }

    public static void play(int effect) {
        OptionManager.getInstance().playSe(EFFECTS[effect]);
    }
}

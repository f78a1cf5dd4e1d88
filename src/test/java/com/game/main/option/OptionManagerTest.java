/*
 * Checks that option values outlive the manager that set them. One OptionManager instance turns
 * background music off, sets effect level 3, saves and is destroyed. A second instance then gives
 * false from initialize with a different language code, reports language 3, and reads both
 * settings back.
 */
package com.game.main.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.ui.storage.FileStorage;
import com.game.main.settings.store.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionManagerTest {
    @Test
    public void settingsSurviveRestart() {
        // The storage context is set before any OptionManager call, since saving and reading back
        // go through FileStorage.
        FileStorage.setContext(RuntimeEnvironment.getApplication());
        OptionManager first = OptionManager.getInstance();
        assertTrue(first.initialize("ja"));
        SettingsStore s = first.getSettings();
        s.setBgmEnabled(false);
        s.setEffectLevel(3);
        first.saveOption();
        // Once destroy has run, the second half can only see what saveOption wrote.
        first.destroy();

        OptionManager second = OptionManager.getInstance();
        assertFalse(second.initialize("ko"));
        assertEquals(3, second.getLanguage());
        assertFalse(second.getSettings().isBgmEnabled());
        assertEquals(3, second.getSettings().getEffectLevel());
    }
}

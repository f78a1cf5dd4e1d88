package com.evvolia.zombieking.main;

import static org.junit.Assert.assertNotNull;

import android.provider.Settings;

import com.evvolia.zombieking.page.PageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubWindowsTest {
    private GameSession game;

    @After
    public void tearDown() {
        if (game != null) game.close();
    }

    /** On the menu, after the tutorial is skipped, the side menu opens mail and options. */
    @Test
    public void sideMenuOpensMailAndOptions() throws Exception {
        game = new GameSession();
        Settings.Secure.putString(game.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        game.toHub();
        game.tap(1199, 305, 60);  // side menu: mail
        assertNotNull("mail", PageHandler.getInstance().getChildByTag(10055));
        game.back();
        game.tap(1199, 430, 60);  // side menu: options
        assertNotNull("options", PageHandler.getInstance().getChildByTag(10028));
    }
}

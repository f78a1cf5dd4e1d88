package com.evvolia.zombieking.menu;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.provider.Settings;

import com.app.ui.storage.FileStorage;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.game.main.option.OptionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionWindowTest {
	@After
	public void releasePages() {
		PageHandler.releaseShared();
	}

	@Test
	public void musicTurnedOffIsSavedWhenTheOptionsClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		FileStorage.setContext(activity);
		PageHandler hud = new PageHandler(0, 0, 1280, 800, activity, new MainGame());
		hud.setInstance(hud);
		OptionManager options = OptionManager.getInstance();
		options.getSettings().setBgmEnabled(true);
		OptionWindow window = new OptionWindow(0, 0, 1280, 800);

		window.onClick((Scene) window.getChildByTag(3));
		// The frame's close button carries tag 1.
		Scene close = new Scene(0, 0, 1, 1);
		close.setTag(1);
		window.onClick(close);
		options.getSettings().setBgmEnabled(true);
		options.loadOption();

		assertFalse(options.getSettings().isBgmEnabled());
	}
}

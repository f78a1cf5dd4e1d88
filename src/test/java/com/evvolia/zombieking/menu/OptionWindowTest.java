/*
 * Drives the options window, the pause settings panel and the name input screen over a Robolectric
 * activity with a fixed ANDROID_ID. openPages builds the PageHandler that the screens reach
 * through OptionManager.getInstance. Tests that need the reward or coupon service start a local
 * GameDataServer and publish its address in the game.server system property. releasePages undoes
 * that shared state after every test, and every test here calls openPages before building a
 * window.
 */
package com.evvolia.zombieking.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.app.cache.GameState;
import com.app.ui.Slider;
import com.app.ui.storage.FileStorage;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.game.main.option.OptionManager;
import com.xiribom.gnikeibmoz.R;

import gamedata.GameDataServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OptionWindowTest {
	/**
	 * Set only by tests that talk to the reward or coupon service and null otherwise, which is why
	 * releasePages checks it before stopping.
	 */
	private GameDataServer server;

	@After
	public void releasePages() {
		PageHandler.releaseShared();
		if (server != null) server.stop();
		// Drops the address so a later test that does not start a server never picks up a stopped
		// one.
		System.clearProperty("game.server");
	}

	/** The menu's pages on an activity whose device id ends in 58E067140CC5. */
	private OptionManager openPages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The id is written before FileStorage and PageHandler see the activity, so any code
		// reading it gets this value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		FileStorage.setContext(activity);
		PageHandler hud = new PageHandler(0, 0, 1280, 800, activity, new MainGame());
		// setInstance shares this handler for the screens built later, and releasePages clears it
		// again.
		hud.setInstance(hud);
		return OptionManager.getInstance();
	}

	/** The game server's stand-in with one coupon and 500 diamonds for this device's code. */
	private void startServer() throws Exception {
		// The address actually served is read back through getAddress rather than taken from the
		// URL passed in.
		server = new GameDataServer("http://localhost:0", "SPRING", "58E067140CC5=500");
		System.setProperty("game.server", server.getAddress());
	}

	@Test
	public void musicAndVibrationTurnedOffAreSavedWhenTheOptionsClose() {
		OptionManager options = openPages();
		options.getSettings().setBgmEnabled(true);
		options.getSettings().setVibrationEnabled(true);
		OptionWindow window = new OptionWindow(0, 0, 1280, 800);

		// Tags 3 and 7 toggle music and vibration, and each click turns its setting from the true
		// set above to false.
		window.onClick((Scene) window.getChildByTag(3));
		window.onClick((Scene) window.getChildByTag(7));
		// The frame's close button carries tag 1.
		Scene close = new Scene(0, 0, 1, 1);
		close.setTag(1);
		window.onClick(close);
		// Turning both back on in memory after closing shows that loadOption reads the values
		// saved at close, not the current ones.
		options.getSettings().setBgmEnabled(true);
		options.getSettings().setVibrationEnabled(true);
		options.loadOption();

		assertFalse(options.getSettings().isBgmEnabled());
		assertFalse(options.getSettings().isVibrationEnabled());
	}

	/** Touches a button of the dialog on screen and lets the main looper run. */
	private Dialog touch(int buttonId) {
		// The first idle lets a dialog queued by the previous step appear, and the second lets the
		// touch's handlers finish.
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		long now = SystemClock.uptimeMillis();
		dialog.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void withdrawingConsentClosesTheNoticeAndTheGame() {
		openPages();
		OptionWindow window = new OptionWindow(0, 0, 1280, 800);
		// the EU-GDPR button carries tag 29
		Scene gdpr = new Scene(0, 0, 1, 1);
		gdpr.setTag(29);
		window.onClick(gdpr);
		// Cancel on the consent dialog withdraws consent and opens a notice whose OK finishes the
		// activity, as the assertions below expect.
		touch(R.id.Button_Cancel);

		Dialog notice = touch(R.id.Button_Ok);
		assertFalse(notice.isShowing());
		assertTrue(window.activity.isFinishing());
	}

	@Test
	public void pauseSettingsVibrationSliderKeepsItsOwnLevel() {
		OptionManager options = openPages();
		// Effect level starts at 0, so any change to it made by the vibration slider would fail
		// the last assertion.
		options.getSettings().setEffectLevel(0);
		SettingsPanel panel = new SettingsPanel(0, 0, 1280, 800);

		// Slider tag 11 is moved to value 1, and the saved vibration level is expected to read 3
		// afterwards.
		panel.onValueChanged((Slider) panel.getChildByTag(11), 1);
		// dispose is the step that saves the panel's settings here, and loadOption reads them
		// back.
		panel.dispose();
		options.loadOption();

		assertEquals(3, options.getSettings().getVibrationLevel());
		assertEquals(0, options.getSettings().getEffectLevel());
	}

	@Test
	public void rewardCodeIsPaidOnceThenRefused() throws Exception {
		openPages();
		startServer();
		OptionWindow window = new OptionWindow(0, 0, 1280, 800);
		long before = GameState.getInstance().getDiamondCount();

		// Tag 31 sends this device's reward code. The first click adds 500 diamonds, and the
		// second leaves the count at before + 500.
		window.onClick((Scene) window.getChildByTag(31));
		assertEquals(before + 500, GameState.getInstance().getDiamondCount());
		window.onClick((Scene) window.getChildByTag(31));
		assertEquals(before + 500, GameState.getInstance().getDiamondCount());
	}

	@Test
	public void negativeRewardAnswerTakesNoDiamonds() throws Exception {
		openPages();
		// The server answers -1 for this device's code, and the count must stay unchanged rather
		// than drop.
		server = new GameDataServer("http://localhost:0", "SPRING", "58E067140CC5=-1");
		System.setProperty("game.server", server.getAddress());
		OptionWindow window = new OptionWindow(0, 0, 1280, 800);
		long before = GameState.getInstance().getDiamondCount();

		window.onClick((Scene) window.getChildByTag(31));
		assertEquals(before, GameState.getInstance().getDiamondCount());
	}

	@Test
	public void couponIsGoodOnce() throws Exception {
		openPages();
		startServer();
		NameInputScreen screen = new NameInputScreen(0, 0, 1280, 800);
		// inputText is set directly instead of being typed, and tag 4 submits it. A good coupon
		// adds three timed events, and a second use adds none.
		screen.inputText = "SPRING";
		int before = GameState.getInstance().getTimedEvent().size();

		screen.onClick((Scene) screen.getChildByTag(4));
		assertEquals(before + 3, GameState.getInstance().getTimedEvent().size());
		screen.onClick((Scene) screen.getChildByTag(4));
		assertEquals(before + 3, GameState.getInstance().getTimedEvent().size());
	}
}

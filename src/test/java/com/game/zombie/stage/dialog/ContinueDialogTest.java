/*
 * Tests the continue offer on a GameStage whose page system is a proxy EventListener. When onSpawn
 * is called, the proxy sends a ChargePacket through the NetworkHandler singleton and hands the
 * packet's readiness to the dialog's ChargeCallback. serve runs the two handler frames the round
 * trip needs. The tests set currency 2 to a chosen balance, tap the price button, and check either
 * a paid revive or a countdown that runs its full length again after a failed charge.
 */
package com.game.zombie.stage.dialog;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.app.cache.state.Wallet;
import com.b.k.stage.EventListener;
import com.b.k.stage.GameStage;
import com.b.k.stage.PlayerCharacter;
import com.engine.game.stage.ChargeCallback;
import com.engine.logic.play.PlayerStats;
import com.engine.logic.play.StageData;
import com.evvolia.zombieking.net.packet.ChargePacket;
import com.game.engine.Actor;
import com.game.engine.InputEvent;
import com.game.zombie.assets.Assets;
import network.NetworkHandler;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ContinueDialogTest {
	/** The page system's part of a continue: a charge through the polled network handler, answered to the dialog. */
	private static EventListener pages() {
		return (EventListener) Proxy.newProxyInstance(EventListener.class.getClassLoader(), new Class<?>[] {EventListener.class},
				(proxy, m, a) -> {
					// Every other listener method returns null and does nothing, so only onSpawn
					// reaches the network.
					if (m.getName().equals("onSpawn")) {
						ChargePacket p = new ChargePacket();
						// The first two arguments fill the packet; the third is the callback,
						// which is only called when serve's second update delivers the reply.
						p.set((Integer) a[0], (Integer) a[1]);
						NetworkHandler.getInstance().send(p, pk -> ((ChargeCallback) a[2]).onChargeResult(pk.isReady()));
					}
					return null;
				});
	}

	private static GameStage stage() {
		TutorialManager.getInstance().skip();
		StageData d = new StageData(null);
		d.type = 1;
		d.stats = new PlayerStats();
		d.stats.hp = 100.0F;
		return new GameStage(0, 0, 1280, 800, d, pages());
	}

	/** Two frames of the page system: the packet goes out, then its answer comes back. */
	private static void serve() {
		NetworkHandler.getInstance().update();
		NetworkHandler.getInstance().update();
	}

	/**
	 * This is a press (action 0) followed by a lift (action 1) at the same point, with the
	 * coordinates truncated to int.
	 */
	private static void tap(Actor stage, float x, float y) {
		InputEvent e = new InputEvent();
		e.x = (int) x;
		e.y = (int) y;
		e.action = 0;
		stage.deliverTouch(e);
		e.action = 1;
		stage.deliverTouch(e);
	}

	/** The price button: left of the pair centred under the countdown. */
	private static void tapPrice(Actor stage) {
		float w = Assets.overlays[5].width, w2 = Assets.overlays[3].width;
		// The price and second buttons, with a 50 px gap, are centred on x 640, and the tap lands
		// in the middle of the left one. For widths 200 and 100 that is 640 - 175 + 100 = 565, and
		// y is 640 plus half the button height.
		tap(stage, 640 - (w + w2 + 50) / 2 + w / 2, 640 + Assets.overlays[5].height / 2);
	}

	@Test
	public void payingThePriceRevivesThePlayer() {
		GameStage stage = stage();
		// the player goes down: the stage offers the continue
		stage.hitPlayer(null, 500.0F, 101, 0, 0);
		Wallet wallet = GameState.getInstance().getWallet();
		// Adding the difference sets currency 2 to exactly 250, whatever the saved state held.
		wallet.add(2, 250 - wallet.get(2));
		tapPrice(stage);
		serve();
		PlayerCharacter p = stage.getPlayer();
		// From 250, 50 is left, so this continue cost 200.
		assertEquals(50, wallet.get(2));
		assertEquals(p.maxHealth, p.health, 0.001F);
		assertEquals(1, stage.getContinueCount());
		// Screen state 0 means the stage is back in play with the dialog gone.
		assertEquals(0, stage.getScreenState());
	}

	@Test
	public void aFailedChargeRestartsTheNineSecondCountdown() {
		GameStage stage = stage();
		int[] result = {0};
		// The dialog's listener stores its result code: 0 while nothing is reported, 1 once the
		// player has given up.
		stage.addChild(new ContinueDialog((d, r) -> result[0] = r));
		Wallet wallet = GameState.getInstance().getWallet();
		wallet.add(2, 100 - wallet.get(2));
		tapPrice(stage);
		serve();
		// The balance is still 100, below the 200 paid in the other test, so nothing was taken.
		assertEquals(100, wallet.get(2));
		// Nine one-second steps on the shadow clock are not enough for the restarted countdown to
		// end.
		for (int s = 0; s < 9; s++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
			stage.update();
		}
		assertEquals("still counting", 0, result[0]);
		// The tenth second runs the countdown out, and the dialog reports result 1.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		stage.update();
		assertEquals("timed out: given up", 1, result[0]);
	}
}

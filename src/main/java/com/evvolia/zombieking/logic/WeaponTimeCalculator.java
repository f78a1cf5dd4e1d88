package com.evvolia.zombieking.logic;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.WeaponInfo;
import com.app.cache.state.WeaponStore;
import com.framework.base.ServerTime;

/**
 * Timed unlock of locked weapons: each waits out UNLOCK_WAIT from when its timer starts, then is
 * for sale. Paying the unlock price (WeaponUnlockRequest) skips the wait.
 */
public class WeaponTimeCalculator {
	/** No table gives the wait; the game's other timed grants last 48 hours. */
	public static final long UNLOCK_WAIT = 172800000L;

	private WeaponStore store = GameState.getInstance().getWeaponStore();

	/** Time left before weapon id unlocks (ms). */
	public long getDamageTime(int id) {
		WeaponInfo w = store.getById(id);
		if (w == null || w.getType() != WeaponInfo.LOCKED) return 0;
		long end = w.getUnlockTime() == 0 ? ServerTime.getTime() + UNLOCK_WAIT : w.getUnlockTime();
		return Math.max(0, end - ServerTime.getTime());
	}

	/** The whole wait (ms). */
	public long getHealthTime(int id) {
		return UNLOCK_WAIT;
	}

	/** Starts the timer of every locked weapon that has none. */
	public void calculate() {
		long now = ServerTime.getTime();
		for (int i = 0; i < store.getCount(); i++) {
			WeaponInfo w = store.getByIndex(i);
			if (w.getType() == WeaponInfo.LOCKED && w.getUnlockTime() == 0) {
				w.setUnlockTime(now + UNLOCK_WAIT);
			}
		}
	}

	/** Puts the weapons whose wait is over on sale, and saves. */
	public void apply() {
		long now = ServerTime.getTime();
		for (int i = 0; i < store.getCount(); i++) {
			WeaponInfo w = store.getByIndex(i);
			if (w.getType() == WeaponInfo.LOCKED && w.getUnlockTime() != 0 && w.getUnlockTime() <= now) {
				w.setType(WeaponInfo.FOR_SALE);
				w.setUnlockTime(0);
			}
		}
		DataStoreHandler.getInstance().save(null);
	}

	public void release() {
		store = null;
	}
}

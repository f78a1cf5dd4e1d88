/*
 * Fixes the server time and runs a new WeaponTimeCalculator's calculate then apply. The weapon at
 * index 1 of a cleared state stays LOCKED with UNLOCK_WAIT left. Once the clock has moved exactly
 * UNLOCK_WAIT on, it becomes FOR_SALE.
 */
package com.evvolia.zombieking.logic;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.framework.base.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeaponTimeCalculatorTest {
	@Test
	public void lockedWeaponGoesOnSaleWhenItsWaitIsOver() {
		GameState gs = GameState.getInstance();
		gs.clear();
		WeaponInfo weapon = gs.getWeaponStore().getByIndex(1);
		ServerTime.setTime(1000000L);
		WeaponTimeCalculator calc = new WeaponTimeCalculator();
		calc.calculate();
		calc.apply();
		assertEquals(WeaponInfo.LOCKED, weapon.getType());
		assertEquals(WeaponTimeCalculator.UNLOCK_WAIT, calc.getDamageTime(weapon.getId()));

		// The wait counts as over at exactly its end, not a millisecond later.
		ServerTime.setTime(1000000L + WeaponTimeCalculator.UNLOCK_WAIT);
		calc = new WeaponTimeCalculator();
		calc.calculate();
		calc.apply();
		assertEquals(WeaponInfo.FOR_SALE, weapon.getType());
	}
}

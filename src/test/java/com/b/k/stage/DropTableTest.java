/*
 * Queues two bonus entries of kind 101 at level 3 in a DropTable. It checks that picks come out
 * spaced apart, that they use up the total, and that nothing falls back afterwards.
 */
package com.b.k.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.engine.util.RandomUtil;

import com.game.zombie.assets.Models;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropTableTest {

	@BeforeClass
	public static void loadModels() {
		Models.load();
	}

	@Test
	public void bonusPicksArePacedByTheIntervalAndUseUpTheWeights() {
		RandomUtil.init();
		DropTable t = new DropTable(1, 0, 0, 2, 0, 0);
		t.requeue(101, 1, 3, false);
		t.requeue(101, 1, 3, false);
		assertEquals(2, t.getTotal());

		Enemy first = t.pickBonus();
		assertNotNull(first);
		assertEquals(101, first.kind);
		assertEquals(3, first.level);
		// The next two picks give null; the fourth gives the second entry and brings the total to
		// 0.
		assertNull(t.pickBonus());
		assertNull(t.pickBonus());
		assertNotNull(t.pickBonus());
		assertEquals(0, t.getTotal());
		assertNull(t.pickFallback());
	}
}

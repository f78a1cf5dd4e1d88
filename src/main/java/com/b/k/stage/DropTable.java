/*
 * Keeps up to 100 weighted entries in parallel arrays and turns a weighted random pick into a
 * configured Enemy. addEntry merges an entry into a matching slot or takes the first free one.
 * pickBonus gates its picks behind a skip counter and a cooldown, while pickFallback picks at
 * once; both take one point off the chosen weight and off total. Every pick runs the roll methods,
 * which read mode, level, stage and difficulty and share the static pity counters with every other
 * DropTable instance. After release nulls the arrays, no other method that touches them may be
 * called.
 */
package com.b.k.stage;

import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;

public class DropTable
{
	// Pity counters, raised on failed bonus / streak rolls and reset on success
	private static float pityA = 0.0f, pityB = 0.0f;
	/**
	 * Sum of all added weights minus one per successful pick. The pick methods recompute their own
	 * sum from the arrays instead of reading this.
	 */
	private int total = 0;
	/**
	 * Number of pickBonus calls left before it may roll again. A roll sets it to interval, and
	 * each call in between counts it down.
	 */
	private int cooldown = 0;
	/**
	 * Number of pickBonus calls that return null before the cooldown is touched at all.
	 */
	private int skips = 0;
	private int mode = 0;
	private int level = 0;
	private int stage = 0;
	private int difficulty = 0;
	private int interval = 0;
	private int rate = 0;
	/**
	 * Slot i of ids, weights, types, flags and tags together describe one entry, and an id of -1
	 * marks a free slot.
	 */
	public int[] ids;
	private int[] weights;
	private int[] types;
	private boolean[] flags;
	private int[] tags;

	public DropTable(int mode, int level, int stage, int interval, int rate, int difficulty)
	{
		this.mode = mode;
		this.level = level;
		this.stage = stage;
		this.interval = interval;
		this.rate = rate;
		this.difficulty = difficulty;
		ids = new int[100];
		weights = new int[100];
		types = new int[100];
		flags = new boolean[100];
		tags = new int[100];

		// Marks every slot free, because addEntry and both pick methods find free slots by testing
		// for id -1.
		for(int offset = 0; offset < 100; offset++)
		{
			ids[offset] = -1;	// Empty slot
			weights[offset] = 0;
			types[offset] = 0;
			flags[offset] = false;
			tags[offset] = 0;
		}
	}

	public void release()
	{
		ids = null;
		weights = null;
		types = null;
		flags = null;
		tags = null;
	}

	/**
	 * Tag is fixed at 0, so this merges only with entries that were also added with tag 0.
	 */
	public void requeue(int id, int weight, int type, boolean side)
	{
		addEntry(id, weight, type, side, 0);
	}

	public void addEntry(int id, int weight, int type, boolean side, int tag)
	{
		// The type is replaced before matching, so in mode 1 from level 4 on, entries that differ
		// only in type merge. For example, level 5 and stage 23 give 2+10+2=14.
		type = scaledChance(type);
		for(int index = 0; index < 100; index++)
		{
			// An existing slot with the same id, type, side and tag only gains weight; no second
			// slot is used.
			if(ids[index] == id && types[index] == type && flags[index] == side && tags[index] == tag)
			{
				weights[index] += weight;
				total += weight;
				return;
			}
		}

		// When all 100 slots are taken, the entry is dropped and total does not change.
		for(int index = 0; index < 100; index++)
		{
			if(ids[index] == -1)
			{
				ids[index] = id;
				weights[index] = weight;
				types[index] = type;
				flags[index] = side;
				tags[index] = tag;
				total += weight;
				return;
			}
		}
	}

	public Enemy pickBonus()
	{
		// While skips are pending, the cooldown is left alone, so a skipped call neither rolls nor
		// counts down.
		if(skips > 0)
		{
			skips--;
			return null;
		}
		else
		{
			if(cooldown <= 0)
			{
				// With interval 3, one call rolls, the next three calls count 3 down to 0, and the
				// fifth call rolls again.
				cooldown = interval;
				int sum = 0;
				for(int index = 0; index < 100; index++) if(ids[index] != -1) sum += weights[index];
				if(sum > 0)
				{
					// The first slot whose running total exceeds pick wins. With weights 3 then 1,
					// a pick of 2 selects the first slot and a pick of 3 the second.
					int pick = RandomUtil.randomInt(0, sum), accumulated = 0;
					for(int index = 0; index < 100; index++)
					{
						// Slots whose weight has dropped to zero add nothing to the running total,
						// so they can never be chosen.
						if(ids[index] == -1 || weights[index] <= 0) continue;
						accumulated += weights[index];
						if(pick < accumulated)
						{
							// All four rolls run before anything else. Because a hit in rollBonus
							// or rollStreak clears both pity counters, the order of these calls
							// changes which counters survive.
							boolean boss = rollBonus(ids[index]), crit = rollCrit(ids[index]), streak = rollStreak(ids[index]), pierce = rollPierce(ids[index]);
							int y = RandomUtil.randomInt(-1300, -800), x = RandomUtil.randomInt(-150, 150), facing = 0;
							switch(ids[index])
							{
								case 901: case 902:
									y = RandomUtil.randomInt(-350, -400);
									facing = -300;
									break;
							}
							// A boss that did not also pierce overrides the spawn position,
							// including the ids 901/902 placement above.
							if (boss && !pierce)
							{
								x = RandomUtil.randomInt(-70, 70);
								y = -175;
								facing = -300;
							}
							Enemy enemy = new Enemy(ids[index], x, facing, y, types[index]);
							if(crit) enemy.attachHead(new Attachment(1001, 0.0f, 0.0f, 0.0f, randomScale()));
							if(streak) enemy.onEffect(2, 99999999, 0.0f, 0);
                            if(pierce) enemy.enrage();
                            // Only one multiplier from this chain applies: pierce 10, else streak
                            // 5, else boss 4. The stage 8/18 call below is made in addition to it.
                            if(pierce) enemy.scaleStats(10.0f);
                            else if(streak) enemy.scaleStats(5.0f);
                            else if(boss) enemy.scaleStats(4.0f);
							if (mode == 1 && level >= 2
							 && (stage == 8 || stage == 18))
								enemy.scaleStats(1.5f);
							// An entry added with weight w can be picked w times before it drops
							// out.
							weights[index]--; // Reduce weight when successfully dropped
							total--;
							if(boss && !pierce) enemy.playAnimation(415);
							if (MathUtil.absInt(x) > 300) enemy.strafe();
							return enemy;
						}
					}
					// Reached when no slot's running total exceeds pick; the cooldown has still
					// been consumed.
					return null;
				}
			}
			else
			{
				cooldown--;
			}
			return null;
		}
	}

	// Picks from the table without the skip counter, the cooldown or the bonus roll
	public Enemy pickFallback()
	{
		// Returns null at once when the table is empty or every weight is zero.
		int sum = 0;
		for(int index = 0; index < 100; index++) if(ids[index] != -1) sum += weights[index];
		if(sum <= 0) return null;
		int pick = RandomUtil.randomInt(0, sum), accumulated = 0;
		for(int index = 0; index < 100; index++)
		{
			if(ids[index] == -1 || weights[index] <= 0) continue;
			accumulated += weights[index];
			if(pick < accumulated)
			{
				// No bonus roll here
				boolean crit = rollCrit(ids[index]), streak = rollStreak(ids[index]), pierce = rollPierce(ids[index]);
				int y = RandomUtil.randomInt(-1800, -1000), x = RandomUtil.randomInt(-150, 150), facing = 0;
				switch(ids[index])
				{
					case 901: case 902:
						y = RandomUtil.randomInt(-350, -400);
						facing = -300;
						break;
				}
				if (GameStage.debugMode3) y = RandomUtil.randomInt(-2500, -1600);
				Enemy enemy = new Enemy(ids[index], x, facing, y, types[index]);
				if(crit) enemy.attachHead(new Attachment(1001, 0.0f, 0.0f, 0.0f, randomScale()));
				if(streak) enemy.onEffect(2, 99999999, 0.0f, 0);
				if(pierce) enemy.enrage();
				// With no bonus roll there is no 4x boss step; a plain pick gets only the stage
				// 8/18 scaling.
				if(pierce) enemy.scaleStats(10.0f);
				else if(streak) enemy.scaleStats(5.0f);
				if (mode == 1 && level >= 2 && (stage == 8 || stage == 18))
					enemy.scaleStats(1.5f);
				weights[index]--;
				total--;
				return enemy;
			}
		}
		return null;
	}

	public int getTotal()
	{
		return total;
	}

	/**
	 * The current countdown is left as it is, so a new interval first takes effect after the next
	 * roll.
	 */
	public void setInterval(int interval, int rate)
	{
		this.interval = interval;
		this.rate = rate;
	}

	/**
	 * Makes the next pickBonus call roll, unless skips are still pending.
	 */
	public void resetCooldown()
	{
		cooldown = 0;
	}

	/**
	 * rate is stored and returned here, and no pick or roll method reads it.
	 */
	public int getRate()
	{
		return rate;
	}

	public void setSkips(int skips)
	{
		this.skips = skips;
	}

	// In mode 1 from level 4 on, the given value is replaced by one derived from level and stage
	public int scaledChance(int base)
	{
		if (mode != 1 || level < 4) return base;
		// The value grows by 2 per level past 4 and by 1 per ten stages.
		return (level - 4) * 2 + 10 + stage / 10;
	}

	/**
	 * Returns false at level 0, stage 0 and for ids outside the listed set. Otherwise the chance
	 * value is min(level+1, 15); for example, level 3 gives 4.
	 */
	public boolean rollCrit(int id)
	{
		boolean value = false;
		if (level != 0 || stage != 0)
		{
			if (GameStage.debugMode4) switch (id)
			{
				case 101: case 102: case 103: case 107: case 108: case 109: case 110: case 111:
					return RandomUtil.chance(20);	// 20% critical chance (debug)
			}
			if (level >= 0)
			{
				switch (id)
				{
					case 101: case 102: case 103: case 107: case 108: case 109: case 110: case 111:
						int expected = level + 1, capacity = expected > 15 ? 15 : expected;
						value = RandomUtil.chance(capacity);	// Up to 15% critical chance
						break;
				}
			}
			else value = RandomUtil.chance(0);
		}
		return value;
	}

	/**
	 * The integer from RandomUtil is widened to float and used as the head attachment's last
	 * argument.
	 */
	public float randomScale()
	{
		return RandomUtil.randomInt(1, 4);
	}

	/**
	 * The cap on the chance value depends on mode: level+5 in mode 1 and level+2 otherwise, both
	 * capped at 15. The cap then grows by 1.5x on stage 8/18, gets pity added, and is divided by
	 * difficulty+1 in integer math.
	 */
	public boolean rollBonus(int id)
	{
		int capacity = 0;
		boolean value = false;
		if (level != 0 || stage != 0)
		{
			if (GameStage.debugMode4) switch (id)
			{
				case 101: case 102: case 107: case 108: case 109: case 110: case 111:
					return RandomUtil.chance(1 * 100 / 5);	// 20% bonus drop chance (debug)
			}
			if (mode == 1)
			{
				// Early in mode 1 every id gets a roll with capacity 0, so only the pity counter
				// can make it succeed.
				if (level >= 1 || stage >= 7) switch (id)
				{
					case 101: case 102: case 107: case 108: case 109: case 110: case 111:
						int expected = level + 5;
						capacity = expected > 15 ? 15 : expected;	// Up to 15% bonus drop chance
						value = true;
						break;
				}
				else value = true;	// No base chance, only the pity counter is rolled
			}
			else
			{
				// Outside mode 1, unlisted ids leave value false, so no roll happens and pityA
				// does not move.
				switch (id)
				{
					case 101: case 102: case 107: case 108: case 109: case 110: case 111:
						int expected = level + 2;
						capacity = expected > 15 ? 15 : expected;	// Up to 15% bonus drop chance
						value = true;
						break;
				}
			}
			if (value)
			{
				if (mode == 1 && level >= 2)
				{
					if (stage == 8 || stage == 18) capacity = (int)(capacity * 1.5f);
				}
				// Truncation means pity grows by one point only every two misses. Example: mode 1,
				// level 3, stage 8 gives capacity 12; with pityA 2.5 and difficulty 1, the value
				// is (12+2)/2=7.
				int pity = (int)DropTable.pityA;
				value = RandomUtil.chance((capacity + pity) / (difficulty + 1));
				if (value)
				{
					DropTable.pityA = 0.0f;
					DropTable.pityB = 0.0f;
				}
				else DropTable.pityA += 0.5f;
			}
		}
		return value;
	}

	/**
	 * Covers ids 101-111 with cap min(level+1, 15), raised by 1.5x on stage 8/18. Each miss adds
	 * 0.2 to pityB, so truncation adds one point per five misses.
	 */
	public boolean rollStreak(int id)
	{
		boolean value = false;
		if (level == 0 && stage == 0)
		{
			value = false;
		}
		else
		{
			if (GameStage.debugMode4) switch (id)
			{
				case 101: case 102: case 103: case 104: case 105: case 106: case 107: case 108: case 109: case 110: case 111:
					return RandomUtil.chance(1 * 100 / 5);	// 20% streak drop chance (debug)
			}
			switch (id)
			{
				case 101: case 102: case 103: case 104: case 105: case 106: case 107: case 108: case 109: case 110: case 111:
					int expected = level + 1, capacity = expected > 15 ? 15 : expected;
					if (mode == 1 && level >= 2)
					{
						if (stage == 8 || stage == 18) capacity = (int)(capacity * 1.5f);
					}
					int streakPity = (int)DropTable.pityB;
					// With mode 1, level 9, stage 8 and difficulty 0, the cap of 10 becomes 15, so
					// the value is 15 plus the pity points.
					value = RandomUtil.chance((capacity + streakPity) / (difficulty + 1));
					if (value)
					{
						DropTable.pityB = 0.0f;
						DropTable.pityA = 0.0f;
					}
					else DropTable.pityB += 0.2f;
					break;
			}
		}
		return value;
	}

	public boolean rollPierce(int id)
	{
		boolean value = false;

		// Debug: 15% pierce chance regardless of level or difficulty
		if (GameStage.debugMode3)
		{
			// This check comes before the level 0 / stage 0 test, so debug pierce rolls happen
			// even then.
			switch (id)
			{
				case 101: case 102: case 103: case 107: case 108: case 109: case 110: case 111:
					value = RandomUtil.chance(15);
					break;
			}
			return value;
		}

		if (level == 0 && stage == 0) return false;
		if (level < 2) return RandomUtil.chance(0);
		switch (id)
		{
			case 101: case 102: case 103: case 107: case 108: case 109: case 110: case 111:
				// The cap min(level-1, 4) is divided by difficulty+1 in integer math. At level 6
				// this gives 4/2=2 for difficulty 1 and 0 for difficulty 4.
				int expected = level - 1, capacity2 = expected > 4 ? 4 : expected;
				value = RandomUtil.chance(capacity2 / (difficulty + 1));
				break;
		}
		return value;
	}
}

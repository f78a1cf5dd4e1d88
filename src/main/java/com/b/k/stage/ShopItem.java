/*
 * Keeps a static table of 30 shop items, each with an owned count, a capacity and a scale. init
 * must run before getItem or describe; describe turns a count into a value that grows linearly up
 * to scale and writes it into the item's skill text.
 */
package com.b.k.stage;

import com.engine.util.MathUtil;

public class ShopItem
{
	public static final int TOTAL_ITEMS = 30;

	/**
	 * Filled only by init; until then getItem returns null.
	 */
	private static ShopItem[] items;
	private int id = 0;
	private int count = 0;
	private int capacity = 0;
	private float scale = 0.0f;

	public ShopItem(int id, int count, int capacity, float scale)
	{
		this.id = id;
		this.count = count;
		this.capacity = capacity;
		this.scale = scale;
	}

	/**
	 * Every item starts at count 0, and debug builds start every item at full capacity.
	 */
	public static void init()
	{
		items = new ShopItem[TOTAL_ITEMS];

		items[0]  = new ShopItem(0,  0, 50,  12.0f);
		items[1]  = new ShopItem(1,  0, 15,  15.0f);
		items[2]  = new ShopItem(2,  0, 20,  40.0f);
		items[3]  = new ShopItem(3,  0, 10,  100.0f);
		items[4]  = new ShopItem(4,  0, 70,  2.0f);
		items[5]  = new ShopItem(5,  0, 100, 5.0f);
		items[6]  = new ShopItem(6,  0, 10,  20.0f);
		items[7]  = new ShopItem(7,  0, 50,  10.0f);
		items[8]  = new ShopItem(8,  0, 20,  10.0f);
		items[9]  = new ShopItem(9,  0, 70,  2.0f);
		items[10] = new ShopItem(10, 0, 50,  20.0f);
		items[11] = new ShopItem(11, 0, 60,  10.0f);
		items[12] = new ShopItem(12, 0, 60,  0.0f);
		items[13] = new ShopItem(13, 0, 120, 2.0f);
		items[14] = new ShopItem(14, 0, 60,  60.0f);
		items[15] = new ShopItem(15, 0, 50,  160.0f);
		items[16] = new ShopItem(16, 0, 130, 15.0f);
		items[17] = new ShopItem(17, 0, 80,  20.0f);
		items[18] = new ShopItem(18, 0, 120, 15.0f);
		items[19] = new ShopItem(19, 0, 70,  15.0f);
		items[20] = new ShopItem(20, 0, 90,  30.0f);
		items[21] = new ShopItem(21, 0, 150, 15.0f);
		items[22] = new ShopItem(22, 0, 120, 2.0f);
		items[23] = new ShopItem(23, 0, 130, 25.0f);
		items[24] = new ShopItem(24, 0, 70,  0.0f);
		items[25] = new ShopItem(25, 0, 70,  15.0f);
		items[26] = new ShopItem(26, 0, 200, 5.0f);
		items[27] = new ShopItem(27, 0, 100, 1.0f);
		items[28] = new ShopItem(28, 0, 150, 6.0f);
		items[29] = new ShopItem(29, 0, 200, 40.0f);

		// Debug: max out all shop items
		if (GameStage.isDebug())
		{
			for (int i = 0; i < TOTAL_ITEMS; i++)
				items[i].count = items[i].capacity;
		}
	}

	public static ShopItem getItem(int id)
	{
		// Out-of-range ids and an uninitialised table both return null.
		if (items == null || id < 0 || id >= items.length) return null;
		return items[id];
	}

	public static String describe(int id, int count)
	{
		if (id >= 0 && id < TOTAL_ITEMS)
		{
			ShopItem item = getItem(id);
			// The value is formatted with two decimals and substituted at placeholder index 0 of
			// the skill text.
			return MathUtil.replaceIndexed(GameStage.getSkillInfo(id), 0, String.format("%.2f", item.valueFor(count)));
		}
		else return null;
	}

	public int getCount()
	{
		return count;
	}

	public int getCapacity()
	{
		return capacity;
	}

	/**
	 * Uses the count passed in, not the stored field. Item 3 (capacity 10, scale 100) with count 5
	 * gives 50, and items with scale 0 always give 0.
	 */
	public float valueFor(int count)
	{
		return (scale * count) / capacity;
	}
}

/*
 * Holds eight ascending ints at indexes 1 to 8; index 0 stays 0; entries 2 and 3 differ by 136.
 */
package com.pribezo.tables2;

public final class ValueTable24 {

	public static final int[] table;

	static {
		table=new int[9];
		table[1] = 2039;
		table[2] = 3113;
		table[3] = 3249;
		table[4] = 5574;
		table[5] = 13869;
		table[6] = 15365;
		table[7] = 89262;
		table[8] = 156433;

	}

}

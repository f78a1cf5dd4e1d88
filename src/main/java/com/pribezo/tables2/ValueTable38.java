/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once when the class
 * initializes; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable38 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 127;
		table[2] = 278;
		table[3] = 477;
		table[4] = 602;
		table[5] = 789;
		table[6] = 945;
		table[7] = 1147;
		table[8] = 1272;
		table[9] = 1454;
		table[10] = 1663;
		table[11] = 1879;
		table[12] = 2231;
		table[13] = 2396;
		table[14] = 2626;
		table[15] = 2924;

	}

}

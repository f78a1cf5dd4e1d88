/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once at class
 * initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable25 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 90;
		table[2] = 162;
		table[3] = 276;
		table[4] = 360;
		table[5] = 442;
		table[6] = 523;
		table[7] = 611;
		table[8] = 700;
		table[9] = 781;
		table[10] = 878;
		table[11] = 970;
		table[12] = 1136;
		table[13] = 1226;
		table[14] = 1332;
		table[15] = 1487;

	}

}

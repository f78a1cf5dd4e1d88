/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, filled once at class
 * initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable32 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 186;
		table[2] = 379;
		table[3] = 706;
		table[4] = 872;
		table[5] = 1099;
		table[6] = 1297;
		table[7] = 1513;
		table[8] = 1679;
		table[9] = 1904;
		table[10] = 2142;
		table[11] = 2383;
		table[12] = 2843;
		table[13] = 3077;
		table[14] = 3329;
		table[15] = 3835;

	}

}

/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once at class
 * initialization; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable29 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 1540;
		table[2] = 3585;
		table[3] = 5618;
		table[4] = 7312;
		table[5] = 9856;
		table[6] = 12308;
		table[7] = 14632;
		table[8] = 16291;
		table[9] = 18896;
		table[10] = 21571;
		table[11] = 23872;
		table[12] = 28297;
		table[13] = 30707;
		table[14] = 33283;
		table[15] = 37980;

	}

}

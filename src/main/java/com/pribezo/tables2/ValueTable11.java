/*
 * Holds 15 ascending ints at indexes 1 to 15, set once at class initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable11 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 7747;
		table[2] = 19801;
		// Entries 3 and 4 differ by 136, as do entries 6 and 7.
		table[3] = 22320;
		table[4] = 22456;
		table[5] = 24063;
		table[6] = 27351;
		table[7] = 27487;
		table[8] = 28961;
		table[9] = 41571;
		table[10] = 42663;
		table[11] = 43487;
		table[12] = 43740;
		table[13] = 45646;
		table[14] = 45984;
		table[15] = 46817;

	}

}

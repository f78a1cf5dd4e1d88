/*
 * Holds 23 ascending ints at indexes 1 to 23 in a length-24 array, filled once in the static
 * initializer; index 0 keeps Java's default 0.
 */
package com.pribezo.tables2;

public final class ValueTable15 {

	public static final int[] table;

	static {
		table=new int[24];
		table[1] = 631;
		table[2] = 3442;
		table[3] = 4799;
		table[4] = 6315;
		table[5] = 7290;
		table[6] = 8183;
		table[7] = 8383;
		table[8] = 9716;
		table[9] = 11338;
		table[10] = 13520;
		table[11] = 14994;
		table[12] = 17655;
		table[13] = 19808;
		table[14] = 22574;
		table[15] = 24459;
		table[16] = 27396;
		table[17] = 28730;
		table[18] = 31443;
		table[19] = 33849;
		table[20] = 35326;
		table[21] = 36976;
		table[22] = 39419;
		table[23] = 43270;

	}

}

/*
 * Holds a fixed lookup array of 22 ascending ints at indexes 1 to 22, filled once when the class
 * is initialized; index 0 is never assigned and keeps Java's default 0.
 */
package com.pribezo.tables2;

public final class ValueTable01 {

	public static final int[] table;

	static {
		table=new int[23];
		table[1] = 136;
		table[2] = 272;
		table[3] = 408;
		table[4] = 2013;
		table[5] = 3640;
		table[6] = 6015;
		table[7] = 8394;
		table[8] = 12367;
		table[9] = 13841;
		table[10] = 13977;
		table[11] = 15245;
		table[12] = 18395;
		table[13] = 19684;
		table[14] = 21450;
		table[15] = 23256;
		table[16] = 25691;
		table[17] = 28560;
		table[18] = 32033;
		table[19] = 36549;
		table[20] = 41127;
		table[21] = 45842;
		table[22] = 50397;

	}

}

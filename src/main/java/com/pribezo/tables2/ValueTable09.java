/*
 * Holds 18 ascending ints at indexes 1 to 18, set once when the class initializes; index 0 is
 * never written and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable09 {

	public static final int[] table;

	static {
		table=new int[19];
		table[1] = 593;
		table[2] = 949;
		table[3] = 1729;
		table[4] = 2513;
		table[5] = 3091;
		table[6] = 3790;
		table[7] = 4554;
		table[8] = 5213;
		table[9] = 6067;
		table[10] = 6829;
		table[11] = 7031;
		table[12] = 7295;
		table[13] = 7473;
		table[14] = 8873;
		table[15] = 9558;
		table[16] = 10274;
		table[17] = 11896;
		table[18] = 12873;

	}

}

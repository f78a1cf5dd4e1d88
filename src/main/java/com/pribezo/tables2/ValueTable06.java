/*
 * Holds 19 ascending ints at indexes 1 to 19 in an array of length 20, assigned once in the static
 * initializer; index 0 is left at Java's default 0.
 */
package com.pribezo.tables2;

public final class ValueTable06 {

	public static final int[] table;

	static {
		table=new int[20];
		table[1] = 1989;
		table[2] = 3093;
		table[3] = 4657;
		table[4] = 7009;
		table[5] = 9090;
		table[6] = 11207;
		table[7] = 13271;
		table[8] = 14745;
		table[9] = 16852;
		table[10] = 19021;
		table[11] = 19932;
		table[12] = 22100;
		table[13] = 22979;
		table[14] = 23616;
		table[15] = 26207;
		table[16] = 27470;
		table[17] = 28106;
		table[18] = 29492;
		table[19] = 30377;

	}

}

/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, assigned once in the static
 * initializer; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable33 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 45;
		table[2] = 89;
		table[3] = 158;
		table[4] = 206;
		table[5] = 271;
		table[6] = 322;
		table[7] = 377;
		table[8] = 425;
		table[9] = 472;
		table[10] = 521;
		table[11] = 575;
		table[12] = 641;
		table[13] = 684;
		table[14] = 737;
		table[15] = 811;

	}

}

/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once in the static
 * initializer; index 0 is never written and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable36 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 678;
		table[2] = 1582;
		table[3] = 2509;
		table[4] = 3232;
		table[5] = 4263;
		table[6] = 5090;
		table[7] = 6142;
		table[8] = 6864;
		table[9] = 7910;
		table[10] = 8966;
		table[11] = 10000;
		table[12] = 11989;
		table[13] = 13104;
		table[14] = 14158;
		table[15] = 16114;

	}

}

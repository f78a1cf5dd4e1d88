/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, assigned once in the static
 * initializer; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable30 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 91;
		table[2] = 198;
		table[3] = 329;
		table[4] = 434;
		table[5] = 577;
		table[6] = 680;
		table[7] = 813;
		table[8] = 921;
		table[9] = 1052;
		table[10] = 1191;
		table[11] = 1318;
		table[12] = 1570;
		table[13] = 1705;
		table[14] = 1857;
		table[15] = 2125;

	}

}

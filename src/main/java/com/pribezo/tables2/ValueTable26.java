/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, assigned once in the static
 * initializer; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable26 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 84;
		table[2] = 184;
		table[3] = 312;
		table[4] = 396;
		table[5] = 512;
		table[6] = 606;
		table[7] = 722;
		table[8] = 809;
		table[9] = 923;
		table[10] = 1038;
		table[11] = 1151;
		table[12] = 1395;
		table[13] = 1494;
		table[14] = 1638;
		table[15] = 1822;

	}

}

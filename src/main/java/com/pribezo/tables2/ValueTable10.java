/*
 * Holds 14 ascending ints at indexes 1 to 14 in a length-15 array, set once in the static
 * initializer; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable10 {

	public static final int[] table;

	static {
		table=new int[15];
		table[1] = 393;
		table[2] = 627;
		table[3] = 1178;
		table[4] = 1688;
		table[5] = 2083;
		table[6] = 2502;
		table[7] = 2962;
		table[8] = 3347;
		table[9] = 3832;
		table[10] = 4288;
		table[11] = 4496;
		table[12] = 4915;
		table[13] = 5522;
		table[14] = 6109;

	}

}

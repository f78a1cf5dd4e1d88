/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, filled once in the static
 * initializer; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable39 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 311;
		table[2] = 641;
		table[3] = 1137;
		table[4] = 1463;
		table[5] = 1882;
		table[6] = 2219;
		table[7] = 2608;
		table[8] = 2932;
		table[9] = 3328;
		table[10] = 3720;
		table[11] = 4099;
		table[12] = 4783;
		table[13] = 5124;
		table[14] = 5573;
		table[15] = 6225;

	}

}

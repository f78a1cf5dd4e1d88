/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, filled once when the class
 * initializes; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable35 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 555;
		table[2] = 1280;
		table[3] = 2158;
		table[4] = 2761;
		table[5] = 3807;
		table[6] = 4540;
		table[7] = 5495;
		table[8] = 6101;
		table[9] = 6952;
		table[10] = 7973;
		table[11] = 8922;
		table[12] = 10679;
		table[13] = 11487;
		table[14] = 12624;
		table[15] = 14190;

	}

}

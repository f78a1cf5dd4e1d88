/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, filled once when the class
 * initializes; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable27 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 248;
		table[2] = 523;
		table[3] = 869;
		table[4] = 1101;
		table[5] = 1422;
		table[6] = 1700;
		table[7] = 2042;
		table[8] = 2273;
		table[9] = 2593;
		table[10] = 2939;
		table[11] = 3260;
		table[12] = 3879;
		table[13] = 4184;
		table[14] = 4545;
		table[15] = 5103;

	}

}

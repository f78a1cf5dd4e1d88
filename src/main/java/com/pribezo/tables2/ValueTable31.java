/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once when the class
 * initializes; index 0 is never written and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable31 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 3392;
		table[2] = 7017;
		table[3] = 11829;
		table[4] = 14801;
		table[5] = 18912;
		table[6] = 22405;
		table[7] = 26257;
		table[8] = 29298;
		table[9] = 33211;
		table[10] = 37616;
		table[11] = 41916;
		table[12] = 50599;
		table[13] = 54567;
		table[14] = 59301;
		table[15] = 67939;

	}

}

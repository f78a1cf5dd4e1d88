/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, assigned once at class
 * initialization; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable37 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 1248;
		table[2] = 2011;
		table[3] = 2944;
		table[4] = 3567;
		table[5] = 4404;
		table[6] = 5180;
		table[7] = 6002;
		table[8] = 6640;
		table[9] = 7470;
		table[10] = 8334;
		table[11] = 9182;
		table[12] = 10742;
		table[13] = 11624;
		table[14] = 12586;
		table[15] = 14092;

	}

}

/*
 * Holds nine ascending ints at indexes 1 to 9, set once at class initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable04 {

	public static final int[] table;

	static {
		table=new int[10];
		table[1] = 981;
		table[2] = 1595;
		table[3] = 2523;
		table[4] = 3544;
		table[5] = 4471;
		table[6] = 5380;
		table[7] = 6430;
		table[8] = 7220;
		table[9] = 8305;

	}

}

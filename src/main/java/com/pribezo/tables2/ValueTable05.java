/*
 * Holds nine ascending ints at indexes 1 to 9, assigned once in the static initializer; index 0
 * stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable05 {

	public static final int[] table;

	static {
		table=new int[10];
		table[1] = 819;
		table[2] = 1281;
		table[3] = 2240;
		table[4] = 3224;
		table[5] = 4028;
		table[6] = 4989;
		table[7] = 5929;
		table[8] = 6764;
		table[9] = 7761;

	}

}

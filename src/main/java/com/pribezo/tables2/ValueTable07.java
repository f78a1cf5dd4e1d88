/*
 * Holds nine ascending ints at indexes 1 to 9, set once at class initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable07 {

	public static final int[] table;

	static {
		table=new int[10];
		table[1] = 1149;
		table[2] = 1913;
		table[3] = 3029;
		table[4] = 4219;
		table[5] = 5223;
		table[6] = 6345;
		table[7] = 7549;
		table[8] = 8514;
		table[9] = 9702;

	}

}

/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once at class
 * initialization; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable40 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 522;
		table[2] = 1010;
		table[3] = 1772;
		table[4] = 2184;
		table[5] = 2773;
		table[6] = 3296;
		table[7] = 3921;
		table[8] = 4406;
		table[9] = 4980;
		table[10] = 5579;
		table[11] = 6198;
		table[12] = 7459;
		table[13] = 8010;
		table[14] = 8712;
		table[15] = 9881;

	}

}

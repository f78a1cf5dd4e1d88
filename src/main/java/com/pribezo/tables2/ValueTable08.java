/*
 * Holds ten ascending ints at indexes 1 to 10, filled once when the class initializes; index 0
 * stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable08 {

	public static final int[] table;

	static {
		table=new int[11];
		table[1] = 1289;
		table[2] = 1965;
		table[3] = 3249;
		table[4] = 4580;
		table[5] = 5795;
		table[6] = 7051;
		table[7] = 8394;
		table[8] = 10015;
		table[9] = 11458;
		table[10] = 12816;

	}

}

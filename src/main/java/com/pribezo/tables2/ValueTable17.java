/*
 * Holds seven ascending ints at indexes 1 to 7; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable17 {

	public static final int[] table;

	static {
		table=new int[8];
		table[1] = 296;
		table[2] = 500;
		table[3] = 678;
		table[4] = 854;
		table[5] = 1131;
		table[6] = 1317;
		table[7] = 1545;

	}

}

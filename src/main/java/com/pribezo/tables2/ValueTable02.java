/*
 * Holds three ascending ints at indexes 1 to 3; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable02 {

	public static final int[] table;

	static {
		table=new int[4];
		table[1] = 34737;
		table[2] = 36965;
		table[3] = 39866;

	}

}

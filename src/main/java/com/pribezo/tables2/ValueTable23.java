/*
 * Holds two ascending ints at indexes 1 and 2; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable23 {

	public static final int[] table;

	static {
		table=new int[3];
		table[1] = 41830;
		table[2] = 43150;

	}

}

/*
 * Holds a single int at index 1; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable21 {

	public static final int[] table;

	static {
		table=new int[2];
		table[1] = 3510;

	}

}

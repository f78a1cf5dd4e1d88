/*
 * Holds a one-element array whose only slot, index 0, stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable13 {

	public static final int[] table;

	static {
		table=new int[1];

	}

}

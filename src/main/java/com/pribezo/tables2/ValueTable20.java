/*
 * Holds seven ascending ints at indexes 1 to 7; index 0 stays 0.
 */
package com.pribezo.tables2;

public final class ValueTable20 {

	public static final int[] table;

	static {
		table=new int[8];
		table[1] = 23690;
		table[2] = 50752;
		table[3] = 63088;
		table[4] = 65367;
		// Entries 4 and 5 differ by 136, as do entries 6 and 7.
		table[5] = 65503;
		table[6] = 67818;
		table[7] = 67954;

	}

}

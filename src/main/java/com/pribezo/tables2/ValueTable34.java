/*
 * Holds 15 ascending ints at indexes 1 to 15 in a length-16 array, set once at class
 * initialization; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable34 {

	public static final int[] table;

	static {
		table=new int[16];
		table[1] = 779;
		table[2] = 1682;
		table[3] = 2757;
		table[4] = 3492;
		table[5] = 4432;
		table[6] = 5353;
		table[7] = 6265;
		table[8] = 6996;
		table[9] = 8001;
		table[10] = 9069;
		table[11] = 10039;
		table[12] = 12114;
		table[13] = 13139;
		table[14] = 14253;
		table[15] = 16560;

	}

}

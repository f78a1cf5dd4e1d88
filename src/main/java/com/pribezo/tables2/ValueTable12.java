/*
 * Holds 23 ascending ints at indexes 1 to 23 in a length-24 array, assigned once in the static
 * initializer; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable12 {

	public static final int[] table;

	static {
		table=new int[24];
		table[1] = 21861;
		table[2] = 37442;
		table[3] = 45459;
		table[4] = 68050;
		table[5] = 81241;
		table[6] = 114094;
		table[7] = 123359;
		table[8] = 125290;
		table[9] = 127386;
		table[10] = 129340;
		table[11] = 131565;
		table[12] = 133527;
		table[13] = 136764;
		table[14] = 138841;
		table[15] = 142098;
		// Entries 16 to 18 step by 136 each, and entries 19 and 20 differ by 136 too.
		table[16] = 144105;
		table[17] = 144241;
		table[18] = 144377;
		table[19] = 170879;
		table[20] = 171015;
		table[21] = 176153;
		table[22] = 206461;
		table[23] = 211943;

	}

}

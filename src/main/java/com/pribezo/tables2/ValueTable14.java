/*
 * Holds 29 ascending ints at indexes 1 to 29 in a length-30 array, set once when the class
 * initializes; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable14 {

	public static final int[] table;

	static {
		table=new int[30];
		table[1] = 4511;
		table[2] = 9386;
		table[3] = 14673;
		// Entries 4 to 7 step by exactly 136 each, from 17378 to 17786.
		table[4] = 17378;
		table[5] = 17514;
		table[6] = 17650;
		table[7] = 17786;
		table[8] = 19565;
		table[9] = 28806;
		table[10] = 36823;
		table[11] = 39108;
		table[12] = 61699;
		table[13] = 89619;
		table[14] = 122472;
		table[15] = 131737;
		table[16] = 142436;
		table[17] = 147806;
		table[18] = 149844;
		table[19] = 169619;
		table[20] = 170230;
		table[21] = 234580;
		table[22] = 236630;
		table[23] = 238348;
		table[24] = 240989;
		table[25] = 243191;
		table[26] = 262799;
		table[27] = 265733;
		table[28] = 322089;
		table[29] = 339769;

	}

}

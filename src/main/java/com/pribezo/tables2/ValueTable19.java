/*
 * Holds 29 ascending ints at indexes 1 to 29, set once in the static initializer; index 0 is never
 * assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable19 {

	public static final int[] table;

	static {
		// Length 30 is one past the last assigned index, so valid reads run from 0 to 29.
		table=new int[30];
		table[1] = 15607;
		table[2] = 35772;
		table[3] = 47218;
		table[4] = 73625;
		table[5] = 95384;
		table[6] = 132434;
		table[7] = 159210;
		table[8] = 180938;
		table[9] = 210040;
		table[10] = 240469;
		table[11] = 260864;
		table[12] = 280968;
		table[13] = 302504;
		table[14] = 317567;
		table[15] = 333756;
		table[16] = 357082;
		table[17] = 382024;
		table[18] = 416682;
		table[19] = 431637;
		table[20] = 458132;
		table[21] = 481853;
		table[22] = 505547;
		table[23] = 530255;
		table[24] = 558262;
		table[25] = 585122;
		table[26] = 600842;
		table[27] = 621782;
		table[28] = 644623;
		table[29] = 671199;

	}

}

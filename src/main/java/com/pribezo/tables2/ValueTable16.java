/*
 * Holds 40 ascending ints at indexes 1 to 40 in a length-41 array, filled once when the class is
 * first initialized; index 0 is never assigned and reads 0.
 */
package com.pribezo.tables2;

public final class ValueTable16 {

	public static final int[] table;

	static {
		// Length 41 is one past the last assigned index, so index 41 or beyond throws
		// ArrayIndexOutOfBoundsException.
		table=new int[41];
		table[1] = 2945;
		table[2] = 8030;
		table[3] = 22061;
		table[4] = 29012;
		table[5] = 30053;
		table[6] = 30394;
		table[7] = 32776;
		table[8] = 34999;
		table[9] = 43767;
		table[10] = 50158;
		table[11] = 51566;
		// Entries 12 and 13 differ by 136, and so do entries 35 and 36.
		table[12] = 60935;
		table[13] = 61071;
		table[14] = 90983;
		table[15] = 92800;
		table[16] = 95949;
		table[17] = 96896;
		table[18] = 98614;
		table[19] = 103504;
		table[20] = 110276;
		table[21] = 119934;
		table[22] = 121408;
		table[23] = 126104;
		table[24] = 133567;
		table[25] = 133888;
		table[26] = 134228;
		table[27] = 135832;
		table[28] = 137394;
		table[29] = 138550;
		table[30] = 139707;
		table[31] = 140529;
		table[32] = 141338;
		table[33] = 142841;
		table[34] = 144316;
		table[35] = 149251;
		table[36] = 149387;
		table[37] = 149575;
		table[38] = 149755;
		table[39] = 149946;
		table[40] = 150126;

	}

}

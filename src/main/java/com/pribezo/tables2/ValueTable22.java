/*
 * Holds 16 ascending ints at indexes 1 to 16, set once at class initialization; index 0 stays 0,
 * and the largest, 1414243, fits easily in int.
 */
package com.pribezo.tables2;

public final class ValueTable22 {

	public static final int[] table;

	static {
		table=new int[17];
		table[1] = 338813;
		table[2] = 664901;
		table[3] = 808210;
		table[4] = 905380;
		table[5] = 1008587;
		table[6] = 1058183;
		table[7] = 1114553;
		table[8] = 1166434;
		table[9] = 1200673;
		table[10] = 1223912;
		table[11] = 1242711;
		table[12] = 1279589;
		table[13] = 1326270;
		table[14] = 1338668;
		table[15] = 1346040;
		table[16] = 1414243;

	}

}

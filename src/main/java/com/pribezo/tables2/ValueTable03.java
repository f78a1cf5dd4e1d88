/*
 * Holds a lookup array of 90 ascending ints at indexes 1 to 90, set once in the static initializer
 * when the class is first initialized; index 0 is never assigned and reads as 0, so the first
 * entry is not zero.
 */
package com.pribezo.tables2;

public final class ValueTable03 {

	/**
	 * final fixes only the array reference, so every user of the class reads the same element
	 * storage.
	 */
	public static final int[] table;

	static {
		// Length 91 is one past the last assigned index, so reads from 0 to 90 succeed and index
		// 91 throws ArrayIndexOutOfBoundsException.
		table=new int[91];
		table[1] = 4228;
		table[2] = 17066;
		table[3] = 18569;
		table[4] = 20079;
		table[5] = 24747;
		table[6] = 25090;
		table[7] = 25423;
		table[8] = 26341;
		table[9] = 28122;
		table[10] = 34745;
		table[11] = 35604;
		table[12] = 39722;
		table[13] = 43793;
		table[14] = 47638;
		table[15] = 50870;
		table[16] = 51495;
		table[17] = 51682;
		table[18] = 52378;
		table[19] = 60271;
		table[20] = 63750;
		table[21] = 66572;
		table[22] = 69183;
		table[23] = 73719;
		table[24] = 76460;
		table[25] = 77360;
		table[26] = 77792;
		table[27] = 84708;
		table[28] = 86177;
		table[29] = 97029;
		table[30] = 99459;
		table[31] = 106104;
		table[32] = 111337;
		table[33] = 112658;
		table[34] = 113797;
		table[35] = 115342;
		table[36] = 118733;
		table[37] = 126900;
		table[38] = 134171;
		table[39] = 157234;
		table[40] = 157370;
		table[41] = 159956;
		table[42] = 161067;
		table[43] = 162630;
		// Entries 44 to 46 step by exactly 136 each: 163985, 164121, 164257.
		table[44] = 163985;
		table[45] = 164121;
		table[46] = 164257;
		table[47] = 172371;
		table[48] = 178099;
		table[49] = 180382;
		table[50] = 180488;
		table[51] = 181905;
		table[52] = 183330;
		table[53] = 184574;
		table[54] = 188027;
		// Entries 55 to 57 also step by 136: 193705, 193841, 193977.
		table[55] = 193705;
		table[56] = 193841;
		table[57] = 193977;
		table[58] = 196956;
		table[59] = 197173;
		table[60] = 197391;
		table[61] = 199473;
		table[62] = 199815;
		table[63] = 202279;
		table[64] = 202544;
		table[65] = 202974;
		table[66] = 203151;
		table[67] = 203328;
		table[68] = 203790;
		table[69] = 204014;
		table[70] = 204495;
		table[71] = 204748;
		table[72] = 204952;
		table[73] = 205231;
		table[74] = 214450;
		table[75] = 214586;
		table[76] = 214722;
		table[77] = 219853;
		table[78] = 224826;
		table[79] = 234507;
		// Entries 79 to 82 step by 136 as well, running from 234507 to 234915.
		table[80] = 234643;
		table[81] = 234779;
		table[82] = 234915;
		table[83] = 241927;
		table[84] = 250049;
		table[85] = 254784;
		table[86] = 277344;
		table[87] = 310736;
		table[88] = 330806;
		table[89] = 334326;
		table[90] = 339168;

	}

}

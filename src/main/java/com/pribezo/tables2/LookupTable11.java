/*
 * Provides a fifty-entry int table that the static initializer fills once when the class is first
 * initialized; index 0 is never assigned and reads as 0, and indices 1 to 49 rise strictly from
 * 15991 to 863364.
 */
package com.pribezo.tables2;

public final class LookupTable11
{
    /**
     * Being final fixes only which array the field refers to; the elements can still be written
     * through it, and any such write is seen by every reader of the shared array.
     */
    public static final int[] values;
    
    static {
        (values = new int[50])[1] = 15991;
        LookupTable11.values[2] = 29651;
        LookupTable11.values[3] = 43104;
        // Steps between neighbours vary widely, for example 43104 to 66660 is 23556 while 29651 to
        // 43104 is 13453.
        LookupTable11.values[4] = 66660;
        LookupTable11.values[5] = 82149;
        LookupTable11.values[6] = 108651;
        LookupTable11.values[7] = 121350;
        LookupTable11.values[8] = 136931;
        LookupTable11.values[9] = 149034;
        LookupTable11.values[10] = 171671;
        LookupTable11.values[11] = 184919;
        LookupTable11.values[12] = 202583;
        LookupTable11.values[13] = 215774;
        LookupTable11.values[14] = 226499;
        LookupTable11.values[15] = 232482;
        LookupTable11.values[16] = 243647;
        LookupTable11.values[17] = 257060;
        LookupTable11.values[18] = 266074;
        LookupTable11.values[19] = 276870;
        LookupTable11.values[20] = 284774;
        LookupTable11.values[21] = 292394;
        LookupTable11.values[22] = 305330;
        LookupTable11.values[23] = 319614;
        LookupTable11.values[24] = 333063;
        LookupTable11.values[25] = 347335;
        LookupTable11.values[26] = 361276;
        LookupTable11.values[27] = 378582;
        LookupTable11.values[28] = 403593;
        LookupTable11.values[29] = 422966;
        LookupTable11.values[30] = 433913;
        LookupTable11.values[31] = 450186;
        LookupTable11.values[32] = 465789;
        LookupTable11.values[33] = 485080;
        LookupTable11.values[34] = 492978;
        LookupTable11.values[35] = 508612;
        LookupTable11.values[36] = 536056;
        LookupTable11.values[37] = 557578;
        LookupTable11.values[38] = 585084;
        LookupTable11.values[39] = 599544;
        LookupTable11.values[40] = 622789;
        LookupTable11.values[41] = 656962;
        LookupTable11.values[42] = 673443;
        LookupTable11.values[43] = 708462;
        LookupTable11.values[44] = 732571;
        LookupTable11.values[45] = 762755;
        LookupTable11.values[46] = 790312;
        LookupTable11.values[47] = 810889;
        LookupTable11.values[48] = 840444;
        // Index 49 is the last, matching the length of 50 set in the first assignment.
        LookupTable11.values[49] = 863364;
    }
}

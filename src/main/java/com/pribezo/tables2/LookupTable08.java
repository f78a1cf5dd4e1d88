/*
 * Provides a thirty-eight-entry int table filled once during class initialization, with index 0
 * left at the default 0 and indices 1 to 37 rising strictly from 2815 to 101005.
 */
package com.pribezo.tables2;

public final class LookupTable08
{
    /**
     * Length 38 is one past the highest index written; reading values[38] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] values;
    
    static {
        (values = new int[38])[1] = 2815;
        LookupTable08.values[2] = 5504;
        LookupTable08.values[3] = 8528;
        LookupTable08.values[4] = 10002;
        // Several neighbouring entries differ by exactly 136, for example 10002 to 10138 here and
        // the run 13171, 13307, 13443, 13579 below.
        LookupTable08.values[5] = 10138;
        LookupTable08.values[6] = 12497;
        LookupTable08.values[7] = 12633;
        LookupTable08.values[8] = 13171;
        LookupTable08.values[9] = 13307;
        LookupTable08.values[10] = 13443;
        LookupTable08.values[11] = 13579;
        LookupTable08.values[12] = 14262;
        LookupTable08.values[13] = 15831;
        // The gap jumps here: 28243 minus 15831 is 12412.
        LookupTable08.values[14] = 28243;
        LookupTable08.values[15] = 35802;
        LookupTable08.values[16] = 38374;
        LookupTable08.values[17] = 38510;
        LookupTable08.values[18] = 41732;
        LookupTable08.values[19] = 41868;
        LookupTable08.values[20] = 42004;
        LookupTable08.values[21] = 43433;
        LookupTable08.values[22] = 44924;
        LookupTable08.values[23] = 46694;
        LookupTable08.values[24] = 48647;
        LookupTable08.values[25] = 48783;
        LookupTable08.values[26] = 48919;
        LookupTable08.values[27] = 54150;
        LookupTable08.values[28] = 56578;
        LookupTable08.values[29] = 58887;
        LookupTable08.values[30] = 61341;
        LookupTable08.values[31] = 72535;
        LookupTable08.values[32] = 74095;
        LookupTable08.values[33] = 84919;
        LookupTable08.values[34] = 87113;
        LookupTable08.values[35] = 97773;
        LookupTable08.values[36] = 100106;
        LookupTable08.values[37] = 101005;
    }
}

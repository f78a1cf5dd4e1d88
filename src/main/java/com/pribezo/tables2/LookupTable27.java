/*
 * Holds a thirty-five-entry int table filled once during class initialization; index 0 keeps the
 * default 0 and indices 1 to 34 rise strictly from 728 to 139735.
 */
package com.pribezo.tables2;

public final class LookupTable27
{
    /**
     * Length 35 is one past the highest assigned index, 34.
     */
    public static final int[] values;
    
    static {
        (values = new int[35])[1] = 728;
        LookupTable27.values[2] = 1213;
        LookupTable27.values[3] = 1460;
        LookupTable27.values[4] = 1700;
        LookupTable27.values[5] = 6449;
        LookupTable27.values[6] = 8155;
        LookupTable27.values[7] = 9578;
        LookupTable27.values[8] = 12801;
        // The largest single step lands here: 12801 to 35420 is 22619.
        LookupTable27.values[9] = 35420;
        LookupTable27.values[10] = 36807;
        LookupTable27.values[11] = 39487;
        LookupTable27.values[12] = 41535;
        LookupTable27.values[13] = 48787;
        LookupTable27.values[14] = 49911;
        LookupTable27.values[15] = 51111;
        LookupTable27.values[16] = 55690;
        // Two pairs differ by exactly 136: 55690 to 55826 here and 97775 to 97911 below.
        LookupTable27.values[17] = 55826;
        LookupTable27.values[18] = 57868;
        LookupTable27.values[19] = 59211;
        LookupTable27.values[20] = 66320;
        LookupTable27.values[21] = 73155;
        LookupTable27.values[22] = 76831;
        LookupTable27.values[23] = 84106;
        LookupTable27.values[24] = 88364;
        LookupTable27.values[25] = 89171;
        LookupTable27.values[26] = 97775;
        LookupTable27.values[27] = 97911;
        LookupTable27.values[28] = 101271;
        LookupTable27.values[29] = 108977;
        LookupTable27.values[30] = 122532;
        LookupTable27.values[31] = 124204;
        LookupTable27.values[32] = 131878;
        LookupTable27.values[33] = 135933;
        LookupTable27.values[34] = 139735;
    }
}

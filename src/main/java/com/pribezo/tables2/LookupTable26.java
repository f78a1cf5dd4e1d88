/*
 * Holds a twenty-entry int table filled once by the static initializer; index 0 keeps the default
 * 0 and indices 1 to 19 rise strictly from 12294 to 219962.
 */
package com.pribezo.tables2;

public final class LookupTable26
{
    /**
     * Length 20 is one past the last index written, so valid indices run 0 to 19.
     */
    public static final int[] values;
    
    static {
        (values = new int[20])[1] = 12294;
        LookupTable26.values[2] = 18686;
        LookupTable26.values[3] = 26948;
        LookupTable26.values[4] = 38774;
        LookupTable26.values[5] = 47344;
        LookupTable26.values[6] = 57509;
        LookupTable26.values[7] = 67056;
        LookupTable26.values[8] = 77549;
        LookupTable26.values[9] = 87399;
        LookupTable26.values[10] = 92453;
        LookupTable26.values[11] = 110404;
        LookupTable26.values[12] = 130039;
        LookupTable26.values[13] = 140578;
        LookupTable26.values[14] = 146725;
        LookupTable26.values[15] = 157582;
        LookupTable26.values[16] = 162201;
        LookupTable26.values[17] = 179448;
        LookupTable26.values[18] = 199033;
        LookupTable26.values[19] = 219962;
    }
}

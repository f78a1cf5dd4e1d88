/*
 * Provides a sixteen-entry int table set once during class initialization; index 0 stays 0 and
 * indices 1 to 15 rise strictly to 523552.
 */
package com.pribezo.tables2;

public final class LookupTable12
{
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 844;
        LookupTable12.values[2] = 8296;
        // Steps widen up to index 7 and then narrow: 8296 to 29690 is 21394, 270749 to 322293 is
        // 51544.
        LookupTable12.values[3] = 29690;
        LookupTable12.values[4] = 65145;
        LookupTable12.values[5] = 109063;
        LookupTable12.values[6] = 160433;
        LookupTable12.values[7] = 216322;
        LookupTable12.values[8] = 270749;
        LookupTable12.values[9] = 322293;
        LookupTable12.values[10] = 369072;
        LookupTable12.values[11] = 409701;
        LookupTable12.values[12] = 445319;
        LookupTable12.values[13] = 474812;
        LookupTable12.values[14] = 500936;
        LookupTable12.values[15] = 523552;
    }
}

/*
 * Builds a sixteen-entry int table once, in the static initializer run when the class is first
 * initialized; index 0 keeps the default 0 and indices 1 to 15 rise strictly, 181 up to 4151.
 */
package com.pribezo.tables2;

public final class LookupTable01
{
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 181;
        LookupTable01.values[2] = 396;
        LookupTable01.values[3] = 643;
        LookupTable01.values[4] = 830;
        LookupTable01.values[5] = 1108;
        LookupTable01.values[6] = 1380;
        LookupTable01.values[7] = 1658;
        LookupTable01.values[8] = 1849;
        LookupTable01.values[9] = 2116;
        LookupTable01.values[10] = 2388;
        LookupTable01.values[11] = 2624;
        LookupTable01.values[12] = 3094;
        LookupTable01.values[13] = 3348;
        LookupTable01.values[14] = 3682;
        LookupTable01.values[15] = 4151;
    }
}

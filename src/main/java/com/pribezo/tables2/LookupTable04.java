/*
 * Keeps a sixteen-entry int table that the static block fills once on class initialization: index
 * 0 stays 0 and indices 1 to 15 rise strictly from 1317 to 29086.
 */
package com.pribezo.tables2;

public final class LookupTable04
{
    /**
     * Length 16 is one past the highest index written.
     */
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 1317;
        LookupTable04.values[2] = 2810;
        LookupTable04.values[3] = 4861;
        LookupTable04.values[4] = 6056;
        LookupTable04.values[5] = 7772;
        LookupTable04.values[6] = 9247;
        LookupTable04.values[7] = 10907;
        LookupTable04.values[8] = 12180;
        LookupTable04.values[9] = 13998;
        LookupTable04.values[10] = 15761;
        LookupTable04.values[11] = 17536;
        LookupTable04.values[12] = 21362;
        LookupTable04.values[13] = 23031;
        LookupTable04.values[14] = 25175;
        LookupTable04.values[15] = 29086;
    }
}

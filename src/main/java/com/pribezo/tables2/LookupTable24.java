/*
 * Holds a ten-entry int table filled once at class initialization; index 0 stays 0 and indices 1
 * to 9 rise strictly from 21265 to 68637.
 */
package com.pribezo.tables2;

public final class LookupTable24
{
    public static final int[] values;
    
    static {
        (values = new int[10])[1] = 21265;
        LookupTable24.values[2] = 26489;
        LookupTable24.values[3] = 29590;
        LookupTable24.values[4] = 32359;
        LookupTable24.values[5] = 36597;
        LookupTable24.values[6] = 38386;
        LookupTable24.values[7] = 53303;
        LookupTable24.values[8] = 62542;
        LookupTable24.values[9] = 68637;
    }
}

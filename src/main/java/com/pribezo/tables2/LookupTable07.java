/*
 * Provides a seventeen-entry int table set once at class initialization; index 0 stays 0 and
 * indices 1 to 16 rise strictly from 2014 to 13436.
 */
package com.pribezo.tables2;

public final class LookupTable07
{
    /**
     * Length 17 is one past the highest index written, so index 17 is out of bounds.
     */
    public static final int[] values;
    
    static {
        (values = new int[17])[1] = 2014;
        LookupTable07.values[2] = 3597;
        LookupTable07.values[3] = 5699;
        LookupTable07.values[4] = 7006;
        LookupTable07.values[5] = 7420;
        LookupTable07.values[6] = 7565;
        LookupTable07.values[7] = 7872;
        LookupTable07.values[8] = 8310;
        LookupTable07.values[9] = 8420;
        LookupTable07.values[10] = 9236;
        LookupTable07.values[11] = 10895;
        LookupTable07.values[12] = 11127;
        LookupTable07.values[13] = 12063;
        LookupTable07.values[14] = 12292;
        LookupTable07.values[15] = 13220;
        LookupTable07.values[16] = 13436;
    }
}

/*
 * Holds a six-entry int table; index 0 stays 0 and indices 1 to 5 rise strictly from 1315 to
 * 69557.
 */
package com.pribezo.tables2;

public final class LookupTable23
{
    public static final int[] values;
    
    static {
        (values = new int[6])[1] = 1315;
        LookupTable23.values[2] = 9399;
        LookupTable23.values[3] = 32226;
        LookupTable23.values[4] = 44919;
        LookupTable23.values[5] = 69557;
    }
}

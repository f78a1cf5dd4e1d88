/*
 * Provides a sixteen-entry int table filled once by the static initializer; index 0 keeps the
 * default 0 and indices 1 to 15 climb strictly from 726 to 15603.
 */
package com.pribezo.tables2;

public final class LookupTable05
{
    /**
     * Sized 16, one past the last index written.
     */
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 726;
        LookupTable05.values[2] = 1612;
        LookupTable05.values[3] = 2557;
        LookupTable05.values[4] = 3336;
        LookupTable05.values[5] = 4334;
        LookupTable05.values[6] = 5260;
        LookupTable05.values[7] = 6222;
        LookupTable05.values[8] = 6998;
        LookupTable05.values[9] = 7984;
        LookupTable05.values[10] = 8976;
        LookupTable05.values[11] = 9975;
        LookupTable05.values[12] = 11657;
        LookupTable05.values[13] = 12642;
        LookupTable05.values[14] = 13698;
        LookupTable05.values[15] = 15603;
    }
}

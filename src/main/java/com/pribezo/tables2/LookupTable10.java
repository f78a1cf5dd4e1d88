/*
 * Provides a twenty-four-entry int table filled once at class initialization; index 0 stays 0 and
 * indices 1 to 23 rise strictly from 24157 to 240367.
 */
package com.pribezo.tables2;

public final class LookupTable10
{
    /**
     * Length 24 covers indices 0 to 23.
     */
    public static final int[] values;
    
    static {
        (values = new int[24])[1] = 24157;
        LookupTable10.values[2] = 31859;
        LookupTable10.values[3] = 32431;
        LookupTable10.values[4] = 33787;
        // Runs of smaller steps are broken by large jumps, such as 33787 to 56699 here, a gap of
        // 22912.
        LookupTable10.values[5] = 56699;
        LookupTable10.values[6] = 64411;
        LookupTable10.values[7] = 64999;
        LookupTable10.values[8] = 66457;
        LookupTable10.values[9] = 90020;
        LookupTable10.values[10] = 97889;
        LookupTable10.values[11] = 98425;
        LookupTable10.values[12] = 99758;
        LookupTable10.values[13] = 136910;
        LookupTable10.values[14] = 144458;
        LookupTable10.values[15] = 145027;
        LookupTable10.values[16] = 146414;
        LookupTable10.values[17] = 185195;
        LookupTable10.values[18] = 193023;
        LookupTable10.values[19] = 193623;
        LookupTable10.values[20] = 195294;
        LookupTable10.values[21] = 197161;
        LookupTable10.values[22] = 198470;
        LookupTable10.values[23] = 240367;
    }
}

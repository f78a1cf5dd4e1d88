/*
 * Provides a twenty-three-entry int table built once by the static initializer; index 0 keeps the
 * default 0 while indices 1 to 22 rise strictly from 4619 to 91136.
 */
package com.pribezo.tables2;

public final class LookupTable09
{
    /**
     * Length 23 is one past the highest assigned index, so any index from 0 to 22 is readable.
     */
    public static final int[] values;
    
    static {
        (values = new int[23])[1] = 4619;
        LookupTable09.values[2] = 5308;
        LookupTable09.values[3] = 9519;
        LookupTable09.values[4] = 13751;
        LookupTable09.values[5] = 14348;
        LookupTable09.values[6] = 18343;
        LookupTable09.values[7] = 21970;
        LookupTable09.values[8] = 28430;
        LookupTable09.values[9] = 32743;
        LookupTable09.values[10] = 39858;
        LookupTable09.values[11] = 42674;
        LookupTable09.values[12] = 45638;
        LookupTable09.values[13] = 50381;
        LookupTable09.values[14] = 53019;
        LookupTable09.values[15] = 57750;
        LookupTable09.values[16] = 59922;
        LookupTable09.values[17] = 61191;
        LookupTable09.values[18] = 68431;
        LookupTable09.values[19] = 75797;
        LookupTable09.values[20] = 80942;
        LookupTable09.values[21] = 84640;
        LookupTable09.values[22] = 91136;
    }
}

/*
 * Fills a fourteen-slot int array at class initialization; index 0 stays zero and indices 1 to 13
 * rise strictly from 12040 to 133279.
 */
package com.pribezo.tables;

public final class IntLookupTable37 {

    public static final int table[] = new int[14];

    static {

        table[1] = 12040;
        table[2] = 23454;
        table[3] = 33662;
        table[4] = 43830;
        table[5] = 55517;
        table[6] = 66966;
        table[7] = 80127;
        table[8] = 92875;
        table[9] = 98129;
        table[10] = 103308;
        table[11] = 113901;
        table[12] = 124352;
        table[13] = 133279;

    }

}

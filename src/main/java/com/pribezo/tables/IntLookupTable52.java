/*
 * Twelve-slot int array filled at class initialization: index 0 stays zero, and indices 1 to 11
 * rise strictly from 29070 to 848908.
 */
package com.pribezo.tables;

public final class IntLookupTable52 {

    public static final int table[] = new int[12];

    static {

        table[1] = 29070;
        table[2] = 270457;
        table[3] = 297439;
        table[4] = 340400;
        table[5] = 388185;
        table[6] = 442720;
        table[7] = 540808;
        table[8] = 565981;
        table[9] = 621046;
        table[10] = 801926;
        table[11] = 848908;

    }

}

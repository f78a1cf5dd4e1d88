/*
 * Nine-slot int array: index 0 stays zero, and indices 1 to 8 rise strictly from 27216 to 482318.
 */
package com.pribezo.tables;

public final class IntLookupTable50 {

    public static final int table[] = new int[9];

    static {

        table[1] = 27216;
        table[2] = 245041;
        table[3] = 296930;
        table[4] = 330125;
        table[5] = 384795;
        table[6] = 417705;
        table[7] = 468681;
        table[8] = 482318;

    }

}

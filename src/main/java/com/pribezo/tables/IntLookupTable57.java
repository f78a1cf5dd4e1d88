/*
 * Five-slot int array: index 0 stays zero, then four rising values.
 */
package com.pribezo.tables;

public final class IntLookupTable57 {

    public static final int table[] = new int[5];

    static {

        table[1] = 38054;
        table[2] = 76837;
        table[3] = 94664;
        table[4] = 126617;

    }

}

/*
 * Fills a 50-slot int array at class initialization; index 0 stays zero and indices 1 to 49 hold
 * strictly rising values from 169 to 785335.
 */
package com.pribezo.tables;

public final class IntLookupTable34 {

    /**
     * Valid indices are 0..49; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int table[] = new int[50];

    static {

        table[1] = 169;
        // Steps between neighbours are uneven: table[2] - table[1] = 29657 - 169 = 29488, while
        // table[3] - table[2] = 438.
        table[2] = 29657;
        table[3] = 30095;
        table[4] = 31240;
        table[5] = 40094;
        table[6] = 53155;
        table[7] = 59302;
        table[8] = 60035;
        table[9] = 60992;
        table[10] = 62182;
        table[11] = 63575;
        table[12] = 65177;
        table[13] = 67048;
        table[14] = 69217;
        table[15] = 71717;
        table[16] = 74615;
        table[17] = 77949;
        table[18] = 81689;
        table[19] = 85864;
        table[20] = 91088;
        table[21] = 96329;
        table[22] = 102515;
        table[23] = 111978;
        table[24] = 120401;
        table[25] = 121159;
        table[26] = 121969;
        table[27] = 124104;
        // Another large step over table[27]: 212441 - 124104 = 88337.
        table[28] = 212441;
        table[29] = 282454;
        table[30] = 311395;
        table[31] = 311703;
        table[32] = 326714;
        table[33] = 346601;
        table[34] = 378185;
        table[35] = 378733;
        table[36] = 378984;
        table[37] = 415381;
        table[38] = 532404;
        table[39] = 562315;
        table[40] = 566594;
        table[41] = 667842;
        table[42] = 699323;
        table[43] = 717797;
        table[44] = 767750;
        table[45] = 776559;
        table[46] = 777287;
        table[47] = 777772;
        table[48] = 784946;
        table[49] = 785335;

    }

}

/*
 * Fills a 24-slot int array at class initialization; index 0 stays zero and indices 1 to 23 rise
 * strictly from 58989 to 1431051.
 */
package com.pribezo.tables;

public final class IntLookupTable51 {

    /**
     * Valid indices are 0..23; steps vary, e.g. table[22] - table[21] = 1254011 - 1076060 =
     * 177951.
     */
    public static final int table[] = new int[24];

    static {

        table[1] = 58989;
        table[2] = 92895;
        table[3] = 110097;
        table[4] = 209771;
        table[5] = 270087;
        table[6] = 337409;
        table[7] = 430600;
        table[8] = 559352;
        table[9] = 610801;
        table[10] = 660464;
        table[11] = 706297;
        table[12] = 752246;
        table[13] = 783935;
        table[14] = 801238;
        table[15] = 845213;
        table[16] = 879119;
        table[17] = 937889;
        table[18] = 966782;
        table[19] = 1006148;
        table[20] = 1031800;
        table[21] = 1076060;
        table[22] = 1254011;
        table[23] = 1431051;

    }

}

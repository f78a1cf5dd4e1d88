/*
 * Five ascending ints starting at zero, valid indexes 0 to 4.
 */
package com.pribezo.tables;

public final class IntTableDt {
    public static final int[] values = { 0, 112015, 114833, 236217, 395492 };
}

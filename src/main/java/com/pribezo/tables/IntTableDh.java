/*
 * Three ascending ints starting at zero, read by index 0 to 2.
 */
package com.pribezo.tables;

public final class IntTableDh {
    public static final int[] values = { 0, 88092, 191280 };
}

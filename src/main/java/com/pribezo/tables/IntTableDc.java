/*
 * Three ascending ints starting at zero, read by index 0 to 2.
 */
package com.pribezo.tables;

public final class IntTableDc {
    public static final int[] values = { 0, 179260, 363283 };
}

/*
 * Three ascending ints starting at zero, read by index 0 to 2.
 */
package com.pribezo.tables;

public final class IntTableDs {
    public static final int[] values = { 0, 120564, 124871 };
}

/*
 * Three ascending ints starting at zero, read by index 0 to 2.
 */
package com.pribezo.tables;

public final class IntTableDw {
    public static final int[] values = { 0, 143288, 144794 };
}

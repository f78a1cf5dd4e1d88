/*
 * Four ascending ints starting at zero, valid indexes 0 to 3.
 */
package com.pribezo.tables;

public final class IntTableDo {
    public static final int[] values = { 0, 95957, 174506, 239848 };
}

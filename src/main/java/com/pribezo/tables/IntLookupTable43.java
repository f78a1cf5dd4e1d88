/*
 * Exposes a one-element int array whose only entry stays zero.
 */
package com.pribezo.tables;

public final class IntLookupTable43 {

    public static final int table[] = new int[1];

}

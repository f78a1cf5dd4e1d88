/*
 * Single mutable static switch, false until some code sets it.
 */
package com.game.app;

public class DebugFlags {

    public static boolean enabled;
}

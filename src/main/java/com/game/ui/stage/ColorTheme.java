/*
 * Six int constants, THEME_1 to THEME_6 with values 1 to 6; the private constructor keeps the
 * class from being instantiated.
 */
package com.game.ui.stage;

/** Theme labels that ColorMapper turns into colours. */
public final class ColorTheme {
    public static final int THEME_1 = 1;
    public static final int THEME_2 = 2;
    public static final int THEME_3 = 3;
    public static final int THEME_4 = 4;
    public static final int THEME_5 = 5;
    public static final int THEME_6 = 6;

    private ColorTheme() {
    }
}

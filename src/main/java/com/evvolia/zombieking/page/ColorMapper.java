/*
 * Maps a theme label to a 24-bit RGB value by comparing it in turn against six ColorTheme
 * constants; any label matching none of them gets the value from defaultColor instead.
 */
package com.evvolia.zombieking.page;

import com.game.ui.stage.ColorTheme;

public class ColorMapper {

	public static int colorOf(int label) {
		int color = 0;

		if( label == ColorTheme.THEME_1 ) color = 0xD8DD5E;
		else if( label == ColorTheme.THEME_2 ) color = 0xDC9642;
		else if( label == ColorTheme.THEME_3 ) color = 0x6CDD5E;
		else if( label == ColorTheme.THEME_4 ) color = 0xDDD65E;
		else if( label == ColorTheme.THEME_5 ) color = 0xDD5EA4;
		else if( label == ColorTheme.THEME_6 ) color = 0x5E71DD;
		else color = defaultColor();

		return color;
	}

	public static int defaultColor() {
		return 0x5ED8DD;

	}
}

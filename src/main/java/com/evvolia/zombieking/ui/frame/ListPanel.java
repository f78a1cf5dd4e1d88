package com.evvolia.zombieking.ui.frame;

import com.app.ui.DrawOptions;
import com.c.a.widget.TextUnit;
import com.game.engine.SpriteSheet;

/** The yes/no message dialog (request 10048). */
public class ListPanel extends DialogEvent {

	public ListPanel(int x, int y, int width, int height, DrawOptions options) {
		super(x, y, width, height, options, 650, 430);
		frame.addNoticeText(NO, this);
		frame.addColorPanel(22, 94, 606, 204);
		addButtons(2, 316);
	}

	/** The question, laid out in the inner panel; icons fill its "$#n" marks. */
	public void setMessage(String text, int align, int color, int size, SpriteSheet icons) {
		frame.addUnit(new TextUnit(text, 37, 94, 576, 204, align, color, size, icons));
	}
}

/*
 * Three callbacks about a MessageBox: its dismissal, and hooks before and after it draws.
 */
package com.game.ui.dialog;

import com.game.graphics.Gl2dDraw;

public interface MessageListener {
    void onDismiss(MessageBox box);

    void onBeforeDraw(MessageBox box, Gl2dDraw g2d);

    void onAfterDraw(MessageBox box, Gl2dDraw g2d);
}

package com.game.ui.dialog;

/** A touch on an action button; action is the touch's InputEvent action (0 down, 1 up, 2 move). */
public interface ActionListener {
    void onAction(ActionSlot slot, int action);
}

package com.game.graphics;

/** The mask Gl2dDraw.setMask keeps with its mode; nothing in the game sets one yet. */
public class Mask {
}

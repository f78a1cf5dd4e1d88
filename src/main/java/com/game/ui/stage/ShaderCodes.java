package com.game.ui.stage;

/** Shader indexes the menus put in the shared DrawOptions while a sub menu is open (-1: none). */
public final class ShaderCodes {
    public static final int SUB_MENU_TWO = 2;
    public static final int SUB_MENU_THREE = 3;

    private ShaderCodes() {
    }
}

package com.game.main.common;

import android.app.Activity;

import com.game.graphics.GameImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lobby and shared images. Each entry is a GameImage on its own asset path, put on the GPU the
 * first time it is drawn (textureId -1 until then); a path with no file shows GameImage's
 * placeholder. Arrays used under two names (same indices, same pictures) are one array.
 */
public final class GameAssets {
    private static final List<GameImage[]> ALL = new ArrayList<>();

    public static final GameImage[] sprites = set("sprites", 90);
    public static final GameImage[] uiTextures = sprites;
    public static final GameImage[] gaugeParts = set("gaugeParts", 16);
    public static final GameImage[] uiImages = gaugeParts;
    public static final GameImage[] textures = set("textures", 50);
    public static final GameImage[] lines = textures;
    public static final GameImage[] lineImages = textures;
    public static final GameImage[] scrollBar = set("scrollBar", 8);
    public static final GameImage[] SCROLL_BAR = scrollBar;
    public static final GameImage[] scrollBarImage = scrollBar;
    public static final GameImage[] scrollBarImages = scrollBar;
    public static final GameImage[] scrollTexture = scrollBar;

    public static final GameImage[] BUTTON_TEXTURES = set("BUTTON_TEXTURES", 16);
    public static final GameImage[] actionImages = set("actionImages", 16);
    public static final GameImage[] badges = set("badges", 16);
    public static final GameImage[] buttonImages = set("buttonImages", 16);
    public static final GameImage[] buttonParts = set("buttonParts", 17);
    public static final GameImage[] buttonSprites = set("buttonSprites", 36);
    public static final GameImage[] buttonTextures = set("buttonTextures", 29);
    public static final GameImage[] buttons = set("buttons", 40);
    public static final GameImage[] cardFrames = set("cardFrames", 16);
    public static final GameImage[] cardIcons = set("cardIcons", 64);
    public static final GameImage[] cardImages = set("cardImages", 16);
    public static final GameImage[] commonImages = set("commonImages", 50);
    public static final GameImage[] commonTextures = set("commonTextures", 49);
    public static final GameImage[] cornerIcons = set("cornerIcons", 16);
    public static final GameImage[] currencyIcons = set("currencyIcons", 16);
    public static final GameImage[] dialogImages = set("dialogImages", 16);
    public static final GameImage[] digitImages = set("digitImages", 16);
    public static final GameImage[] effectImages = set("effectImages", 16);
    public static final GameImage[] frameImages = set("frameImages", 16);
    public static final GameImage[] frameParts = set("frameParts", 19);
    public static final GameImage[] frameTextures = set("frameTextures", 16);
    public static final GameImage[] frames = set("frames", 16);
    public static final GameImage[] gachaTextures = set("gachaTextures", 16);
    public static final GameImage[] generalImages = set("generalImages", 58);
    public static final GameImage[] headerImages = set("headerImages", 16);
    public static final GameImage[] iconTextures = set("iconTextures", 16);
    public static final GameImage[] icons = set("icons", 86);
    public static final GameImage[] images = set("images", 55);
    public static final GameImage[] itemIcons = set("itemIcons", 16);
    public static final GameImage[] itemTextures = set("itemTextures", 16);
    public static final GameImage[] menuSprites = set("menuSprites", 16);
    public static final GameImage[] menuTextures = set("menuTextures", 16);
    public static final GameImage[] numberImages = set("numberImages", 18);
    public static final GameImage[] numbers = set("numbers", 16);
    public static final GameImage[] panelSprites = set("panelSprites", 29);
    public static final GameImage[] panelTextures = set("panelTextures", 90);
    public static final GameImage[] panels = set("panels", 16);
    public static final GameImage[] popupImages = set("popupImages", 27);
    public static final GameImage[] portraits = set("portraits", 16);
    public static final GameImage[] promoImages = set("promoImages", 16);
    public static final GameImage[] regions = set("regions", 16);
    public static final GameImage[] shopIcons = set("shopIcons", 22);
    public static final GameImage[] starImages = set("starImages", 16);
    public static final GameImage[] tabImages = set("tabImages", 40);
    public static final GameImage[] textImages = set("textImages", 18);
    public static final GameImage[] tiles = set("tiles", 16);
    public static final GameImage[] titleTextures = set("titleTextures", 16);
    public static final GameImage[] unitImages = set("unitImages", 50);
    public static final GameImage[] weaponImages = set("weaponImages", 50);
    public static final GameImage[] windowImages = set("windowImages", 16);
    /** Number fonts: each set holds the digits 0-9 at their own indices. */
    public static final GameImage[][] digits = {
            set("digits/0", 12), set("digits/1", 12), set("digits/2", 12), set("digits/3", 12)};

    private GameAssets() {
    }

    static GameImage[] set(String name, int count) {
        GameImage[] a = new GameImage[count];
        for (int i = 0; i < count; i++) {
            a[i] = new GameImage("img/" + name + "/" + i + ".png");
        }
        ALL.add(a);
        return a;
    }

    /** At start: images decode through the activity's assets. */
    public static void init(Activity activity) {
        GameImage.setContext(activity);
    }

    /** On the title screen: puts every lobby image on the GPU ahead of the menu. */
    public static void preload() {
        for (GameImage[] a : ALL) {
            for (GameImage img : a) {
                if (img.textureId == -1) {
                    img.load();
                }
            }
        }
    }

    /** Leaving the title: its background tiles are not drawn again. */
    public static void unload() {
        GameImage.releaseAll(titleTextures);
    }

    /** Frees every lobby image; each loads again when next drawn. */
    public static void unloadAll() {
        for (GameImage[] a : ALL) {
            GameImage.releaseAll(a);
        }
    }

    /** The GL context goes with the pause, and its texture ids with it. */
    public static void pause() {
        unloadAll();
    }

    /** Textures load again on demand after a pause. */
    public static void resume() {
        unloadAll();
    }
}

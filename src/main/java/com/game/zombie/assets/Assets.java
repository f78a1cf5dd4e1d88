package com.game.zombie.assets;

import com.game.graphics.GameImage;

import java.util.ArrayList;
import java.util.List;

/**
 * In-game images (stage, HUD, stage dialogs, versus screen). Each entry is a GameImage on its own
 * asset path, put on the GPU when first drawn; a path with no file shows GameImage's placeholder.
 * Arrays used under two names are one array: the blinking tap prompt is overlays[2]
 * (overlayImages, promptImages), the rank badges are icons[0][rank-1] (rankImages).
 */
public final class Assets {
    private static final List<GameImage[]> ALL = new ArrayList<>();

    public static final GameImage[] frames = set("frames", 38);
    public static final GameImage[] overlays = set("overlays", 8);
    public static final GameImage[] overlayImages = overlays;
    public static final GameImage[] promptImages = overlays;
    public static final GameImage[] panels = set("panels", 3);
    public static final GameImage[] panelImages = set("panelImages", 1);
    /** [0]: rank badges 1-5 at 0-4, their flash copies at 5-9. */
    public static final GameImage[][] icons = {set("icons/0", 10)};
    public static final GameImage[][] rankImages = icons;
    /** Number fonts, digit d at index d. */
    public static final GameImage[][] digitSets = {
            set("digitSets/0", 10), set("digitSets/1", 10), set("digitSets/2", 10), set("digitSets/3", 10)};
    /** Per variant: skin, then glow map. */
    public static final GameImage[][] boss = {set("boss/0", 2)};
    /** Per variant: skin and second map, then the second map of the tank (kind 103) in its attacks. */
    public static final GameImage[][] zombies = sets("zombies", 11, 3);
    public static final GameImage[] items = set("items", 5);
    public static final GameImage texture = set("texture", 1)[0];
    public static final GameImage[] bulletTextures = set("bulletTextures", 2);
    public static final GameImage[][] effectFrames = {
            set("effectFrames/0", 3), set("effectFrames/1", 7), set("effectFrames/2", 12),
            set("effectFrames/3", 6), set("effectFrames/4", 3)};
    public static final GameImage[] skillImages = set("skillImages", 44);
    public static final GameImage[] spriteSheets = set("spriteSheets", 13);
    public static final GameImage[] hudImages = set("hudImages", 49);
    public static final GameImage[] iconImages = set("iconImages", 50);
    public static final GameImage[] cardImages = set("cardImages", 8);
    public static final GameImage[] pulseImages = set("pulseImages", 12);
    public static final GameImage[] screenImages = set("screenImages", 5);

    private Assets() {
    }

    private static GameImage[] set(String name, int count) {
        GameImage[] a = new GameImage[count];
        for (int i = 0; i < count; i++) {
            a[i] = new GameImage("img/game/" + name + "/" + i + ".png");
        }
        ALL.add(a);
        return a;
    }

    private static GameImage[][] sets(String name, int rows, int count) {
        GameImage[][] a = new GameImage[rows][];
        for (int i = 0; i < rows; i++) {
            a[i] = set(name + "/" + i, count);
        }
        return a;
    }

    /** At start: puts the stage images on the GPU. */
    public static void load() {
        for (GameImage[] a : ALL) {
            for (GameImage img : a) {
                img.ensureLoaded();
            }
        }
    }

    /** The GL context goes with the pause: drop the texture ids, images load again when drawn. */
    public static void pause() {
        for (GameImage[] a : ALL) {
            GameImage.releaseAll(a);
        }
    }

    public static void resume() {
        pause();
    }
}

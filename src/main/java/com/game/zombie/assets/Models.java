package com.game.zombie.assets;

import com.game.graphics.ModelData;

/**
 * 3D models and animations, read from "model/..." assets once, when first used (GameImage's
 * context must be set by then); a missing file gives ModelData's stand-in box. Per zombie
 * variant: [0] the mesh, [1..] its animations.
 */
public final class Models {
    public static ModelData[][] boss;
    public static ModelData[][] zombies;
    /** Pick-ups: 0 and 2 the hand-held items, 1 and 3 the ammo and bullet boxes. */
    public static ModelData[] items;
    /** 4-6: the after-image shapes. */
    public static ModelData[] regions;
    public static ModelData[] effectModels;
    public static ModelData[] meteorModels;

    static {
        load();
    }

    private Models() {
    }

    private static ModelData[] set(String name, int count) {
        ModelData[] a = new ModelData[count];
        for (int i = 0; i < count; i++) {
            a[i] = new ModelData("model/" + name + "/" + i + ".txt");
        }
        return a;
    }

    public static void load() {
        if (zombies != null) {
            return;
        }
        boss = new ModelData[][] {set("boss/0", 18)};
        zombies = new ModelData[11][];
        for (int i = 0; i < zombies.length; i++) {
            zombies[i] = set("zombies/" + i, 32);
        }
        items = set("items", 4);
        regions = set("regions", 7);
        effectModels = set("effectModels", 1);
        meteorModels = set("meteorModels", 1);
    }

    /** Models hold no GPU objects (parts draw from client arrays), so a pause frees nothing. */
    public static void unload() {
    }
}

package com.game.app;

import com.app.ui.DrawOptions;
import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.engine.Actor;
import com.game.graphics.GameImage;

/**
 * 画像を描くクラス
 */
public class SpriteDraw extends Actor {

    /**
     * 汎用されるSprite.
     * @param scene Scene
     * @param id ID
     * @param dx dx
     * @param dy dy
     * @param percent percent
     * @return always null
     */
    public static Scene drawTile(Scene scene, int id, int dx, int dy, int percent) {
        // A null scene draws nothing; every path of this method returns null.
        if (scene == null) {
            return null;
        }
        // The id selects the sprite slot, and both width and height are scaled from it by percent.
        int index = ScaleTable.toChannel(id);
        int w = ScaleTable.scaleWidth(id, percent);
        int h = ScaleTable.scaleHeight(id, percent);
        scene.addSpriteAt(GameAssets.sprites[index], dx, dy, w, h, 48, 0xFF);
        return null;
    }

    /**
     * 汎用されるSprite.
     * @param scene Scene
     * @param id ID
     * @param dx dx
     * @param dy dy
     * @param percent percent
     * @param anchorTo anchorTo
     * @return always null
     */
    public static Scene drawTileSprite(Scene scene, int id, int dx, int dy, int percent, int anchorTo) {
        if (scene == null) {
            return null;
        }
        // Tile 11 is the background and tile 15 the overlay, so GameAssets.tiles needs at least 16
        // entries or this throws before anything is drawn.
        return drawLayers(
                scene, id, GameAssets.tiles,
                GameAssets.tiles[11],
                GameAssets.tiles[15],
                dx, dy, percent, anchorTo, null);
    }

    /**
     * 汎用されるSprite.
     * @param scene Scene
     * @param id ID
     * @param dx dx
     * @param dy dy
     * @param percent percent
     * @param anchorTo anchorTo
     * @param opts opts
     * @return always null
     */
    public static Scene drawTileSprite(Scene scene, int id, int dx, int dy, int percent, int anchorTo, DrawOptions opts) {
        if (scene == null) {
            return null;
        }
        // Same layers as the overload above, but opts is passed through instead of null.
        return drawLayers(
                scene, id, GameAssets.tiles,
                GameAssets.tiles[11],
                GameAssets.tiles[15],
                dx, dy, percent, anchorTo, opts);
    }

    /**
     * 背景込みで、アイコンを描く。
     * @param scene
     * @param id
     * @param dx
     * @param dy
     * @param percent
     * @param anchorTo
     * @return always null
     */
    public static Scene drawTileNoOverlay(Scene scene, int id, int dx, int dy, int percent, int anchorTo) {
        if (scene == null) {
            return null;
        }
        // Passing a null overlay makes drawLayers take its no-overlay branch; only tile 11 must
        // exist here.
        return drawLayers(
                scene, id, GameAssets.tiles,
                GameAssets.tiles[11],
                null,
                dx, dy, percent, anchorTo, null);
    }

    /**
     * Adds one shape to the scene. Whether overlay is null picks the first argument (6 or 5) and
     * the third from last (5 or 0). anchorTo is converted with ScaleTable.toPercent, while percent
     * is passed unchanged. Always returns null.
     */
    public static Scene drawLayers(Scene scene, int id, GameImage[] tilesheet
            , GameImage bg, GameImage overlay, int dx, int dy, int percent, int anchorTo, DrawOptions opts) {
        if (scene == null) {
            return null;
        }
        if (overlay != null) {
            scene.addShapeWithChild(
                    6,
                    id, tilesheet, bg, overlay,
                    0, dx, dy,
                    percent, ScaleTable.toPercent(anchorTo), 0, 5, 0, opts);
        } else {
            scene.addShapeWithChild(
                    5,
                    id, tilesheet, bg, null,
                    0, dx, dy,
                    percent, ScaleTable.toPercent(anchorTo), 0, 0, 0, opts);
        }
        return null;
    }

}

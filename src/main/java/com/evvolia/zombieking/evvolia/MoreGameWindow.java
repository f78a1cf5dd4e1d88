/*
 * Builds a full-window panel of twelve MoreGameData entries as a 2×6 grid of icon cells, plus
 * background, header, a button that opens an external link and a close button, each a child Scene
 * whose tag onClick uses to route the tap. Installed entries get an extra fill on their cell and a
 * separate badge Scene; itemTouchStates keeps each cell's fill handle so the touch callbacks can
 * swap in a pressed fill and restore the installed one afterwards. Tapping the header or close
 * button, or the base touchReady returning -1, disposes the window and fits the viewport back to
 * the default.
 */
package com.evvolia.zombieking.evvolia;

import com.app.ui.Logger;
import com.app.ui.ViewportUtils;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.c.a.widget.TouchListener;
import com.game.engine.Actor;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;

public class MoreGameWindow extends Actor implements ClickListener, TouchListener {
    /**
     * One fill-unit handle per grid cell, indexed by tag minus idItemBase; 0 means the cell has no
     * fill to remove.
     */
    private int[] itemTouchStates;

    /**
     * The last argument is only stored in windowId; w and h drive every proportional position
     * below.
     */
    public MoreGameWindow(float x, float y, float w, float h, int i) {
        super(x, y, w, h);
        // Item cells take tags 5 to 16 and their badges 17 to 28, so idItemLimit both ends the
        // item range in onClick and starts the badge range.
        idBackground = 1;
        idHeader = 2;
        idMoreButton = 3;

        idCloseButton = 4;
        idItemBase = 5;
        idItemLimit = 17;
        Logger.log("MoreGameWindow", "x = " + x + ", y = " + y + ", w = " + w + ", h = " + h);
        windowId = i;

        Logger.log("MoreGameWindow", "ID_BACKGROUND : w = " + w + ", h = " + h);
        GameImage gameImage = MoreGameData.getIcon(0);
        // A textureId of -1 makes each image load here on first use; an already loaded image is
        // reused as is.
        if (gameImage != null && gameImage.textureId == -1) {
            Logger.log("MoreGameWindow", "img.Load()");
            gameImage.load();
        }

        Logger.log("MoreGameWindow", "ID_BACKGROUND : w = " + w + ", h = " + h);
        Scene scene = new Scene(0.0f, 0.0f, w, h);
        scene.addSprite(gameImage, 0, 255);
        addChild(scene);
        scene.setTag(idBackground);

        Logger.log("MoreGameWindow", "ID_BACKGROUND : w = " + w + ", h = " + h);
        GameImage headerImage = MoreGameData.getIcon(5);
        if (headerImage != null && headerImage.textureId == -1) {
            headerImage.load();
        }
        Logger.log("MoreGameWindow", "ID_BACKGROUND : w = " + w + ", h = " + h);
        int headerWidth = (int) headerImage.width;
        int headerHeight = (int) headerImage.height;
        // The header keeps its image's native size and is right-aligned at the top: its x is the
        // window width minus the image width.
        Scene headerScene = new Scene(((int) w) - headerWidth, 0, headerWidth, headerHeight);
        headerScene.addSprite(headerImage, 0, 255);
        addChild(headerScene);
        headerScene.setTag(idHeader);
        headerScene.setClickListener(this);

        GameImage moreImage = MoreGameData.getIcon(3);
        if (moreImage != null && moreImage.textureId == -1) {
            moreImage.load();
        }
        int moreWidth = (int) moreImage.width;
        int moreHeight = (int) moreImage.height;
        // Inset 3% from the left and 2.7% of the height above the bottom; for w = 1280 and h = 720
        // that is x = 38 and a bottom gap of 19.44 before truncation.
        int moreX = ((int) (w * 3.0f)) / 100;
        int moreY = (int) ((h - moreHeight) - ((2.7f * h) / 100.0f));
        Logger.log("MoreGameWindow", "ID_MORE_BUTTON : img_x = " + moreX + ", img_y = " + moreY + ", img_w = " + moreWidth + ", img_h = " + moreHeight);
        Scene moreScene = new Scene(moreX, moreY, moreWidth, moreHeight);
        moreScene.addSprite(moreImage, 0, 255);
        addChild(moreScene);
        moreScene.setTag(idMoreButton);
        moreScene.setClickListener(this);

        GameImage closeImage = MoreGameData.getIcon(4);
        if (closeImage != null && closeImage.textureId == -1) {
            closeImage.load();
        }
        int closeWidth = (int) closeImage.width;
        int closeHeight = (int) closeImage.height;
        // Mirrors the more button: 3% in from the right edge and 2.7% of the height up from the
        // bottom.
        Scene closeScene = new Scene((int) ((w - ((float) closeWidth)) - ((3.0f * w) / 100.0f)), (int) ((h - ((float) closeHeight)) - ((2.7f * h) / 100.0f)), closeWidth, closeHeight);
        closeScene.addSprite(closeImage, 0, 255);
        addChild(closeScene);
        closeScene.setTag(idCloseButton);
        closeScene.setClickListener(this);
        closeScene.startEffect(7, 1.03f, 16);

        // A new int array starts zeroed, so this loop just restates the no-fill state for all
        // twelve cells.
        itemTouchStates = new int[12];
        for (int index = 0; index < 12; index++) {
            this.itemTouchStates[index] = 0;
        }

        // Layout of the game icon grid: 2 rows of 6 items
        int itemY = ((int) (h * 21.5f)) / 100;
        // Worked example for w = 1280, h = 720: itemY 154, item 161×162, frame 177×178, gapX 47,
        // gapY 61; columns start at x 38, 246, 454, 662, 870 and 1078, and the second row at y
        // 377.
        int itemWidth = ((int) (w * 12.6f)) / 100;
        int itemHeight = ((int) (h * 22.5f)) / 100;
        int marginX = ((int) (w * 3.0f)) / 100;
        int frameWidth = (int) (itemWidth * 1.1f);
        int frameHeight = (int) (itemHeight * 1.1f);
        // Negative when the frame is wider than the item, e.g. (161 - 177) / 2 = -8, which centres
        // the 1.1× frame over the icon.
        int frameOffsetX = (itemWidth - frameWidth) / 2;
        int gapX = ((int) (3.68f * w)) / 100;
        int gapY = ((int) (8.5f * h)) / 100;
        int row = 0;
        while (row < 2) {
            int itemX = ((int) (w * 3.0f)) / 100;
            int column = 0;
            while (column < 6) {
                // Cells are numbered row-major, 0 to 5 on top and 6 to 11 below; the same index
                // picks the package icon, the installed flag and, in onClick, the package name.
                int index = row * 6 + column;
                GameImage iconImage = MoreGameData.getPackageIcon(index);
                if (iconImage != null && iconImage.textureId == -1) {
                    iconImage.load();
                }
                GameImage frameImage = MoreGameData.getIcon(2);
                if (frameImage != null && frameImage.textureId == -1) {
                    frameImage.load();
                }
                Scene itemScene = new Scene(itemX, itemY, itemWidth, itemHeight);
                itemScene.addSpriteAt(frameImage, frameOffsetX, 0, frameWidth, frameHeight, 0, 255);
                itemScene.addSprite(iconImage, 0, 255);
                addChild(itemScene);
                itemScene.setTag(index + idItemBase);
                itemScene.setClickListener(this);
                itemScene.setTouchListener(this);
                if (MoreGameData.isInstalled(index)) {
                    // Keeping the installed fill's handle lets onDown remove it before adding the
                    // pressed fill.
                    this.itemTouchStates[index] = itemScene.addFill(0, 178, 1);
                    GameImage badgeImage = MoreGameData.getIcon(1);
                    if (badgeImage != null && badgeImage.textureId == -1) {
                        badgeImage.load();
                    }
                    int badgeWidth = (int) badgeImage.width;
                    int badgeHeight = (int) badgeImage.height;
                    int badgeX = (itemWidth - badgeWidth) / 2 + itemX;
                    // The badge is centred horizontally on the cell and flush with its bottom
                    // edge; it is a sibling Scene with no listeners, so taps on it do not reach
                    // the item routing.
                    Scene badgeScene = new Scene(badgeX, itemY + itemHeight - badgeHeight, badgeWidth, badgeHeight);
                    badgeScene.addSprite(badgeImage, 0, 255);
                    addChild(badgeScene);
                    badgeScene.setTag(index + idItemLimit);
                }
                column++;
                itemX += itemWidth + gapX;
            }
            row++;
            itemY += itemHeight + gapY;
        }
    }
    
    private int windowId;
    private final int idBackground;

    private final int idHeader;

    private final int idMoreButton;

    private final int idCloseButton;

    private final int idItemBase;
    private final int idItemLimit;

    @Override
    public void dispose() {
        itemTouchStates = null;
        ViewportUtils.fitToScreen(MainGame.defaultViewport);
        super.dispose();
    }

    @Override
    public void draw(Gl2dDraw gl2dDraw) {
        // beginFrame runs before the base draw so every child scene is drawn under this window's
        // viewport setup.
        ViewportUtils.beginFrame(gl2dDraw);
        super.draw(gl2dDraw);
    }

    @Override
    public void onClick(Scene scene) {
        if (scene != null) {
            int touchId = scene.getTag();
            // Header and close taps fall through to dispose(); the more button and item cells
            // return early so the window stays open.
            if (touchId != idHeader && touchId != idCloseButton) {
                // A tag in [idItemBase, idItemLimit) is an item cell, and subtracting idItemBase
                // gives the grid index whose package name is opened on the store page; any other
                // tag is ignored.
                if (touchId == idMoreButton) {
                    // A null root means the window is not attached to a MainGame, and the tap does
                    // nothing.
                    MainGame mainGame = (MainGame) getRoot();
                    if (mainGame != null) {
                        mainGame.openExternalLink();
                        return;
                    }
                    return;
                } else if (touchId >= idItemBase && touchId < idItemLimit) {
                    ((MainActivity) PageHandler.getInstance().getActivity()).showPlayStorePage(MoreGameData.getPackageName(touchId - idItemBase));
                    return;
                } else {
                    return;
                }
            }
            dispose();
        }
    }

    @Override
    public void onDown(Scene scene) {
        // Touch listeners are set only on item cells, so tag minus idItemBase is a grid index from
        // 0 to 11 here.
        if (scene != null) {
            Logger.log("MoreGameWindow", "onTouchDown : " + (scene.getTag()));
            int i = scene.getTag() - idItemBase;
            // Any existing fill, including the installed one, is removed first so each cell has at
            // most one fill unit alive.
            if (itemTouchStates[i] != 0) {
                scene.disposeUnit(itemTouchStates[i]);
                itemTouchStates[i] = 0;
            }
            // The pressed fill passes 8229817 as its first argument where the installed fill
            // passes 0.
            itemTouchStates[i] = scene.addFill(8229817, 178, 1);
        }
    }

    @Override
    public void onUp(Scene scene) {
        // Removes the pressed fill and, for installed entries, puts the installed fill back,
        // leaving the cell as the constructor built it.
        if (scene != null) {
            Logger.log("MoreGameWindow", "onTouchUp : " + (scene.getTag()));
            int i = scene.getTag() - idItemBase;
            if (itemTouchStates[i] != 0) {
                scene.disposeUnit(itemTouchStates[i]);
                itemTouchStates[i] = 0;
            }
            Logger.log("MoreGameWindow", "isInstalled(index) : " + (MoreGameData.isInstalled(i)));
            if (MoreGameData.isInstalled(i)) {
                itemTouchStates[i] = scene.addFill(0, 178, 1);
            }
        }
    }

    @Override
    public void onCancel(Scene scene) {
        // Same restore as onUp, so a cancelled touch does not leave the pressed fill behind.
        if (scene != null) {
            Logger.log("MoreGameWindow", "onTouchCancle : " + (scene.getTag()));
            int i = scene.getTag() - idItemBase;
            if (itemTouchStates[i] != 0) {
                scene.disposeUnit(itemTouchStates[i]);
                itemTouchStates[i] = 0;
            }
            Logger.log("MoreGameWindow", "isInstalled(index) : " + (MoreGameData.isInstalled(i)));
            if (MoreGameData.isInstalled(i)) {
                itemTouchStates[i] = scene.addFill(0, 178, 1);
            }
        }
    }

    @Override
    public int touchReady() {
        int touchReady = super.touchReady();
        // A -1 from the base class closes the window, and 0 is returned in its place.
        if (touchReady == -1) {
            dispose();
            return 0;
        }
        return touchReady;
    }
}

package com.evvolia.zombieking.main;

import com.evvolia.zombieking.evvolia.AppUtils;
import com.evvolia.zombieking.page.PageHandler;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.zombie.GameScene;

/**
 * The root of the actor tree (MainView). GameScene loads the assets; the page system
 * (PageHandler: title, menu, game) then takes the screen.
 */
public class MainGame extends GameScene {
    /** The one draw object (GameRenderer.font), under the names the windows use. */
    public static Gl2dDraw gl2dDraw;
    public static Gl2dDraw defaultViewport;
    /** Measures text for PageHandler. */
    public Gl2dDraw textRenderer;

    public MainGame() {
        gl2dDraw = font;
        defaultViewport = font;
        textRenderer = font;
    }

    /** Called when loading is done: the page system replaces the loading scene, starting at the title. */
    public void startPages() {
        Rect2 vp = getViewport();
        PageHandler pages = new PageHandler(0, 0, (int) vp.width, (int) vp.height, activity, this);
        setScene(pages);
        // release() is PageHandler's initialiser: handlers, timers, then page 10002.
        pages.release();
    }

    /** The menu takes one finger; multi-touch moves are sent only in a stage. */
    public void onEnterMenu() {
        if (glView != null) glView.disableTouch();
    }

    public void onEnterGame() {
        if (glView != null) glView.enableTouch();
    }

    public void finishActivity() {
        finishGame();
    }

    /** The developer's page in the store. */
    public void openExternalLink() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    activity.startActivity(AppUtils.getStoreIntent(activity));
                } catch (Exception e) {
                    // no store or browser
                }
            });
        }
    }
}

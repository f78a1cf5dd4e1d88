/*
 * Loads stage and lobby images and checks that pausing or unloading clears their texture ids.
 */
package com.game.zombie.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.game.main.common.GameAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    @Test
    public void stageImagesLoadAndAPauseDropsTheirTextures() {
        GameAssets.init(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get());
        Assets.load();
        // A textureId of -1 means no texture is held, so any other value shows frame 37 was
        // loaded.
        assertNotEquals(-1, Assets.frames[37].textureId);
        Assets.pause();
        assertEquals(-1, Assets.frames[37].textureId);
    }

    @Test
    public void lobbyPreloadAndUnloadAll() {
        GameAssets.preload();
        assertNotEquals(-1, GameAssets.sprites[38].textureId);
        GameAssets.unloadAll();
        // unloadAll puts the preloaded sprite back to -1, just as pause does for stage frames.
        assertEquals(-1, GameAssets.sprites[38].textureId);
    }
}

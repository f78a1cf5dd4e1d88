/*
 * Draws ShapeUnit numbers into a Gl2dDraw that only records calls, then compares the drawing order
 * and left edges. Digits are 20 wide and the separator 10, all 30 high. Each image is named by its
 * index in the images list, and index 10 is shown as ':'.
 */
package com.c.a.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.app.ui.TimeUtil;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeUnitTest {

    /** Records each image drawn as "name@left edge". */
    static class Recorder extends Gl2dDraw {
        final List<String> drawn = new ArrayList<>();
        final List<GameImage> names;

        Recorder(List<GameImage> names) {
            super(1280, 800);
            this.names = names;
        }

        @Override
        public void drawImageSized(GameImage img, float x, float y, float w, float h, int anchor,
                float sx, float sy, float sw, float sh) {
            // Turns x back into the left edge whatever anchor ShapeUnit passes: bit 8 subtracts
            // the full width and 0x10 half of it. For example, w 20, anchor 0x10 and x 110 give
            // 100.
            float left = x - ((anchor & 8) != 0 ? w : 0) - ((anchor & 0x10) != 0 ? w / 2 : 0);
            int i = names.indexOf(img);
            drawn.add((i == 10 ? ":" : String.valueOf(i)) + "@" + (int) left);
        }
    }

    private static GameImage image(int w, int h) {
        GameImage img = new GameImage(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        img.textureId = 1;
        return img;
    }

    private final List<GameImage> images = new ArrayList<>();
    private final GameImage[] digits = new GameImage[10];
    private final GameImage separator;

    public ShapeUnitTest() {
        for (int i = 0; i < 10; i++) images.add(digits[i] = image(20, 30));
        // The separator goes in last, so it gets index 10 after digits 0 to 9.
        images.add(separator = image(10, 30));
    }

    @Test
    public void countdownShowsMinutesAndPaddedSeconds() {
        // type 4: time left to the end, drawn m:ss; align 0, scale 100, spacing 2, gap 4
        ShapeUnit unit = new ShapeUnit(4, TimeUtil.now() + 125_500, digits, separator, null, 0,
                100, 50, 0, 100, 2, 4, 0);
        Recorder gl = new Recorder(images);
        unit.draw(gl);
        // 125 s is 2:05, and the extra half second leaves room for time passing before draw. From
        // 100: 100 + 20 + gap 4 = 124 for ':', 124 + 10 + 4 = 138 for '0', 138 + 20 + spacing 2 =
        // 160 for '5'.
        assertEquals("[2@100, :@124, 0@138, 5@160]", gl.drawn.toString());
    }

    @Test
    public void groupedNumberPutsSeparatorBetweenThousands() {
        // type 5: 12345 right to left from the measured right edge; spacing 0, gap 3
        ShapeUnit unit = new ShapeUnit(5, 12345, digits, separator, null, 0,
                100, 50, 0, 100, 0, 3, 0);
        Recorder gl = new Recorder(images);
        unit.draw(gl);
        // The measured width 5·20 + 10 + 2·3 = 116 puts the right edge at 216, so 5 starts at 196,
        // then 176 and 156, ':' at 156 − 3 − 10 = 143, 2 at 143 − 3 − 20 = 120, and 1 at 100.
        assertEquals("[5@196, 4@176, 3@156, :@143, 2@120, 1@100]", gl.drawn.toString());
    }
}

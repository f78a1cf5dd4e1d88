package com.game.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.game.engine.Rect2;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GLES20 draw path as the game's renderer drives it, with a GL10 stand-in and no GPU. */
@RunWith(RobolectricTestRunner.class)
public class Gl2dDrawTest {

    private static Gl2dDraw surface() {
        Application app = RuntimeEnvironment.getApplication();
        GameImage.setContext(app);
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        Gl2dDraw g = new Gl2dDraw(1280, 800);
        g.setRenderMode(2);
        g.onSurfaceCreated(gl, null, true);
        g.onSurfaceChanged(gl, 1280, 800);
        g.setTypefaceFromAsset("NanumGothic.ttf", app);
        return g;
    }

    @Test
    public void drawsAnImageAndTextIntoTheVirtualScreen() {
        Gl2dDraw g = surface();
        // no such asset: a 64 × 64 placeholder stands in
        GameImage img = new GameImage("missing/none.png");
        // anchor 0x30 centres the 64 × 32 box on (100, 50); GL y counts up from the bottom
        g.drawImageSized(img, 100, 50, 64, 32, 0x30, 0, 0, 64, 64);
        assertEquals(68.0F, g.modelMatrix[12], 0.001F);
        assertEquals(800 - 50 + 16, g.modelMatrix[13], 0.001F);
        assertEquals(0.5F, g.modelMatrix[5], 0.001F);
        assertTrue(img.textureId != -1);

        // text renders through a shared bitmap into a cached texture; text outside the clip does not
        assertEquals("Score 100", g.drawText("Score 100", 10, 20, 0));
        assertEquals("Score 100", g.drawText("Score 100", 10, 20, 0));
        assertNull(g.drawText("Game over", 2000, 20, 0));
    }

    @Test
    public void digitsRunRightToLeftFromTheAnchor() {
        Gl2dDraw g = surface();
        GameImage sheet = new GameImage(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
        sheet.load();
        Rect2[] digits = new Rect2[10];
        for (int i = 0; i < 10; i++) {
            digits[i] = new Rect2(i * 10, 0, 10, 20);
        }
        QuadBatch batch = new QuadBatch(60, sheet, digits);
        // anchor 4: x is the left edge; 3 digits of 10 with padding 2 measure 34
        assertEquals(34, batch.appendNumber(305, 200, 100, 0, 4, 1, 1, 0xFFFFFF, 1, 2, 0));
        assertEquals(18, batch.getVertexCount());
        batch.flush(g);
        FloatBuffer p = batch.getPositionBuffer();
        // '5' comes first, at the right end, y negated for GL
        assertEquals(224.0F, p.get(0), 0.001F);
        assertEquals(-100.0F, p.get(1), 0.001F);
        assertEquals(0.5F, batch.getTexCoordBuffer().get(0), 0.001F);
        // '3' ends the run at x 200
        assertEquals(200.0F, p.get(12 * 3), 0.001F);
    }

    @Test
    public void rotatedRectKeepsItsCentre() {
        Gl2dDraw g = surface();
        GameImage sheet = new GameImage(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        sheet.load();
        QuadBatch batch = new QuadBatch(6, sheet, null);
        // a 40 × 20 box at (100, 100) turned 90° stands 20 wide and 40 tall about (120, 110)
        batch.drawRectTinted(100, 100, 0, 40, 20, 0, 0, 0, 64, 64, 90, 0xFFFFFF, 1);
        batch.flush(g);
        FloatBuffer p = batch.getPositionBuffer();
        float minX = 1e9F, maxX = -1e9F, minY = 1e9F, maxY = -1e9F;
        for (int i = 0; i < 6; i++) {
            minX = Math.min(minX, p.get(i * 3));
            maxX = Math.max(maxX, p.get(i * 3));
            minY = Math.min(minY, -p.get(i * 3 + 1));
            maxY = Math.max(maxY, -p.get(i * 3 + 1));
        }
        assertEquals(110.0F, minX, 0.01F);
        assertEquals(130.0F, maxX, 0.01F);
        assertEquals(90.0F, minY, 0.01F);
        assertEquals(130.0F, maxY, 0.01F);
    }

    @Test
    public void frustumPlanesGiveDistancesInsideAndOut() {
        float[] proj = new float[16];
        float[] view = new float[16];
        Matrix.perspectiveM(proj, 0, 60, 1, 1, 100);
        Matrix.setIdentityM(view, 0);
        float[][] planes = new float[6][4];
        Projector.extractFrustumPlanes(planes, proj, view);
        // (0, 0, -10) is inside every plane and 9 in front of the near plane at z = -1
        for (float[] plane : planes) {
            assertTrue(plane[2] * -10 + plane[3] >= 0);
        }
        assertEquals(9.0F, planes[4][2] * -10 + planes[4][3], 0.01F);
        // past the far plane and left of the left plane
        assertTrue(planes[5][2] * -200 + planes[5][3] < 0);
        assertTrue(planes[0][0] * -50 + planes[0][2] * -10 + planes[0][3] < 0);
        // the point straight ahead projects onto the middle of the viewport
        float[] out = new float[3];
        Projector.project(0, 0, -10, view, 0, proj, 0, new int[] {0, 0, 1280, 800}, 0, out, 0);
        assertEquals(640.0F, out[0], 0.01F);
        assertEquals(400.0F, out[1], 0.01F);
    }
}

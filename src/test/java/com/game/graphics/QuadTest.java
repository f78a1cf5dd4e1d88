package com.game.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.engine.LineSegment;
import com.game.engine.Vec3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shots pick model parts and effects follow bones, in the coordinates the stage uses. */
@RunWith(RobolectricTestRunner.class)
public class QuadTest {

    @Test
    public void rayPicksTheNearestFaceOfAPlacedModel() {
        GameImage.setContext(RuntimeEnvironment.getApplication());
        // no such asset: the 40 × 170 × 40 box part "body" stands in
        Quad model = new Quad(new ModelData("models/none.txt"), null, null);
        model.setPosition(300, 0, -500);
        LineSegment ray = new LineSegment();
        ray.setSegment(300, 85, 0, 300, 85, -1);
        float[] hit = new float[3];
        ModelPart part = model.pick(ray, hit);
        assertSame(model.getPart("body", false), part);
        // the front face, not the back one
        assertEquals(-480.0F, hit[2], 0.01F);
        ray.setSegment(400, 85, 0, 400, 85, -1);
        assertNull(model.pick(ray, hit));

        // bone positions come back with y down, as the stage places things
        Vec3 bone = new Vec3(0, 0, 0);
        model.setPosition(300, -20, -500);
        assertTrue(model.getBonePosition("body", bone));
        assertEquals(20.0F, bone.y, 0.01F);
        assertEquals(-500.0F, bone.z, 0.01F);
    }
}

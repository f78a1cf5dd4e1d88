/*
 * A tiny physics body with gravity and drag that lives for a set number of ticks. It draws either
 * an animated textured frame or a tinted ring, both taken from the owning GameStage's sprite
 * batches. update ages the body and destroys it once age reaches duration. Both render paths fade
 * alpha over the last 10 ticks, and the ring also shrinks over its last 15 ticks and turns toward
 * its velocity. onCollide counts contacts with five body kinds and shortens the remaining life on
 * every hit after the first.
 */
package com.game.app.stage.effect;

import com.b.k.stage.GameStage;
import com.game.engine.PhysicsBody;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.engine.util.MathUtil;

public class RingEffect extends PhysicsBody
{
    /**
     * A shared scratch color array, filled again before each ring draw. All instances share it, so
     * it only ever holds the color of the ring being drawn.
     */
    private static final float[] COLORS;
    private boolean textured;
    private float drawScale;
    private int duration;
    private int age;
    private float red;
    private float green;
    private float blue;
    private int hitCount;
    
    /**
     * The color is split into channels scaled to the range 0 to 1. The body kind is always 19.
     */
    public RingEffect(final float x, final float y, final float z, final float drawScale, final float velocityX, final float velocityY, final float velocityZ, final int duration, final int color) {
        super(19, x, y, z, 1.0f, 1.0f, 1.0f);
        this.setGravity(1.2f);
        this.setShape(1);
        // This is the body's scale; the drawn size comes from drawScale.
        this.setScale(0.01f);
        this.setResolveMode(2);
        this.setUniformDrag(0.3f);
        this.setVelocity(velocityX, velocityY, velocityZ);
        this.setAxisEnabled(false, false, false);
        this.drawScale = drawScale;
        this.age = 0;
        this.duration = duration;
        this.red = MathUtil.redOf(color) / 255.0f;
        this.green = MathUtil.greenOf(color) / 255.0f;
        this.blue = MathUtil.blueOf(color) / 255.0f;
        this.hitCount = 0;
    }
    
    /**
     * Chooses the render path. The field defaults to false, so the ring is drawn unless this is
     * called with true before rendering.
     */
    public void allocate(final boolean textured) {
        this.textured = textured;
    }
    
    @Override
    public void update() {
        if (this.age >= this.duration) {
            this.destroy();
        }
        else {
            ++this.age;
            super.update();
        }
    }
    
    @Override
    public void render(final Gl2dDraw gl2dDraw) {
        final float scale = this.drawScale;
        final GameStage gameStage = (GameStage)this.owner;
        float fade;
        if (this.age >= this.duration - 10) {
            // For example, with duration 30, ages 20 to 30 fade from 1.0 to 0.0, and age 25 gives
            // 0.5.
            fade = 1.0f * ((this.duration - this.age) / 10.0f);
        }
        else {
            fade = 1.0f;
        }
        if (gameStage != null) {
            if (this.textured) {
                // Cycles seven frames, which are passed as the frame index to drawQuadWithColor.
                final int frame = this.age % 7;
                final float width = 153.0f * scale;
                final float height = 143.0f * scale;
                final QuadBatch sprite = gameStage.getSprite(7);
                if (sprite != null) {
                    final GameImage texture = sprite.getTexture();
                    // The quad is 153 by 143 times drawScale, centred on the position and then
                    // shifted by 15% of its width in x and 10% of its height in y.
                    final float left = this.position.x - 0.5f * width + 0.15f * width;
                    final float right = left + width;
                    final float top = this.position.y - 0.5f * height + 0.1f * height;
                    final float bottom = top + height;
                    final float depth = this.position.z;
                    texture.setQuad(left, top, depth, right, top, depth, left, bottom, depth, right, bottom, depth);
                    sprite.drawQuadWithColor(texture, gl2dDraw.getTint(), fade, frame + 0);
                    // The texture's quad is reset right after this draw, so the corners set above
                    // apply to this draw only.
                    texture.reset();
                }
            }
            else {
                final QuadBatch sprite2 = gameStage.getSprite(5);
                if (sprite2 != null) {
                    float ringScale = scale;
                    if (this.age >= this.duration - 15) {
                        // For example, with duration 30, age 24 gives 6/15 = 0.4, a 102.4-wide
                        // ring at drawScale 1.
                        ringScale *= (this.duration - this.age) / 15.0f;
                    }
                    // Channels are doubled, so a full 255 red is sent as 2.0.
                    RingEffect.COLORS[0] = this.red * 2.0f;
                    RingEffect.COLORS[1] = this.green * 2.0f;
                    RingEffect.COLORS[2] = this.blue * 2.0f;
                    RingEffect.COLORS[3] = fade;
                    final Rect2 region = sprite2.getRegion(2);
                    // rotated along the direction of motion
                    sprite2.drawRectWithColor(this.position.x, this.position.y, this.position.z, 256.0f * ringScale, ringScale * 256.0f, 48, region.x, region.y, region.width, region.height, MathUtil.angleBetween(0.0f, 0.0f, this.velocity.x, this.velocity.y), RingEffect.COLORS);
                }
            }
        }
        super.render(gl2dDraw);
    }
    
    @Override
    public boolean onCollide(final PhysicsBody other, final boolean blocking, final float dx, final float dy, final float dz, final boolean entered) {
        boolean handled = false;
        switch (other.kind) {
            case 3:
            case 23:
            case 24:
            case 25:
            case 26: {
                if (entered) {
                    // every hit after the first cuts the remaining lifetime by a third
                    if (this.hitCount > 0) {
                        // For example, with duration 30 and age 12, 18 ticks remain and age jumps
                        // by 6 to 18. Integer division drops any remainder.
                        this.age += (this.duration - this.age) / 3;
                    }
                    ++this.hitCount;
                }
                // These five kinds always report handled, even on contacts where entered is false.
                // Every other kind returns false.
                handled = true;
                break;
            }
        }
        return handled;
    }
    
    static {
        COLORS = new float[4];
    }
}

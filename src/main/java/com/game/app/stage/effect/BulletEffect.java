/*
 * A short-lived physics body that carries a textured quad with it and fades the quad out over a
 * fixed lifetime. Each update copies the body position into the quad, with y negated, and then
 * advances the quad. After the lifetime runs out, the body destroys itself and releases the quad.
 * Rendering draws the quad inside the owning GameStage's world-draw bracket, using blend mode 8
 * and no depth test, and then restores the draw state.
 */
package com.game.app.stage.effect;

import com.game.zombie.assets.Assets;
import com.game.zombie.assets.Models;
import com.b.k.stage.GameStage;
import com.game.engine.PhysicsBody;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.Quad;
import com.engine.util.RandomUtil;

public class BulletEffect extends PhysicsBody
{
    private float speedX;
    private float speedY;
    private float speedZ;
    private int ticks;
    private int duration;
    private float[] colorBuffer;
    public Quad sprite;
    
    /**
     * The speed arguments are only stored here, so movement comes from PhysicsBody. Spin is added
     * to a base rotation of 0.5, and roll is a random value from 0 to 360, so bullets spawned
     * together still look different.
     */
    public BulletEffect(final int kind, final float x, final float y, final float z, final float speedX, final float speedY, final float speedZ, final float scale, final float spin) {
        super(kind, x, y, z, 1.0f, 1.0f, 1.0f);
        this.speedX = speedX;
        this.speedY = speedY;
        this.speedZ = speedZ;
        (this.sprite = new Quad(Models.effectModels[0], null, null)).getMesh("bullet_effect02", false).setTexture(Assets.bulletTextures[1], null);
        this.sprite.setPosition(this.position.x, -this.position.y, this.position.z);
        this.sprite.setRotation(0.5f + spin);
        this.sprite.setScale(scale);
        this.sprite.setRoll(RandomUtil.randomFloat(0.0f, 360.0f));
        // With 21, update calls 1 to 21 run the physics and call 22 destroys the body.
        this.duration = 21;
        this.colorBuffer = new float[4];
    }
    
    @Override
    public void update() {
        if (this.sprite != null) {
            this.sprite.setPosition(this.position.x, -this.position.y, this.position.z);
            this.sprite.update();
        }
        // The post-increment compares the old value, so the check sees ticks 0 through 20 before
        // destroy runs.
        if (this.ticks++ >= this.duration) {
            this.destroy();
        }
        else {
            super.update();
        }
    }
    
    @Override
    public void render(final Gl2dDraw gl2dDraw) {
        // The cast runs before the sprite check, so owner must be a GameStage whenever render is
        // called.
        final GameStage gameStage = (GameStage)this.owner;
        if (this.sprite != null) {
            gl2dDraw.setBlendMode(8);
            gl2dDraw.setDepthTest(false);
            // fades out over the lifetime
            gl2dDraw.setOpacity((this.duration - this.ticks) * 255 / this.duration);
            gameStage.beginWorldDraw(true, gl2dDraw);
            this.sprite.draw(gl2dDraw);
            gameStage.endWorldDraw(true, gl2dDraw);
            gl2dDraw.setDepthTest(true);
            gl2dDraw.resetOpacity();
            gl2dDraw.resetBlendMode();
        }
    }
    
    @Override
    public void destroy() {
        // Setting sprite to null makes a repeated destroy harmless, because update and render also
        // skip a null sprite.
        if (this.sprite != null) {
            this.sprite.release();
            this.sprite = null;
        }
        this.colorBuffer = null;
        super.destroy();
    }
}

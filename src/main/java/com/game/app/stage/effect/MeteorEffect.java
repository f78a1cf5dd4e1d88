/*
 * A physics body that plays a meteor model animation as a Quad and destroys itself when the quad
 * reports finished. It has no gravity and a speed limit of 5. When given a source Enemy, it copies
 * that enemy's model scale and, while rendering, places the quad at the x and z of the enemy's
 * pelvis bone. Without a source, it uses its own position. destroy releases the quad and drops the
 * enemy reference, and update and render skip all quad work once the quad is null.
 */
package com.game.app.stage.effect;

import com.game.zombie.assets.Assets;
import com.game.zombie.assets.Models;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;
import com.game.engine.PhysicsBody;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.Quad;
import com.engine.util.RandomUtil;

public class MeteorEffect extends PhysicsBody
{
    private Enemy source;
    private int meteorType;
    private Quad sprite;
    private int renderFlag;
    private float[] boneOffset;
    private float rotation;
    private float spriteScale;
    
    /**
     * scaleX, scaleY and scaleZ apply only when source is null. meteorType indexes
     * Models.meteorModels and selects the texture setup below.
     */
    public MeteorEffect(final int kind, final int meteorType, final float x, final float y, final float z, final float scaleX, final float scaleY, final float scaleZ, final Enemy source) {
        super(kind, x, y, z, 1.0f, 1.0f, 1.0f);
        this.setGravity(0.0f);
        this.setSpeedLimit(5.0f);
        this.meteorType = meteorType;
        this.source = source;
        (this.sprite = new Quad(Models.meteorModels[this.meteorType], null, null)).start();
        if (this.source != null) {
            this.sprite.setScaleXYZ(this.source.model.scale.x, this.source.model.scale.y, this.source.model.scale.z);
        }
        else {
            this.sprite.setScaleXYZ(scaleX, scaleY, scaleZ);
        }
        // Only type 0 has a setup: it textures three meshes, multiplies every scale axis by 1.3
        // (so 1.0 becomes 1.3) and applies a random rotation.
        switch (this.meteorType) {
            case 0: {
                this.sprite.setMeshTexture("effect_meteor_floor", Assets.effectFrames[4][0], null);
                this.sprite.bindMeshTexture("effect_meteor_stone", true, Assets.effectFrames[4][1], null);
                this.sprite.setMeshTexture("effect_shinning", Assets.effectFrames[4][2], null);
                this.sprite.setScaleXYZ(this.sprite.scale.x * 1.3f, this.sprite.scale.y * 1.3f, this.sprite.scale.z * 1.3f);
                this.sprite.setRotation(RandomUtil.randomFloat(0.0f, 360.0f));
                break;
            }
        }
        // This blend mode is applied in render, and -1 would leave the current blend mode
        // unchanged.
        this.renderFlag = 8;
        // A scratch buffer for the bone position, filled again on every render that has a source.
        this.boneOffset = new float[4];
    }
    
    @Override
    public void update() {
        if (this.sprite != null) {
            this.sprite.update();
            if (this.sprite.finished) {
                // Returning right after destroy keeps super.update from running on a body whose
                // quad is already released.
                this.destroy();
                return;
            }
        }
        super.update();
    }
    
    @Override
    public void destroy() {
        if (this.sprite != null) {
            this.sprite.release();
            this.sprite = null;
        }
        this.source = null;
        this.boneOffset = null;
        super.destroy();
    }
    
    @Override
    public void render(final Gl2dDraw gl2dDraw) {
        // The bone position is read from the source's model on each draw, so the source's model
        // must stay valid while this effect lives.
        if (this.sprite != null) {
            final GameStage gameStage = (GameStage)this.owner;
            gl2dDraw.setDepthTest(false);
            if (this.renderFlag != -1) {
                gl2dDraw.setBlendMode(this.renderFlag);
            }
            if (this.source == null) {
                this.sprite.setPosition(this.position.x, -this.position.y, this.position.z);
            }
            else {
                // follow the source's pelvis bone on the ground plane
                this.source.model.getBonePosition("Bip01 Pelvis", this.boneOffset);
                this.sprite.setPosition(this.boneOffset[0], -this.position.y, this.boneOffset[2]);
            }
            // Rotation and scale are reapplied on every draw; a zero rotation or spriteScale leaves the
            // sprite's current value.
            this.sprite.clearRotation();
            if (this.rotation != 0.0f) {
                this.sprite.setRotation(this.rotation);
            }
            if (this.spriteScale != 0.0f) {
                this.sprite.setScale(this.spriteScale);
            }
            this.sprite.draw(gl2dDraw);
            gl2dDraw.resetBlendMode();
            gl2dDraw.setDepthTest(true);
        }
        super.render(gl2dDraw);
    }
}

/*
 * A sprite flash drawn for a few frames at a fixed position and then removed. update only counts
 * frames. render picks the image, scale, blend and frame limit from kind, and destroys the body on
 * the first draw that finds frame at that limit. Otherwise it draws one image, rotated by the
 * random angle fixed at construction, with depth writes off. It then restores rotation, opacity,
 * blend, tint, offset and depth mask.
 */
package com.game.app.stage.effect;

import com.game.zombie.assets.Assets;
import com.game.engine.PhysicsBody;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.engine.util.RandomUtil;

public class FlashEffect extends PhysicsBody
{
    private int frame;
    private float angle;
    private int blend;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    
    public FlashEffect(final int kind, final float x, final float y, final float z) {
        super(kind, x, y, z, 1.0f, 1.0f, 1.0f);
        this.frame = 0;
        this.angle = RandomUtil.randomFloat(0.0f, 360.0f);
        // A value of -1 means render keeps the current tint. The offsets stay zero unless set
        // elsewhere.
        this.blend = -1;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.offsetZ = 0.0f;
    }
    
    @Override
    public void update() {
        ++this.frame;
        super.update();
    }
    
    @Override
    public void render(final Gl2dDraw gl2dDraw) {
        GameImage gameImage = null;
        float scale;
        this.owner.applyCamera(false, gl2dDraw);
        // The tint is saved here so it can be put back at the end, even when blend replaced it.
        final int color = gl2dDraw.getTint();
        switch (this.kind) {
            case 9: {
                // The lifetime check lives in render, so removal happens on the draw after the
                // frame count reaches the limit.
                if (this.frame >= 4) {
                    this.destroy();
                    return;
                }
                // frame % 3 cycles three images, so frames 0 to 3 draw images 0, 1, 2 and then 0
                // again.
                gameImage = Assets.effectFrames[0][this.frame % 3];
                scale = 0.1f;
                gl2dDraw.setBlendMode(8);
                break;
            }
            case 10: {
                if (this.frame >= 6) {
                    this.destroy();
                    return;
                }
                gameImage = Assets.spriteSheets[5];
                scale = 3.0f;
                break;
            }
            case 14: {
                if (this.frame >= 6) {
                    this.destroy();
                    return;
                }
                gameImage = Assets.effectFrames[3][this.frame];
                scale = 0.45f;
                break;
            }
            case 15: {
                if (this.frame >= 12) {
                    this.destroy();
                    return;
                }
                if (this.frame > 6) {
                    // From frame 7, opacity drops by 30 per frame: 225 at frame 7 and 105 at frame
                    // 11, the last one drawn.
                    gl2dDraw.setOpacity(255 - (this.frame - 6) * 30);
                }
                gameImage = Assets.effectFrames[2][this.frame];
                scale = 1.5f;
                gl2dDraw.setBlendMode(8);
                break;
            }
            default: {
                scale = 0.0f;
                break;
            }
        }
        gl2dDraw.setDepthMask(false);
        if (this.blend != -1) {
            gl2dDraw.setTint(this.blend);
        }
        gl2dDraw.setOffset(this.offsetX, this.offsetY, this.offsetZ);
        gameImage.setZ(this.position.z);
        gl2dDraw.setRotationZ(this.angle);
        gl2dDraw.setRotationMode(2);
        // An image with no texture yet is loaded on first use.
        if (gameImage.textureId == -1) {
            gameImage.load();
        }
        if (this.kind == 10) {
            // 128x128 cells, four per row
            final int cell = this.frame * 2 + 4;
            gl2dDraw.drawImageSized(gameImage, this.position.x, this.position.y, 128.0f * scale, 128.0f * scale, 48, cell % 4 * 128.0f, cell / 4 * 128.0f, 128.0f, 128.0f);
        }
        else {
            gl2dDraw.drawImageSized(gameImage, this.position.x, this.position.y, gameImage.width * scale, gameImage.height * scale, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
        }
        gl2dDraw.resetRotationZ();
        gl2dDraw.resetRotationMode();
        gl2dDraw.resetOpacity();
        gl2dDraw.resetBlendMode();
        gl2dDraw.setTint(color);
        gl2dDraw.clearOffset();
        gl2dDraw.setDepthMask(true);
    }
}

/*
 * Draws a red marker made of image pieces set around a point; its type picks the layout. The
 * pieces sit at a base distance plus offset from the centre. offset is pushed out by grow, capped
 * at 40, and shrinks back to zero in each update. Type 5 also shrinks its centre image as offset
 * grows and turns one piece by angle, and type 4 adds a glow whose opacity follows offset. The
 * renderer's tint is saved before drawing and restored afterwards.
 */
package com.game.ui.dialog;

import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.engine.AnimatedComponent;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;

public class PulseRing extends AnimatedComponent {
    
    /**
     * Extra distance pushing the outer pieces away from the centre; it drives the pulse.
     */
    private float offset;
    /**
     * Rotation of the middle piece; only type 5 reads it.
     */
    private float angle;

    private int type;
    
    public PulseRing(int id, float x, float y) {
        super(x, y, 1.f, 1.f);
        setTag(id);
        type = 1;
    }
    
    public void setType(int id) {
        // Changing the type also clears any pulse still running.
        type = id;
        setOffset(0);
    }

    /**
     * Pulses add up but stop at 40; setOffset bypasses the cap.
     */
    public void grow(float x) {
        offset += x;
        if (offset > 40) offset = 40;
    }
    
    public void setOffset(float value) {
        offset = value;
    }
    
    public void setAngle(float value) {
        angle = value;
    }
    
    @Override
    public int update() {
        GameStage.fitViewport(GameStage.sharedBuffer, false);
        setViewport(GameStage.sharedBuffer.x, GameStage.sharedBuffer.y, GameStage.sharedBuffer.width, GameStage.sharedBuffer.height);
        // the offset shrinks back to zero, faster for type 5
        if (offset > 0) {
            // Decay trace from 40: type 5 gives 40 * 0.7 - 0.5 = 27.5, then 18.75; other types
            // give 37.5, then 35.125. Type 5 therefore settles within a few frames.
            switch (type) {
                case 5:
                    offset *= .70f;
                    offset -= .5f;
                    break;

                default:
                    offset *= .95f;
                    offset -= .5f;
                    break;
            }
            // The constant 0.5 step can overshoot, so the value is clamped at 0.
            if (offset < 0) offset = 0;
        }
        return super.update();
    }
    
    @Override
    public void draw(Gl2dDraw gfx) {
        Rect2 bounds = getBounds();
        int savedColor = gfx.getTint();
        // Forces red for every layout; the previous tint is restored at the end of draw.
        gfx.setTint(0xff0000);
         switch (type) {
             case 2:
             case 6:
             case 8:
             case 10:
             case 11:
             case 13:
             case 14:
             case 15:
             case 18:
             case 19:
                gfx.drawImage(Assets.pulseImages[1], bounds.x, bounds.y, 48);
                // Four side pieces at 20 + offset above, right, below and left, each turned a
                // further 90 so all face the centre the same way.
                float x = 20 + offset;
                gfx.drawImage(Assets.pulseImages[2], bounds.x, bounds.y - x, 48); 
                gfx.setRotationZ(90);
                gfx.drawImage(Assets.pulseImages[2], bounds.x + x, bounds.y, 48); 
                gfx.setRotationZ(180);
                gfx.drawImage(Assets.pulseImages[2], bounds.x, bounds.y + x, 48); 
                gfx.setRotationZ(270);
                gfx.drawImage(Assets.pulseImages[2], bounds.x - x, bounds.y, 48); 
                gfx.resetRotationZ();
                break;

            case 3:
            case 7:
            case 12:
            case 17:
            case 20:
                gfx.drawImage(Assets.pulseImages[3], bounds.x, bounds.y, 48);
                // Same scheme as the side layout, but the four pieces sit on the diagonals at 20 +
                // offset in both axes.
                x = 20 + offset;
                gfx.drawImage(Assets.pulseImages[4], bounds.x - x, bounds.y - x, 48); 
                gfx.setRotationZ(90);
                gfx.drawImage(Assets.pulseImages[4], bounds.x + x, bounds.y - x, 48); 
                gfx.setRotationZ(180);
                gfx.drawImage(Assets.pulseImages[4], bounds.x + x, bounds.y + x, 48); 
                gfx.setRotationZ(270);
                gfx.drawImage(Assets.pulseImages[4], bounds.x - x, bounds.y + x, 48); 
                gfx.resetRotationZ();
                break;

            case 4:
                gfx.drawImage(Assets.pulseImages[5], bounds.x, bounds.y, 48);
                // Two pieces on the horizontal axis, further out at 50 + offset, the right one
                // turned 180 to mirror the left.
                x = 50 + offset;
                gfx.drawImage(Assets.pulseImages[6], bounds.x - x, bounds.y, 48); 
                gfx.setRotationZ(180);
                gfx.drawImage(Assets.pulseImages[6], bounds.x + x, bounds.y, 48); 
                gfx.resetRotationZ();
                gfx.setBlendMode(8);
                // The glow follows offset: offset 10 gives opacity 100, and it fades out fully as
                // offset decays to 0.
                gfx.setOpacity((int)(offset * 10.f));
                gfx.drawImage(Assets.pulseImages[7], bounds.x, bounds.y, 48);
                gfx.drawImage(Assets.pulseImages[8], bounds.x - x, bounds.y, 48); 
                gfx.setRotationZ(180);
                gfx.drawImage(Assets.pulseImages[8], bounds.x + x, bounds.y, 48); 
                gfx.resetRotationZ();
                gfx.resetOpacity();
                gfx.resetBlendMode();
                break;

            case 5:
                // prepare() runs before width and height are read.
                Assets.pulseImages[9].prepare();
                float rw = Assets.pulseImages[9].width;
                float rh = Assets.pulseImages[9].height;

                // the image shrinks as the offset grows
                rw -= (offset * rw) / 40.f;
                // At offset 20 both sizes lose half; at the cap of 40 they reach 0.
                rh -= (offset * rh) / 40.f;

                gfx.drawImageSized(Assets.pulseImages[9], bounds.x, bounds.y - 1, rw, rh, 17, 0, 0, 100000000, 100000000);
                // Only the middle piece turns by angle; the rotation is reset before the corner
                // pieces are placed.
                gfx.setRotationZ(angle);
                gfx.drawImage(Assets.pulseImages[10], bounds.x, bounds.y, 48); 
                gfx.resetRotationZ();
                x = 40 + offset;
                gfx.drawImage(Assets.pulseImages[11], bounds.x - x, bounds.y - x, 48); 
                gfx.setRotationZ(90);
                gfx.drawImage(Assets.pulseImages[11], bounds.x + x, bounds.y - x, 48); 
                gfx.setRotationZ(180);
                gfx.drawImage(Assets.pulseImages[11], bounds.x + x, bounds.y + x, 48); 
                gfx.setRotationZ(270);
                gfx.drawImage(Assets.pulseImages[11], bounds.x - x, bounds.y + x, 48); 
                gfx.resetRotationZ();
                break;
                
            default:
                // Any other type draws only the four side pieces, scaled by 1.4, with no centre
                // image.
                float o = 20 + offset;
                gfx.drawImageScaled(Assets.pulseImages[0], bounds.x, bounds.y - o, 48, 1.4f);
                gfx.setRotationZ(90);
                gfx.drawImageScaled(Assets.pulseImages[0], bounds.x + o, bounds.y, 48, 1.4f);
                gfx.setRotationZ(180);
                gfx.drawImageScaled(Assets.pulseImages[0], bounds.x, bounds.y + o, 48, 1.4f); 
                gfx.setRotationZ(270);
                gfx.drawImageScaled(Assets.pulseImages[0], bounds.x - o, bounds.y, 48, 1.4f); 
                gfx.resetRotationZ();
                break;
        }
        // Restores the tint saved before drawing.
        gfx.setTint(savedColor);
    }

}

/*
 * Implements a HUD button centred on the given point, whose tag decides how it is drawn and
 * animated. Tag 5 shows an icon frame that advances as counter counts up towards limit. Tag 6
 * spins its icon from -360 back to rest. Tags 7 and 8 draw regions from the parent stage's sprite
 * batches. Tag 29 draws a fixed icon, and any other tag draws a dark translucent box. A press or
 * move inside the bounds is handed to the listener and consumed. A mode other than -1 prints a
 * number in the lower right corner.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;

public class ActionSlot extends AnimatedComponent {

    /**
     * Counts updates since activate reset it; for tag 5 it is compared with limit to pick the
     * progress frame.
     */
    private int counter;
    private int limit;
    /**
     * Angle for the tag 6 icon; activate sets it to -360 and update eases it back to 0.
     */
    private float rotation;
    private ActionListener listener;
    /**
     * -1 means no corner number. Any other value is printed as that number, and 0 also draws the
     * slot at opacity 128.
     */
    private int mode;

    public ActionSlot(int id, float x, float y, float width, float height, ActionListener listener) {
        // The component is placed by its top-left corner, so x and y name the centre: x 100 and
        // width 40 give a left edge of 80.
        super(x - width / 2, y - height / 2, width, height);
        setTag(id);
        this.listener = listener;
        mode = -1;
        setDepth(-10);
    }

    /**
     * Only tags 5 and 6 react. Tag 5 restarts its progress with value as the new length in
     * updates, and tag 6 starts a full spin; value is ignored for tag 6.
     */
    public void activate(int value) {
        switch (getTag()) {

            case 5:
                counter = 0;
                limit = value;
                break;
            case 6:
                rotation = -360;
                break;
        }
    }

    /**
     * Jumps tag 5 straight to its finished frame, because draw uses frame 20 once counter is no
     * longer below limit.
     */
    public void resetCounter() {
        counter = limit;
    }

    public void setMode(int value) {
        mode = value;
    }

    @Override
    public int dispatchTouch(InputEvent e) {
        // Only actions 0 and 2 that land inside the bounds are taken; they return 0 even when
        // there is no listener, and any other touch goes to the superclass.
        if ((e.action == 0 || e.action == 2) && hitTest(e)) {
            if (listener != null) {
                listener.onAction(this, e.action);
            }
            return 0;
        }
        return super.dispatchTouch(e);
    }

    @Override
    public int update() {
        // The viewport is recomputed from the stage's shared buffer on every update, before any
        // easing.
        GameStage.applyViewport(GameStage.sharedBuffer);
        setViewport(GameStage.sharedBuffer.x, GameStage.sharedBuffer.y, GameStage.sharedBuffer.width, GameStage.sharedBuffer.height);
        // ease the rotation back to zero
        if (rotation != 0.f) {
            // Removes a third of the angle, then steps 0.5 more towards zero and clamps so it
            // never crosses 0. From -360 this gives -240 + 0.5 = -239.5, then about -159.2, and so
            // on; the fixed step lets it reach exactly 0 rather than only approach it.
            rotation -= rotation / 3;
            if (rotation < 0) {
                rotation += .5f;
                if (rotation > 0) {
                    rotation = 0;
                }
            } else if (rotation > 0.f) {
                rotation -= .5f;
                if (rotation < 0) {
                    rotation = 0;
                }
            }
        }
        // Runs for every tag, so for tag 5 the frame advances by one update per frame until
        // counter reaches limit.
        counter++;
        return super.update();
    }

    @Override
    public void draw(Gl2dDraw gfx) {
        Rect2 bounds = getBounds();
        GameImage image = null;
        int id = getTag();
        GameStage parent = (GameStage) getParent();
        switch (id) {
            case 5:
            case 6:
                image = Assets.iconImages[5];
                break;
            case 29:
                break;

            default:
                image = Assets.iconImages[6];
                break;
        }
        // rebuild goes false when the half-opacity mode 0 look is applied.
        boolean rebuild = true;
        if (mode == 0) {
            gfx.setOpacity(128);
            rebuild = false;
        }
        // The default image is not drawn directly; it is taken from region 5 of the parent's
        // sprite batch 6 further down.
        if (image != Assets.iconImages[6]) {
            gfx.drawImageSized(image, bounds.x, bounds.y, bounds.width, bounds.height,
                    0, 0, 0, 100000000, 100000000);
        }
        QuadBatch buffer = null;
        if (parent != null) {
            buffer = parent.getSprite(6);
            if (buffer != null) {
                int savedColor = gfx.getTint();
                // The component's 0–255 opacity is scaled to 0–1 and multiplied by the renderer's
                // fill alpha; opacity 255 with fillAlpha 0.5 gives 0.5.
                float savedAlpha = getOpacity() / 255.f;
                savedAlpha *= gfx.fillAlpha;
                Rect2 region = null;
                if (image == Assets.iconImages[6]) {
                    region = buffer.getRegion(5);
                }
                if (region != null) {
                    buffer.drawRectTinted(bounds.x, bounds.y, 0,
                            bounds.width, bounds.height, 0,
                            region.x, region.y, region.width, region.height,
                            0, savedColor, savedAlpha);
                }
            }
        }
        // Centre of the slot, from which the icons below are offset.
        float mcx = bounds.x + bounds.originX;
        float mcy = bounds.y + bounds.originY;
        switch (id) {

            case 5:
                // frame picked from counter / limit
                int animation = 20;
                if (counter < limit) {
                    // Integer arithmetic maps progress onto frames 7 to 18: with limit 60 and
                    // counter 30, 30 * 12 / 60 + 7 = 13. A limit of 0 never reaches the division,
                    // because counter starts at 0 and is not below it.
                    animation = counter * 12 / limit + 7;
                }
                gfx.drawImage(Assets.iconImages[animation], mcx - 3, mcy - 3,
                        48);
                break;

            case 6:
                gfx.setRotationZ(rotation);
                gfx.drawImage(Assets.iconImages[21], mcx - 2, mcy - 2,
                        48);
                gfx.resetRotationZ();
                break;

            case 7:
                if (buffer != null) {
                    int savedColor = gfx.getTint();
                    float savedAlpha = getOpacity() / 255.f;
                    savedAlpha *= gfx.fillAlpha;
                    Rect2 region = buffer.getRegion(7);
                    buffer.drawRectTinted(mcx - 2, mcy - 2, 0,
                            region.width * .80f,
                            region.height * .80f,
                            48,
                            region.x, region.y, region.width, region.height,
                            0, savedColor, savedAlpha);
                }
                break;

            case 8:
                if (buffer != null) {
                    int savedColor = gfx.getTint();
                    float savedAlpha = getOpacity() / 255.f;
                    savedAlpha *= gfx.fillAlpha;
                    Rect2 region = buffer.getRegion(8);
                    buffer.drawRectTinted(mcx - 2, mcy - 2, 0,
                            region.width * .80f,
                            region.height * .80f,
                            48,
                            region.x, region.y, region.width, region.height,
                            0, savedColor, savedAlpha);
                }
                break;

            case 29:
                gfx.drawImage(Assets.iconImages[49], mcx, mcy,
                        48);
                break;

            default:
                // Unlisted tags get a black box at opacity 160, and the opacity is reset straight
                // after the fill.
                gfx.setTint(0);
                gfx.setOpacity(160);
                gfx.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
                gfx.resetOpacity();
                break;
        }
        // number in the lower right corner
        if (mode != -1) {
            if (mode == 0 && rebuild && (id == 7 || id == 8)) {
                buffer = parent.getSprite(8);
                if (buffer != null) {
                    int savedColor = gfx.getTint();
                    float savedAlpha = getOpacity() / 255.f;
                    savedAlpha *= gfx.fillAlpha;
                    int bonus = 0;
                    if (id == 7) {
                        bonus = GameStage.getBossHpBonus();
                    } else if (id == 8) {
                        bonus = GameStage.getBossTimeBonus();
                    }
                    int width = buffer.appendNumber(bonus, bounds.x + bounds.width - 23, bounds.y + bounds.height - 23, 0,
                            10, .45f, .45f, savedColor, 
                    savedAlpha, 0, 10);
                    buffer = parent.getSprite(6);
                    if (buffer != null) {
                        Rect2 region = buffer.getRegion(9);
                        buffer.drawRectTinted(bounds.x + bounds.width - 23 - width, bounds.y + bounds.height - 23, 0,
                                region.width * .25f, region.height * .25f, 10,
                                region.x, region.y, region.width, region.height,
                                0, savedColor, savedAlpha);
                    }
                } 
            } else {
                // This branch prints the mode value itself at 0.73 scale, 23 units in from the
                // bottom-right corner.
                buffer = parent.getSprite(8);
                if (buffer != null) {
                    int savedColor = gfx.getTint();
                    // The current tint is mixed with 0x87C7F7 by MathUtil.blendColors before the
                    // number is drawn.
                    savedColor = MathUtil.blendColors(savedColor, 1.f, 0x87C7F7, 1.f);
                    float savedAlpha = getOpacity() / 255.f;
                    savedAlpha *= gfx.fillAlpha;

                    buffer.appendNumber(mode, bounds.x + bounds.width - 23,
                            bounds.y + bounds.height - 23, 0, 10, .73f, .73f, 
                    savedColor, savedAlpha, 0, 10);
                }
            }
        }
        // Undoes the opacity 128 set for mode 0, so later components are not drawn dimmed.
        gfx.resetOpacity();
    }
}

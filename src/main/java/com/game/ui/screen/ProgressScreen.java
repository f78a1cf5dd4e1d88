/*
 * Implements a 1280×800 guide overlay with three levels, each dimming part of the screen. Each
 * level shows a guide image, localized captions built on attach and a "% Complete" counter.
 * progress is clamped from 0 to 100. Once it reaches 100, a touch-up starts a 30-frame fade. Below
 * level 2 that touch also adds the next level's screen to the parent stage, with the stage as its
 * listener. When the fade ends, the listener is told the level and the screen disposes itself.
 * Level 2 fills its own progress over time; levels 0 and 1 show a hint indicator only after 30
 * frames with no progress change.
 */
package com.game.ui.screen;

import com.game.engine.Actor;
import com.game.engine.AnimatedComponent;
import com.game.engine.GameRenderer;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.engine.TextLabel;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.GameImage;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;
import com.game.ui.dialog.ActionSlot;

public class ProgressScreen extends AnimatedComponent {
    
    /**
     * Percent complete, clamped to the range 0 to 100.
     */
    private float progress;
    /**
     * Updates since the last addProgress call; levels 0 and 1 use it to delay the hint indicator.
     */
    private int frames;
    /**
     * Fade-out countdown. While it is above zero, touches and progress changes are ignored.
     */
    private int cooldown;
    private int level;
    private ProgressListener listener;
    
    public ProgressScreen(int id, int level, ProgressListener listener) {
        super(0, 0, 1280, 800);
        setTag(id);
        this.level = level;
        this.listener = listener;
        setColorAnimation(0, 30, 0, 0, 0, 0, 255);
    }

    @Override
    public void onAttached(Actor parent) {
        // Captions are built from the constructor's level when the screen is attached.
        buildButtons(level);
        super.onAttached(parent);
    }
    
    public int getLevel() {
        return level;
    }

    public void addProgress(float value) {
        // During the fade the call does nothing. Otherwise it clamps the result and restarts the
        // idle count: at 95, adding 10 gives 100, and at 3, adding -5 gives 0.
        if (cooldown <= 0) {
            progress += value;
            if (progress < 0) progress = 0;
            if (progress > 100) progress = 100;
            frames = 0;
        }
    }
    
    /**
     * Level 0 adds one caption on the left half and level 1 one on the right; level 2 adds four
     * captions stacked in the middle. Any other id adds nothing.
     */
    private void buildButtons(int id) {
        switch (id) {
            case 0:
                //left
                String caption = GameStage.getLocalizedText(9);
                GameRenderer.font.setTextSize(28);
                // Each caption gets a text size fitted to its label box, after the font's base
                // size is set.
                int textSize = GameRenderer.font.fitTextSize(caption, 480, 45);
                addChild(new TextLabel(66, 368, 480, 45, caption, 36, 0xE1E1E1, textSize));
                break;
                
            case 1:	
                //right
                caption = GameStage.getLocalizedText(10);
                GameRenderer.font.setTextSize(28);
                textSize = GameRenderer.font.fitTextSize(caption, 480, 45);
                addChild(new TextLabel(690, 368, 480, 45, caption, 36, 0xE1E1E1, textSize));
                break;
                
            case 2:
                GameRenderer.font.setTextSize(24);
                caption = GameStage.getLocalizedText(11);
                textSize = GameRenderer.font.fitTextSize(caption, 460, 68);
                addChild(new TextLabel(487, 194, 460, 68, caption, 9, 0xCEE8FB, textSize));
                caption = GameStage.getLocalizedText(12);
                textSize = GameRenderer.font.fitTextSize(caption, 460, 68);
                addChild(new TextLabel(487, 339, 460, 68, caption, 9, 0xCEE8FB, textSize));
                caption = GameStage.getLocalizedText(13);
                textSize = GameRenderer.font.fitTextSize(caption, 460, 68);
                addChild(new TextLabel(487, 467, 460, 68, caption, 9, 0xCEE8FB, textSize));
                caption = GameStage.getLocalizedText(14);
                textSize = GameRenderer.font.fitTextSize(caption, 460, 68);
                addChild(new TextLabel(487, 616, 460, 68, caption, 9, 0xCEE8FB, textSize));
                break;
        }
    }
    
    @Override
    public int dispatchTouch(InputEvent e) {
        if (cooldown <= 0) {
            // Children get the touch first, even when progress is not yet full.
            super.dispatchTouch(e);
            // Only a touch-up at full progress closes the screen; it fades from the current
            // opacity to 0 over the 30-frame cooldown.
            if (e.action == 1 && progress >= 100) {
                cooldown = 30;
                setColorAnimation(0, 30, 0, 0, 0, getOpacity(), 0);
                GameStage parent = (GameStage)getParent();
                if (level < 2) {
                    // Level 2 is the last level; the next screen gets tag 22 and uses the stage as
                    // its listener.
                    parent.addChild(new ProgressScreen(22, level + 1, parent));
                }
            }
        }
        // Returns -1 in every case, including during the fade.
        return -1;
    }
    
    @Override
    public int update() {
        int result;
        if (cooldown > 0) {
            // The superclass update still runs during the countdown, so the fade animation plays
            // out.
            cooldown--;
            if (cooldown == 0) {
                if (listener != null) {
                    // The listener is told before dispose, once the countdown reaches zero.
                    listener.onProgressDone(this, level);
                }
                dispose();
            }
            result = super.update();
        } else {
            frames++;

            switch (level) {
                case 0:
                    // Each progress change resets frames, so the hint is removed and comes back
                    // after 30 quiet updates.
                    if (frames < 30) {
                        if (getChildByTag(1) != null) getChildByTag(1).dispose();
                    } else {
                        if (getChildByTag(1) == null) {
                            addChild(new Indicator(1, 130, 650));
                        }
                    }	
                    break;

                case 1:
                    if (frames < 30) {
                        if (getChildByTag(2) != null) getChildByTag(2).dispose();
                    } else {
                        if (getChildByTag(2) == null) {
                            addChild(new Indicator(2, 1150, 660));
                        }
                    }	
                    break;

                case 2:
                    // Level 2 calls addProgress every frame, which keeps frames at 0, so any hint
                    // indicators are just removed.
                    if (getChildByTag(1) != null) getChildByTag(1).dispose();
                    if (getChildByTag(2) != null) getChildByTag(2).dispose();
                    break;
            }
            if (level == 2) {
                // At 0.5 per update, level 2 goes from 0 to 100 in 200 updates.
                addProgress(0.5f);
            }
            result = super.update();
        }
        return result;
    }

    @Override
    public void draw(Gl2dDraw gfx) {
        GameStage parent = (GameStage)getParent();
        Rect2 bounds = getBounds();
        switch (level) {
            case 0:
                gfx.setOpacity(180);
                gfx.setTint(0x000000);
                // Level 0 dims only the right half; level 1 dims only the left half.
                gfx.fillRect(640, 0, 640, 800);
                gfx.resetOpacity();
                GameImage letterbox = Assets.screenImages[0];
                letterbox.prepare();
                gfx.drawImageSized(letterbox, 0, 0, letterbox.width * 1.24416f, letterbox.height * 1.24416f, 5, 0, 0, 9999, 9999);
                gfx.setTint(0xffffff);
                gfx.setTextSize(30);
                gfx.drawText(((int)progress) + "% Complete", 540, 330, 40);
                break;

            case 1:
                gfx.setOpacity(180);
                gfx.setTint(0x000000);
                gfx.fillRect(0, 0, 640, 800);
                gfx.resetOpacity();
                letterbox = Assets.screenImages[1];
                letterbox.prepare(); 
                gfx.drawImageSized(letterbox, 1280, 0, letterbox.width * 1.24416f, letterbox.height * 1.24416f, 9, 0, 0, 9999, 9999);
                gfx.setTint(0xffffff);
                gfx.setTextSize(30);
                gfx.drawText(((int)progress) + "% Complete", 1180, 330, 40);
                break;
                
            case 2:
                gfx.setOpacity(180);
                gfx.setTint(0x000000);
                gfx.fillRect(0, 0, 1280, 800);
                gfx.resetOpacity();
                // the stage's action slots are drawn above the dimmed layer
                ActionSlot slot = (ActionSlot)parent.getChildByTag(5);
                slot.draw(gfx);
                slot = (ActionSlot)parent.getChildByTag(6);
                slot.draw(gfx);
                slot = (ActionSlot)parent.getChildByTag(7);
                slot.draw(gfx);
                slot = (ActionSlot)parent.getChildByTag(8);
                slot.draw(gfx);
                GameImage book = Assets.screenImages[2];
                book.prepare();
                gfx.drawImageSized(book, 1280, 0, book.width * 1.24416f, book.height * 1.24416f, 9, 0, 0, 9999, 9999);
                gfx.setTint(0xffffff);
                gfx.setTextSize(30);
                gfx.drawText(((int)progress)  + "% Complete", 350, 400, 40);
                // blinking prompt once complete
                if (progress >= 100 && getTickCount() % 20 < 10) {
                    gfx.drawImage(Assets.overlayImages[2], 
                    bounds.x + bounds.originX, bounds.y + bounds.height - 100, 
                    48);
                }
                break;
        }
        super.draw(gfx);
    }

}

/*
 * A timed 2D overlay component whose tag selects what it draws: full-screen images, a pulsing
 * overlay driven by health, banners with a growing flash, banners that slide and show player
 * digits, and a color wash. init sets the depth for each tag group and resets counters. update
 * ages the component, disposes it once age reaches duration unless duration is -1, and moves the
 * sliding tags. drawContent saves the tint and blend mode, applies fades and rotation, draws for
 * the tag and restores the state. setOwner must be called before tag 106 shows anything.
 */
package com.game.app.stage.effect;

import com.game.zombie.assets.Assets;
import com.b.k.stage.PlayerCharacter;
import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.GameImage;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;

public class SkillEffect extends AnimatedComponent
{
    private int age;
    private int duration;
    private int variant;
    private float drift;
    private float bobOffset;
    private float speed;
    private float alpha2;
    private int playerIndex;
    private int tint;
    private PlayerCharacter owner;
    
    /**
     * Same as the five-argument constructor with playerIndex 0.
     */
    public SkillEffect(final int tag, final float x, final float y, final int duration) {
        super(x, y, 1.0f, 1.0f);
        this.init(tag, x, y, duration, 0);
    }
    
    public SkillEffect(final int tag, final float x, final float y, final int duration, final int playerIndex) {
        super(x, y, 1.0f, 1.0f);
        this.init(tag, x, y, duration, playerIndex);
    }
    
    /**
     * init can be called again to reuse the object. It resets age, drift, speed and tint, but
     * owner keeps its value, and so does alpha2 for tags outside the default group.
     */
    public void init(final int tag, final float x, final float y, final int duration, final int playerIndex) {
        this.setTag(tag);
        switch (tag) {
            case 104:
            case 105: {
                this.setDepth(-104.0f);
                break;
            }
            case 106:
            case 107: {
                this.setDepth(-103.0f);
                break;
            }
            case 109:
            case 108:
            case 110:
            case 112:
            case 114:
            case 115:
            case 116:
            case 117: {
                this.setDepth(-101.0f);
                break;
            }
            default: {
                this.setDepth(-102.0f);
                // Only tags in the default group get a random angle in alpha2, which
                // drawContent passes to setRotation.
                this.alpha2 = RandomUtil.randomFloat(0.0f, 360.0f);
                break;
            }
        }
        // variant chooses which effectFrames[1] image tag 101 draws.
        this.variant = RandomUtil.randomInt(0, 3);
        this.bobOffset = 0.0f;
        this.drift = 0.0f;
        // This is the starting amount added to drift each update for tags 110, 112, 114, 116 and
        // 117.
        this.speed = 70.0f;
        this.age = 0;
        this.duration = duration;
        this.playerIndex = playerIndex;
        this.tint = 0;
    }
    
    /**
     * The stored value is used as a blend mode, not a color: drawContent passes any nonzero value
     * to setBlendMode.
     */
    public void setTint(final int tint) {
        this.tint = tint;
    }
    
    @Override
    public int getTickCount() {
        return this.age;
    }
    
    public int getDuration() {
        return this.duration;
    }
    
    /**
     * This writes the same field that drawContent uses as the rotation angle, and getAlpha returns
     * it.
     */
    public void setAlpha(final float alpha2) {
        this.alpha2 = alpha2;
    }
    
    @Override
    public float getAlpha() {
        return this.alpha2;
    }
    
    @Override
    public int update() {
        // A duration of -1 means the component is never disposed here. After dispose, age still
        // increments and super.update still runs in the same call.
        if (this.duration != -1 && this.age >= this.duration) {
            this.dispose();
        }
        ++this.age;
        switch (this.getTag()) {
            case 110:
            case 112:
            case 114:
            case 116:
            case 117: {
                // slides in fast, slows down, then speeds away
                this.drift += this.speed;
                if (this.age < 30) {
                    // Speed shrinks from 70 to 42, then 25.2, then 15.12, and so on, never
                    // dropping below 0.5.
                    this.speed = MathUtil.maxFloat(0.5f, this.speed * 0.6f);
                    break;
                }
                // From age 30, speed becomes speed + (speed + 0.3) * 1.5, so 0.5 grows to 1.7,
                // then 4.7, then 12.2.
                this.speed += (this.speed + 0.3f) * 1.5f;
                break;
            }
        }
        return super.update();
    }
    
    @Override
    public void drawContent(final Gl2dDraw gl2dDraw) {
        final Rect2 worldBounds = this.getWorldBounds();
        GameImage gameImage = null;
        GameImage[] digits = null;
        final int tag = this.getTag();
        // Tint and blend are saved before resetState so they can be restored at the end. Blend is
        // restored only when tint overrode it.
        final int color = gl2dDraw.getTint();
        final int blendMode = gl2dDraw.getBlendMode();
        gl2dDraw.resetState();
        if (this.tint != 0) {
            gl2dDraw.setBlendMode(this.tint);
        }
        // fade in over the first frames and out over the last ten
        if (this.duration != -1 && this.getOpacity() == 255) {
            if (this.age > this.duration - 10) {
                // For example, with duration 60, age 55 gives 5*255/10 = 127. During fade-in, age
                // 1 gives 85. Fading only applies while the component's own opacity is 255.
                gl2dDraw.setOpacity((this.duration - this.age) * 255 / 10);
            }
            else if (this.age < 3) {
                gl2dDraw.setOpacity(this.age * 255 / 3);
            }
        }
        final float x = worldBounds.x;
        final float y = worldBounds.y;
        gl2dDraw.setRotationZ(this.alpha2);
        switch (tag) {
            case 102: {
                gl2dDraw.drawImageScaled(Assets.effectFrames[1][3], x, y, 48, 1.2f);
                break;
            }
            case 101: {
                gl2dDraw.drawImage(Assets.effectFrames[1][this.variant], x, y, 48);
                break;
            }
            case 103: {
                gl2dDraw.drawImage(Assets.effectFrames[1][4], x, y, 48);
                break;
            }
            case 107: {
                // Tags 107 and 106 draw the same 1408 by 880 image; tag 106 adds blend 4 and a
                // pulsing opacity.
                gl2dDraw.drawImageSized(Assets.effectFrames[1][5], x, y, 1408.0f, 880.0f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                break;
            }
            case 105: {
                gl2dDraw.setBlendMode(8);
                // Eleven frames are spread over the lifetime. For example, with duration 22, age 1
                // picks frame 0 and age 12 picks 11*11/22 = 5.
                gl2dDraw.drawImageSized(Assets.effectFrames[2][(this.age - 1) * 11 / this.duration], x, y, 1280.0f, 800.0f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                gl2dDraw.resetBlendMode();
                break;
            }
            case 106: {
                // pulses stronger the lower the owner's health
                int fade = 0;
                if (this.owner != null && this.owner.health < this.owner.maxHealth * 0.9f) {
                    // Below 90% of max health, the fade rises in a straight line. With maxHealth
                    // 100 and health 45, it is 255 - 255*45/90, which truncates to 127.
                    fade = (int)(255.0f - 255.0f * this.owner.health / (this.owner.maxHealth * 0.9f));
                }
                gl2dDraw.setBlendMode(4);
                // A 40-update cycle: opacity climbs from half of fade toward full fade over 20
                // updates, then falls back.
                if (this.age % 40 < 20) {
                    gl2dDraw.setOpacity((int)(fade * 0.5f * (this.age % 20) / 20.0f + fade * 0.5f));
                }
                else {
                    gl2dDraw.setOpacity((int)(fade * 0.5f * (20 - this.age % 20) / 20.0f + fade * 0.5f));
                }
                gl2dDraw.drawImageSized(Assets.effectFrames[1][5], x, y, 1408.0f, 880.0f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                gl2dDraw.resetBlendMode();
                break;
            }
            case 113: {
                gl2dDraw.drawImage(Assets.effectFrames[1][6], x, y, 48);
                break;
            }
            case 108: {
                gl2dDraw.drawImageSized(Assets.skillImages[28], x, y, 560.0f, 142.0f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                // For the first 7 ages, a larger copy is drawn on top with blend 8, shrinking by
                // 56 by 14 per update. Age 2 gives 840 by 212, and at age 7 it reaches the base
                // 560 by 142.
                if (this.age < 7) {
                    gl2dDraw.setBlendMode(8);
                    gl2dDraw.drawImageSized(Assets.skillImages[28], x, y, (7 - this.age) * 56 + 560, (7 - this.age) * 14 + 142, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                    gl2dDraw.resetBlendMode();
                    break;
                }
                break;
            }
            case 109: {
                // Works like tag 108 with another image, with every size multiplied by 1.3. Tag
                // 115 repeats this with a third image.
                gl2dDraw.drawImageSized(Assets.skillImages[27], x, y, 560.0f * 1.3f, 142.0f * 1.3f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                if (this.age < 7) {
                    gl2dDraw.setBlendMode(8);
                    gl2dDraw.drawImageSized(Assets.skillImages[27], x, y, ((7 - this.age) * 56 + 560) * 1.3f, ((7 - this.age) * 14 + 142) * 1.3f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                    gl2dDraw.resetBlendMode();
                    break;
                }
                break;
            }
            case 115: {
                gl2dDraw.drawImageSized(Assets.skillImages[40], x, y, 560.0f * 1.3f, 142.0f * 1.3f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                if (this.age < 7) {
                    gl2dDraw.setBlendMode(8);
                    gl2dDraw.drawImageSized(Assets.skillImages[40], x, y, ((7 - this.age) * 56 + 560) * 1.3f, ((7 - this.age) * 14 + 142) * 1.3f, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                    gl2dDraw.resetBlendMode();
                    break;
                }
                break;
            }
            case 110:
            case 112:
            case 114:
            case 116:
            case 117: {
                switch (tag) {
                    case 110: {
                        gameImage = Assets.skillImages[29];
                        digits = Assets.digitSets[3];
                        break;
                    }
                    case 112: {
                        gameImage = Assets.skillImages[31];
                        digits = null;
                        break;
                    }
                    case 114: {
                        gameImage = Assets.skillImages[38];
                        digits = null;
                        break;
                    }
                    case 117: {
                        gameImage = Assets.skillImages[43];
                        digits = Assets.digitSets[2];
                        break;
                    }
                    case 116: {
                        gameImage = Assets.skillImages[41];
                        digits = Assets.digitSets[1];
                        break;
                    }
                }
                // Each banner image is loaded on first draw if it has no texture yet.
                if (gameImage.textureId == -1) {
                    gameImage.load();
                }
                float scale;
                // A pop-in scale of 1.8 at age 1, 1.3 at age 2 and 1.0 after that. Tag 112
                // multiplies it by 1.5, for example 1.95 at age 2.
                if (this.age == 1) {
                    scale = 1.8f;
                }
                else if (this.age == 2) {
                    scale = 1.3f;
                }
                else {
                    scale = 1.0f;
                }
                if (tag == 112) {
                    scale *= 1.5f;
                }
                if (this.age < 3) {
                    // The first frames draw at full opacity, overriding the fade-in set above.
                    gl2dDraw.resetOpacity();
                }
                if (this.age == 0) {
                    gl2dDraw.setBlendMode(8);
                }
                // drift, built up in update, moves the banner along x only.
                gl2dDraw.drawImageSized(gameImage, this.drift + x, y, gameImage.width * scale, gameImage.height * scale, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                if (tag == 116) {
                    // The digits show playerIndex at offsets set per tag. Tag 110 shows them only
                    // when playerIndex is above 1, and tags 112 and 114 draw no digits.
                    gl2dDraw.drawNumber(this.playerIndex, digits, this.drift + x - 35.0f, y - 8.0f, 40, 100);
                }
                else if (tag == 117) {
                    gl2dDraw.drawNumber(this.playerIndex, digits, this.drift + x + 110.0f, y - 6.0f, 36, 100);
                }
                else if (tag == 110 && this.playerIndex > 1) {
                    gl2dDraw.drawNumber(this.playerIndex, digits, this.drift + x + 160.0f, y + 10.0f, 36, 100);
                }
                if (this.age < 3) {
                    // additive flash on the first frames
                    gl2dDraw.setOpacity((3 - this.age) * 255 / 2);
                    gl2dDraw.setBlendMode(8);
                    gl2dDraw.drawImageSized(gameImage, this.drift + x, y, gameImage.width * scale, gameImage.height * scale, 48, 0.0f, 0.0f, 1.0E8f, 1.0E8f);
                    if (tag == 116) {
                        gl2dDraw.drawNumber(this.playerIndex, digits, this.drift + x - 35.0f * scale, y - 8.0f * scale, 40, (int)(scale * 100.0f));
                    }
                    else if (tag == 117) {
                        gl2dDraw.drawNumber(this.playerIndex, digits, this.drift + x + 110.0f * scale, y - 6.0f * scale, 36, (int)(scale * 100.0f));
                    }
                    gl2dDraw.resetBlendMode();
                    break;
                }
                break;
            }
            case 118: {
                // The wash fades from 128 at age 0 down to 0 at duration.
                gl2dDraw.setOpacity((this.duration - this.age) * 128 / this.duration);
                gl2dDraw.setBlendMode(8);
                gl2dDraw.setFillColor(65535);
                gl2dDraw.fillRect(-100.0f, -100.0f, 1480.0f, 1000.0f);
                gl2dDraw.resetBlendMode();
                break;
            }
        }
        gl2dDraw.resetRotationZ();
        gl2dDraw.resetOpacity();
        gl2dDraw.setTint(color);
        if (this.tint != 0) {
            gl2dDraw.setBlendMode(blendMode);
        }
        super.drawContent(gl2dDraw);
    }
    
    @Override
    public void dispose() {
        // Drops the PlayerCharacter reference so case 106 reads no health after disposal.
        this.owner = null;
        super.dispose();
    }
    
    public void setOwner(final PlayerCharacter owner) {
        this.owner = owner;
    }
}

package com.evvolia.zombieking.ui.title;

import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.game.graphics.Gl2dDraw;
import com.engine.util.RandomUtil;
import com.app.ui.ViewportUtils;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.main.MainActivity;

public class TitleBackground extends Actor {
    private String copyrightText;
    /**
     * Starting at 0 forces a random pick on the first update: cycleTick becomes 1, exceeds 0,
     * resets to 0, and type and length are drawn.
     */
    private int cycleLength = 0;
    private int cycleTick = 0;
    private int flickerType = 0;
    private boolean flashing = false;
    private boolean flashDone = false;
    private int flashTicks = 0;
    /**
     * Always stays above -width. With a width of 1280 it counts 0, -2, … -1278, then -1280 wraps
     * back to 0.
     */
    private int scrollX;
    /**
     * Only the value 10002 turns on drawBadge.
     */
    private int stage;
    private PageHandler game;
    private boolean showBadge;

    public TitleBackground(int x, int y, int width, int height) {
        super(x, y, width, height);

        this.game = PageHandler.getInstance();
        // This flag controls drawCornerIcons, not drawBadge.
        this.showBadge = OptionManager.getInstance().isKorean();
        this.copyrightText = StatsUtil.getText(8, 2);
    }

    @Override
    public void dispose() {
        this.game = null;
        this.copyrightText = null;
        super.dispose();
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    @Override
    public synchronized int update() {
        Area worldRect = this.getWorldRect();

        this.scrollX -= 2;
        if (this.scrollX <= -worldRect.width) {
            this.scrollX += worldRect.width;
        }

        ++this.cycleTick;
        // cycleTick runs from 0 through cycleLength inclusive before it wraps.
        if (this.cycleTick > this.cycleLength) {
            this.cycleTick = 0;
        }

        // Each wrap picks a new flicker type and cycle length, so flicker timing differs from
        // cycle to cycle.
        if (this.cycleTick == 0) {
            this.flickerType = RandomUtil.randomInt(1, 4);
            this.cycleLength = RandomUtil.randomInt(50, 71);
        }

        if (this.flashing) {
            ++this.flashTicks;
            if (this.flashTicks > 20) {
                this.flashing = false;
                this.flashDone = true;
            }
        }

        return super.update();
    }

    @Override
    public synchronized void draw(Gl2dDraw gl) {
        ViewportUtils.beginFrame(gl);

        Area worldRect = this.getWorldRect();

        // Draw order is layer order: each call paints over the ones before it.
        this.drawBackgroundTiles(gl, worldRect);
        this.drawScrollingLayer(gl, worldRect);
        this.drawVignette(gl, worldRect);
        this.drawFlicker(gl, worldRect);

        if (this.stage == 10002) {
            this.drawBadge(gl, worldRect);
        }

        this.drawCopyright(gl, worldRect);
        this.drawVersionText(gl, worldRect);

        if (this.showBadge) {
            this.drawCornerIcons(gl, worldRect);
        }

        super.draw(gl);

        ViewportUtils.fitToScreen(gl);
    }

    private void drawBackgroundTiles(Gl2dDraw gl, Area worldRect) {
        for (int i = 0; i < 6; ++i) {
            // Six 512 px textures form a 3×2 grid (1536×1024). For example, i = 4 gives column 1,
            // row 1, at offset (512, 512).
            int col = i % 3;
            int rows = i / 3;
            gl.drawImage(GameAssets.titleTextures[i], worldRect.x + col * 512, worldRect.y + rows * 512, 0);
        }
    }

    private void drawScrollingLayer(Gl2dDraw gl, Area worldRect) {
        // Two copies sit side by side. As scrollX falls toward -width, the second copy fills the
        // space the first one leaves.
        gl.drawImageSized(GameAssets.titleTextures[6], worldRect.x + this.scrollX, worldRect.y,
                worldRect.width, worldRect.height, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
        gl.drawImageSized(GameAssets.titleTextures[6], worldRect.x + worldRect.width + this.scrollX, worldRect.y,
                worldRect.width, worldRect.height, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
    }

    private void drawVignette(Gl2dDraw gl, Area worldRect) {
        // Blend mode 4 applies only to the vignette and is reset so later layers blend normally.
        gl.setBlendMode(4);
        gl.drawImageSized(GameAssets.titleTextures[7], worldRect.x, worldRect.y,
                worldRect.width, worldRect.height, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
        gl.resetBlendMode();
    }

    private void drawFlicker(Gl2dDraw gl, Area worldRect) {
        int alpha = 255;

        // The overlay shows only on a few ticks near the end of each cycle. For example, with type
        // 1 and cycleLength 60, alpha is 178 at tick 54, 255 at 55, 204 at 57 and 255 at 60, and 0
        // on every other tick. Type 2 gives 204, 255 and 127 at L-4, L-1 and L. Type 3 gives 255
        // and 204 at L-6 and L-4.
        switch (this.flickerType) {
            case 1:
                if (this.cycleTick == this.cycleLength - 6) {
                    alpha = 178;
                } else if (this.cycleTick != this.cycleLength - 5) {
                    if (cycleTick == cycleLength - 3) {
                        alpha = 204;
                    } else if (cycleTick != cycleLength) {
                        alpha = 0;
                    }
                }
                break;
            case 2:
                if (cycleTick == cycleLength - 4) {
                    alpha = 204;
                } else if (cycleTick != cycleLength - 1) {
                    if (cycleTick == cycleLength) {
                        alpha = 127;
                    } else {
                        alpha = 0;
                    }
                }
                break;
            case 3:
                if (cycleTick == cycleLength - 6) {
                    alpha = 255;
                } else if (cycleTick == cycleLength - 4) {
                    alpha = 204;
                } else {
                    alpha = 0;
                }
                break;
            default:
                alpha = 0;
                break;
        }

        // Zero alpha skips drawing, and opacity is reset afterwards so the text is not faded.
        if (alpha != 0) {
            gl.setOpacity(alpha);
            for (int i = 0; i < 6; i++) {
                int x = i % 3;
                int y = i / 3;
                // Textures 8–13 overlay the background tiles in the same 3×2 grid.
                gl.drawImage(GameAssets.titleTextures[i + 8], worldRect.x + x * 512, worldRect.y + y * 512, 0);
            }
            gl.resetOpacity();
        }
    }

    private void drawBadge(Gl2dDraw gl, Area worldRect) {
        gl.drawImageSized(GameAssets.titleTextures[15], worldRect.x + worldRect.originX, worldRect.y + 40 + 40,
                1311.0F, 431.0F, 17, 0.0F, 0.0F, 9999.0F, 9999.0F);
    }

    private void drawCopyright(Gl2dDraw gl, Area worldRect) {
        gl.setTint(16777215);
        gl.setTextSize(28);
        // Falls back to a built-in literal when the localized lookup returned null.
        gl.drawText(this.copyrightText != null ? this.copyrightText : "\u24d22018 - 2019 Example Studio. All Rights Reserved. Published by Sample Publishing Ltd.", worldRect.x + worldRect.originX, worldRect.y + worldRect.height - 5, 18);
    }


    /**
     * Drawn at fixed coordinates (45, 5), not offset by worldRect. Nothing is drawn when game is
     * null.
     */
    public void drawVersionText(Gl2dDraw gl, Area worldRect) {
        String version = null;
        if (game != null) {
            MainActivity am = (MainActivity) game.getActivity();
            version = MainActivity.getAppVersion();

        }
        if (version != null) {
            gl.setTint(16777215);
            gl.setTextSize(30);
            gl.drawText(version, 45.0F, 5.0F, 0);
        }

    }

    public void drawCornerIcons(Gl2dDraw gl, Area worldRect) {
        // A textureId of -1 means not yet loaded, so the texture is loaded here on first draw.
        if (GameAssets.cornerIcons[1].textureId == -1) {
            GameAssets.cornerIcons[1].load();
        }

        // Icons are drawn at 1.25× scale. For example, widths of 64 and 48 become 80 and 60, so
        // the first icon sits at W-100 and the second at W-170, leaving a 10 px gap.
        int iconSize = (int)(GameAssets.cornerIcons[1].width * 1.25F);
        gl.drawImageScaled(GameAssets.cornerIcons[1], worldRect.x + worldRect.width - 20 - iconSize,
                worldRect.y + 20, 0, 1.25F);

        if (GameAssets.cornerIcons[2].textureId == -1) {
            GameAssets.cornerIcons[2].load();
        }

        int secondIconSize = (int)(GameAssets.cornerIcons[2].width * 1.25F);
        gl.drawImageScaled(GameAssets.cornerIcons[2], worldRect.x + worldRect.width - 20 - iconSize - 10 - secondIconSize,
                worldRect.y + 20, 0, 1.25F);
    }

    @Override
    public void pauseChildren() {
        // Music stops and starts together with the children.
        OptionManager.getInstance().stopBgm();
        super.pauseChildren();
    }

    @Override
    public void resumeChildren() {
        OptionManager.getInstance().playBgm(SoundPlayer.BGM_MENU);
        super.resumeChildren();
    }
}

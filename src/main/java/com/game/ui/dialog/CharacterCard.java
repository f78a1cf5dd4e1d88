/*
 * Draws a card clipped to the stage's shared viewport: a backdrop image chosen by level, a count
 * number from sprite batch 8 (at level 1 followed by an icon and the extra number), and a row of
 * filled and empty slot markers from sprite batch 6. The counters are set at construction and
 * changed through the setters and increment methods, and drawContent reads them on every frame.
 * The draw tint is saved at the start of drawContent and restored at the end, so the red tint used
 * for state 2 does not carry over to later draws.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;

public class CharacterCard extends AnimatedComponent {
	/**
	 * Sets the slot marker spacing: each marker sits 40 * 0.7 = 28 units right of the one before
	 * it.
	 */
	private final float scale = 0.7F;
	private int level;
	private int state;
	private int count;
	private int extra;
	private int filled;
	private int slots;

	public CharacterCard(int id, int level, int state, int count, int extra, int filled, int slots, float x, float y) {
		super(x, y, 100, 100);
		setTag(id);
		setDepth(-10);
		this.level = level;
		this.state = state;
		this.count = count;
		this.extra = extra;
		this.filled = filled;
		this.slots = slots;
		// Fills the shared buffer with the stage viewport and clips this card to it. drawContent
		// repeats this on every frame.
		GameStage.applyViewport(GameStage.sharedBuffer);
		setViewport(GameStage.sharedBuffer.x, GameStage.sharedBuffer.y, GameStage.sharedBuffer.width, GameStage.sharedBuffer.height);
	}
	public void setCounts(int count, int extra) {
		this.count = count;
		this.extra = extra;
	}
	public void setSlots(int filled, int slots) {
		this.filled = filled;
		this.slots = slots;
	}
	public void incCount() {
		count++;
	}
	public int getCount() {
		return count;
	}
	public void incExtra() {
		extra++;
	}
	public int getExtra() {
		return extra;
	}
	public int getFilled() {
		return filled;
	}
	public int getSlots() {
		return slots;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getLevel() {
		return level;
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		Rect2 bounds = getWorldBounds();
		int color = args.getTint();
		// State 2 tints the card red by doubling the red channel and cutting green and blue to
		// 30%.
		if (state == 2) {
			args.multiplyTint(2.0F, 0.3F, 0.3F);
		}
		args.setOpacity(200);
		GameStage.applyViewport(GameStage.sharedBuffer);
		setViewport(GameStage.sharedBuffer.x, GameStage.sharedBuffer.y, GameStage.sharedBuffer.width, GameStage.sharedBuffer.height);
		if (level == 2) {
			args.drawImageScaled(Assets.cardImages[7], bounds.x + 30, bounds.y + 62, 48, 0.48999998F);
		} else {
			args.drawImageScaled(Assets.cardImages[1], bounds.x + 30, bounds.y + 62, 48, 0.48999998F);
		}
		float y = bounds.y + 80.5F;
		float x = bounds.x + 60;
		// A negative count hides both numbers. Each part is also skipped when the stage or sprite
		// batch 8 is missing.
		if (count >= 0) {
			GameStage stage = (GameStage)getParent();
			if (stage != null) {
				QuadBatch batch = stage.getSprite(8);
				if (batch != null) {
					// draw:卡片数量
					int color2 = MathUtil.blendColors(args.getTint(), 1.0F, 8898551, 1.0F);
					float opacity = ((float)getOpacity()) / 255.0F * args.fillAlpha;
					float width = batch.appendNumber(count, x, y, 0, 36, 0.511F, 0.511F, color2, opacity, 0, 10);
					// The next item starts 5 units past the value appendNumber returned, added to
					// the start x.
					x = width + x + 5.0F;
					if (level == 1) {
						Rect2 region = batch.getRegion(71);
						batch.drawRectTinted(x, y, 0, region.width*0.7F, region.height*0.7F, 36, region.x, region.y, region.width, region.height, 0.0F, color2, opacity);
						x = region.width*0.7F + x + 5.0F;
						batch.appendNumber(extra, x, y, 0, 36, 0.511F, 0.511F, color2, opacity, 0, 10);
					}
				}
			}
		}
		args.resetOpacity();
		if (slots > 0) {
			GameStage stage = (GameStage)getParent();
			if (stage != null) {
				QuadBatch batch = stage.getSprite(6);
				if (batch != null) {
					int color2 = args.getTint();
					float opacity = ((float)getOpacity()) / 255.0F * args.fillAlpha;
					float x2 = bounds.x + 80.0F - 56.0F;
					float y2 = bounds.y + 111;
					// Markers below filled use region 4 at 80% opacity and the rest use region 3.
					// For example, slots=3 and filled=1 draws one filled marker, then two empty
					// ones at x2, x2+28 and x2+56.
					for (int k=0; k<slots; k++) {
						if (k < filled) {
							Rect2 region = batch.getRegion(4);
							batch.drawRectTinted((float)k*40.0F*scale+x2, y2, 0, region.width*0.48999998F, region.height*0.48999998F, 48, region.x, region.y, region.width, region.height, 0.0F, color2, opacity*0.8F);
						} else {
							Rect2 region = batch.getRegion(3);
							batch.drawRectTinted((float)k*40.0F*scale+x2, y2, 0, region.width*0.48999998F, region.height*0.48999998F, 48, region.x, region.y, region.width, region.height, 0.0F, color2, opacity);
						}
					}
				}
			}
			args.resetOpacity();
		}
		args.setTint(color);
	}
}

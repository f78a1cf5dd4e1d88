/*
 * Shows an integer that counts toward the value passed to setValue. fill holds the target and
 * ghost holds the displayed value. drawContent moves the displayed value a step closer on each
 * frame and prints it with sprite batch 8. After dispose both holders are null, so the gauge shows
 * 0.
 */
package com.game.ui.dialog;

import com.game.core.value.IntValue;
import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;

public class DualGauge extends AnimatedComponent {
	private IntValue fill;
	private IntValue ghost;
	private boolean showIcon;

	public DualGauge(int id, float x, float y, boolean showIcon) {
		super(x, y, 175, 90);
		setTag(id);
		setDepth(-10);
		fill = new IntValue();
		ghost = new IntValue();
		this.showIcon = showIcon;
	}
	@Override
	public void dispose() {
		if (fill != null) {
			fill.dispose();
			fill = null;
		}
		if (ghost != null) {
			ghost.dispose();
			ghost = null;
		}
		super.dispose();
	}
	public void setValue(int value) {
		if (fill != null) {
			fill.set(value);
		}
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		int value = 0;
		int phantom = 0;
		if (fill != null && ghost != null) {
			value = fill.get();
			phantom = ghost.get();
		}
		// apply animation
		if (phantom != value) {
			// Each step is a fifth of the gap plus 1, clamped so it never passes the target. From
			// 0 toward 100 it goes 21, then 21 + 79/5 + 1 = 37, and so on until the two are equal.
			int diff = (value - phantom);
			int offset = diff/5;
			phantom += offset;
			if (phantom < value) {
				phantom += 1;
				if (phantom > value) {
					phantom = value;
				}
			} else if (phantom > value) {
				phantom -= 1;
				if (phantom < value) {
					phantom = value;
				}
			}
		}
		if (fill != null && ghost != null) {
			fill.set(value);
			// Only the displayed value changes between frames. It persists in ghost for the next
			// draw.
			ghost.set(phantom);
		}
		Rect2 bounds = getBounds();
		if (this.showIcon) {
			args.drawImage(Assets.hudImages[4], bounds.x, bounds.y, 0);
		}
		float x = bounds.x + 5;
		float y = bounds.y + 52;
		GameStage stage = (GameStage)getParent();
		if (stage != null) {
			QuadBatch batch = stage.getSprite(8);
			if (batch != null) {
				int color2 = MathUtil.blendColors(args.getTint(), 1.0F, 8898551, 1.0F);
				float opacity = ((float)getOpacity()) / 255.0F * args.fillAlpha;
				batch.appendNumber(phantom, x, y, 0, 5, 0.730F, 0.730F, color2, opacity, 0, 10);
			}
		}
	}
}

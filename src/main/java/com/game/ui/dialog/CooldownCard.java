/*
 * Shows the source character's cooldown as a whole number over a HUD icon, drawn with the stage's
 * sprite batch 8. Nothing is drawn until setSource supplies a non-null source.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.QuadBatch;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.PlayerCharacter;
import com.b.k.stage.GameStage;

public class CooldownCard extends AnimatedComponent {
	private PlayerCharacter source;

	public CooldownCard(int id, float x, float y) {
		super(x, y, 100, 100);
		setTag(id);
		setDepth(-10);
	}
	public void setSource(PlayerCharacter source) {
		this.source = source;
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		if (source != null) {
			Rect2 bounds = getWorldBounds();
			// A negative cooldown clamps to 0. Values of 1 or more are truncated by the int cast
			// below, so 2.7 shows as 2.
			float fCooldown = MathUtil.maxFloat(0.0F, source.cooldown);
			// a remaining fraction of a second is shown as 1
			if (fCooldown > 0.0F && fCooldown < 1.0F) {
				fCooldown = 1.0F;
			}
			args.drawImage(Assets.hudImages[39], bounds.x, bounds.y, 0);
			float x = bounds.x + 57;
			float y = bounds.y + 65;
			GameStage stage = (GameStage)getParent();
			if (stage != null) {
				QuadBatch batch = stage.getSprite(8);
				if (batch != null) {
					int color2 = MathUtil.blendColors(args.getTint(), 1.0F, 8898551, 1.0F);
					float opacity = ((float)getOpacity()) / 255.0F * args.fillAlpha;
					batch.appendNumber((int)fCooldown, x, y, 0, 0, 0.730F, 0.730F, color2, opacity, 0, 10);
				}
			}
		}
	}
}

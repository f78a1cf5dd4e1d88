/*
 * Applies full-screen effects for the stage's player on each frame. These are a ripple shader per
 * object of type 201, framebuffer fades, a scroll and a blur tied to specific buffs, a blur that
 * fades with a skill effect, particle glyphs, and a tint that turns redder as the player is hurt.
 * The blend mode is saved, reset while the effects run, and restored before post effects and the
 * children are drawn.
 */
package com.game.ui.dialog;

import com.game.engine.Actor;
import com.game.engine.Vec3;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.b.k.stage.PlayerCharacter;
import com.b.k.stage.GameStage;
import com.game.zombie.stage.Shaders;
import com.b.k.stage.StatusEffect;
import com.game.app.stage.effect.SkillEffect;
import com.game.app.stage.effect.TimedSprite;

public class StatusOverlay extends Actor {
	private Vec3 cursor;
	private final String uiName = "Zombie.ui.UI_FirstUI";

	public StatusOverlay(int id) {
		super(0, 0, 1, 1);
		setTag(id);
		setDepth(-100000000);
	}
	@Override
	public void draw(Gl2dDraw args) {
		GameStage.resetViewport();
		GameStage.restoreViewport();
		GameStage stage = (GameStage)getParent();
		PlayerCharacter player = stage.getPlayer();
		final int state = args.getBlendMode();
		args.resetBlendMode();
		args.flush();
		// Walks type-201 objects by index until the first null, and each one must be a
		// TimedSprite. Positions are divided by the target size to get 0 to 1 coordinates.
		for (int index=0; ; index++) {
			TimedSprite effect = (TimedSprite)stage.findObject(201, index);
			if (effect == null) {
				break;
			}
			args.useShader(Shaders.ripple, null);
			args.drawRipple(effect.getAge(), effect.getX()/args.width, effect.getY()/args.height);
			args.endShader();
		}
		StatusEffect e1 = player.findBuff(1002);
		if (e1 != null) {
			// cursor is created on first use and shared by all buff tweens. Each sample overwrites
			// it, and the effect runs only when sample returns true.
			if (cursor == null) {
				cursor = new Vec3(0, 0, 0);
			}
			if (e1.getTween().sample(cursor)) {
				args.fadeFbo(1.05F + 0.15F * cursor.y, (int)(255 * cursor.y));
			}
		}
		StatusEffect e2 = player.findBuff(1008);
		if (e2 != null) {
			if (cursor == null) {
				cursor = new Vec3(0, 0, 0);
			}
			if (e2.getTween().sample(cursor)) {
				args.fadeFbo(1.1F + 0.2F * cursor.y, (int)(255 * cursor.y));
			}
		}
		StatusEffect e3 = player.findBuff(1000);
		if (e3 != null) {
			if (cursor == null) {
				cursor = new Vec3(0, 0, 0);
			}
			if (e3.getTween().sample(cursor)) {
				args.scrollFbo(0.5F * cursor.y, e3.getDuration()*0.001F);
			}
		}
		StatusEffect e4 = player.findBuff(1003);
		if (e4 != null) {
			if (cursor == null) {
				cursor = new Vec3(0, 0, 0);
			}
			if (e4.getTween().sample(cursor)) {
				args.blurFbo(0.1F*cursor.y, 1);
			}
		}
		SkillEffect e5 = (SkillEffect)stage.findFirstObject(104);
		if (e5 != null) {
			// The blur fades linearly: strength 5 at tick 0, then 2.5 with (int)2.5 = 2 passes at
			// half the duration.
			float f = 1.0F - ((float)e5.getTickCount()) / e5.getDuration();
			args.blurFbo(5*f, (int)(5*f));
		}
		if (stage.getParticleSpeed() != 0.0F) {
			args.drawGlyphs(stage.getParticles(), stage.getParticleSpeed(), stage.getAimX(), stage.getAimY(), stage.getParticleColor());
		}
		// With buff 1003 the tint is pure red. Otherwise green and blue fall with the hurt ratio,
		// so 0.25 gives (255, 191, 191).
		if (player.findBuff(1003) != null) {
			args.setTint(0xFF0000);
		} else {
			final float mHpr = player.getHurtRatio();
			final int r_c = 0xFF;
			final int g_c = (int)(0xFF*(1.0F - mHpr));
			final int b_c = (int)((1.0F - mHpr)*0xFF);
			args.setTint(MathUtil.packRgb(r_c, g_c, b_c));
		}
		args.setBlendMode(state);
		GameStage.renderPostEffects(args);
		GameStage.fitCamera();
		super.draw(args);
	}
}

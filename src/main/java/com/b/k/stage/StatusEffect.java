package com.b.k.stage;

import com.game.app.stage.effect.CurveSampler;
import com.game.engine.Vec3;

/**
 * A timed status on an Actor (buff or debuff). Duration counts update frames; the tween is a
 * strength curve rising from 0 to 0.75 and back to 0 over that time (its y value).
 */
public class StatusEffect {
	public final int kind;
	public final int duration;
	public float power;
	public int value;
	public int elapsed;
	private CurveSampler tween;

	public StatusEffect(int kind, int duration, float power, int value) {
		this.kind = kind;
		this.duration = duration;
		this.power = power;
		this.value = value;
		tween = new CurveSampler(new Vec3(0, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 0), duration);
	}

	/** Advances one frame; false once the duration is used up. */
	public boolean step() {
		elapsed++;
		tween.setStep(elapsed);
		return elapsed < duration;
	}

	/** True on the frames where a damage-over-time status with value ticks deals power. */
	public boolean isTick() {
		return power != 0 && value > 0 && elapsed % Math.max(1, duration / value) == 0;
	}

	public CurveSampler getTween() {
		return tween;
	}

	public int getDuration() {
		return duration;
	}
}

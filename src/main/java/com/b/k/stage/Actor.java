package com.b.k.stage;

import java.util.ArrayList;

import com.game.app.stage.effect.RingEffect;
import com.game.engine.PhysicsBody;
import com.game.engine.SpriteWorld;
import com.game.graphics.Gl2dDraw;
import com.engine.util.RandomUtil;

/**
 * Character base of the battle world (enemies, the player, dropped items): a physics body that
 * knows its stage, carries timed statuses and a colour effect.
 */
public class Actor extends PhysicsBody {
	/** The stage this body was added to (set on attach). */
	public SpriteWorld stage;
	/** True while the body rests on something below it. */
	public boolean onGround;
	protected ArrayList<StatusEffect> buffs = new ArrayList<StatusEffect>();
	private float lift;
	// a move() asked for during update, walked in the next physics step
	private float walkX, walkY, walkZ;
	// colour effect: tint colour, strength tweened from colorFrom to colorTo over colorFrames
	private int colorDelay, colorFrames, colorAge, colorFrom, colorTo, colorRgb;

	public Actor(int kind, float x, float y, float z, float sx, float sy, float sz) {
		super(kind, x, y, z, sx, sy, sz);
	}

	@Override
	public void onAttach(SpriteWorld world) {
		stage = world;
		onEvent(world);
	}

	/** Called once the body is on a stage. */
	public void onEvent(SpriteWorld world) {
	}

	/** Adds or refreshes status kind for duration frames. */
	public void onEffect(int kind, int duration, float power, int value) {
		removeBuff(kind);
		buffs.add(new StatusEffect(kind, duration, power, value));
	}

	public StatusEffect findBuff(int kind) {
		for (StatusEffect e : buffs) {
			if (e.kind == kind) return e;
		}
		return null;
	}

	public void removeBuff(int kind) {
		StatusEffect e = findBuff(kind);
		if (e != null) buffs.remove(e);
	}

	/** A damage-over-time status deals its power (see Enemy and PlayerCharacter); other bodies take none. */
	protected void onStatusTick(StatusEffect e) {
	}

	public void dispose() {
		buffs.clear();
		stage = null;
		destroy();
	}

	public void setPhysicsMode(int mode) {
		setShape(mode);
	}

	public void setFriction(float friction) {
		setUniformDrag(friction);
	}

	public void setGravityScale(float g) {
		setGravity(g);
	}

	/** Constant vertical push each update (negative rises). */
	public void setLift(float lift) {
		this.lift = lift;
	}

	/** Steps back out of a crowd. */
	public void pushBack() {
		addForce(0.0F, 0.0F, -2.0F);
	}

	@Override
	public void update() {
		if (stepIndex == 0 && stepCount > 0) {
			walkX = moveDelta.x;
			walkY = moveDelta.y;
			walkZ = moveDelta.z;
		}
		super.update();
		if (dead) return;
		onGround = hitY && velocity.y >= 0.0F;
		if (lift != 0.0F) addVelocity(0.0F, lift, 0.0F);
	}

	@Override
	public void applyForces() {
		addForce(walkX, walkY, walkZ);
		walkX = walkY = walkZ = 0.0F;
		super.applyForces();
	}

	/** Once per frame: statuses and the colour effect age. */
	public void postUpdate() {
		for (int i = buffs.size() - 1; i >= 0 && i < buffs.size(); i--) {
			StatusEffect e = buffs.get(i);
			boolean live = e.step();
			if (e.isTick()) onStatusTick(e);
			if (!live) buffs.remove(e);
		}
		if (colorDelay > 0) colorDelay--;
		else if (colorAge < colorFrames) colorAge++;
	}

	public void setColorEffect(int delay, int frames, int r, int g, int b, int from, int to) {
		colorDelay = delay;
		colorFrames = frames;
		colorAge = 0;
		colorRgb = (r << 16) | (g << 8) | b;
		colorFrom = from;
		colorTo = to;
	}

	/** Current strength of the colour effect, 0 to 255. */
	public int getEffectColor() {
		if (colorFrames <= 0) return colorTo;
		return colorFrom + (colorTo - colorFrom) * colorAge / colorFrames;
	}

	/** Throws count particles of the given colours from the upper body. */
	public void spawnParticles(int dy, int count, int spread, int textured, int rise, int color, int color2) {
		if (stage == null || position == null) return;
		for (int i = 0; i < count; i++) {
			RingEffect p = new RingEffect(position.x, position.y - size.y * 0.25F + dy, position.z, 0.2F,
					RandomUtil.randomFloat(-spread - 3, spread + 3), -RandomUtil.randomFloat(rise, rise + 6),
					RandomUtil.randomFloat(-spread - 3, spread + 3), RandomUtil.randomInt(20, 40),
					color2 != 0 && RandomUtil.chance(50) ? color2 : color);
			p.allocate(textured != 0);
			stage.addSprite(p);
		}
	}

	/** Saves the draw state and mixes in the colour effect. */
	public void beginRender(Gl2dDraw g) {
		g.saveState();
		int s = getEffectColor();
		if (colorFrames > 0 && s > 0) {
			float k = s / 255.0F;
			g.multiplyTint(1 - k + k * ((colorRgb >> 16) & 255) / 255.0F, 1 - k + k * ((colorRgb >> 8) & 255) / 255.0F,
					1 - k + k * (colorRgb & 255) / 255.0F);
		}
	}

	public void endRender(Gl2dDraw g) {
		g.resetTint();
	}
}

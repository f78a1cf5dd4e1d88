package com.b.k.stage;

import com.engine.logic.play.PlayerStats;
import com.engine.util.RandomUtil;

/**
 * The player (body kind 1): health, shield, two weapon slots, statuses. Its statuses come from
 * enemy hits: 1000 critical hit, 1001/1003 stun, 1002 damage over time, 1008 hit flash.
 */
public class PlayerCharacter extends Actor {
	public float health, maxHealth, shield;
	/** Frames left of the current action lock (grab, stun). */
	public float cooldown;
	/** The stage as HUD root; TargetLine draws only while it is set. */
	public GameStage root;
	/** Above 0 while the player can act (shoot). */
	public float shotPower = 1.0F;
	/** Aim direction in degrees, 0 straight down the lane (-z). */
	public float aimAngle;
	public float attack, defense, critical;
	public int state;
	public int shake;
	private int index;
	private Target primary, secondary;

	public PlayerCharacter(PlayerStats stats, int index) {
		super(1, 0.0F, -110.0F, 0.0F, 200.0F, 220.0F, 200.0F);
		this.index = index;
		maxHealth = stats.hp;
		health = maxHealth;
		shield = stats.startShield;
		attack = stats.attack + stats.bonusPower;
		defense = stats.defense;
		critical = stats.critical;
		setPhysicsMode(1);
		// pistol with unlimited reserve, rifle with three clips
		primary = new Target(1, 1, 12, -1, 8, 40);
		secondary = new Target(2, 1, 30, 90, 4, 60);
	}

	public Target getPrimary() {
		return primary;
	}

	public Target getSecondary() {
		return secondary;
	}

	public void swapWeapons() {
		Target t = primary;
		primary = secondary;
		secondary = t;
		cancelAction();
	}

	public int getIndex() {
		return index;
	}

	public int getPower() {
		return (int) attack;
	}

	/** 0 at full health, 1 at none. */
	public float getHurtRatio() {
		return maxHealth <= 0 ? 0.0F : 1.0F - Math.max(0.0F, health) / maxHealth;
	}

	/** Drops the shot in progress. */
	public void cancelAction() {
		primary.cooldown = Math.max(primary.cooldown, primary.fireDelay);
	}

	/** 4 = grabbed: no shooting for a second. */
	public void setState(int state) {
		this.state = state;
		if (state == 4) cooldown = 60;
	}

	/** Shakes the view for strength × 15 frames. */
	public void effectPostion(int strength) {
		shake = 15 * strength;
	}

	/** Takes an enemy hit: shield first, then defence lowers it to at least 1. */
	public float takeHit(float damage) {
		if (damage <= 0 || health <= 0) return 0;
		float d = Math.max(1.0F, damage - defense);
		if (findBuff(1000) != null) d *= 1.5F;
		float s = Math.min(shield, d);
		shield -= s;
		d -= s;
		health -= d;
		if (health <= 0) {
			health = 0;
			shotPower = 0;
		}
		return d;
	}

	public boolean rollCritical() {
		return RandomUtil.chance((int) critical);
	}

	@Override
	protected void onStatusTick(StatusEffect e) {
		if (e.kind == 1002) takeHit(e.power + defense);
	}

	@Override
	public void update() {
		super.update();
		if (dead) return;
		primary.update();
		secondary.update();
		if (cooldown > 0) cooldown--;
		else if (state == 4) state = 0;
		if (shake > 0) shake--;
		postUpdate();
	}

	/** True while stuns and grabs allow shooting. */
	public boolean canShoot() {
		return shotPower > 0 && cooldown <= 0 && findBuff(1001) == null && findBuff(1003) == null;
	}
}

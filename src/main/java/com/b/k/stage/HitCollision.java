/*
 * Short-lived hit box spawned for an attacking body. It acts only when the attacker's kind is not
 * 1, it touches a body of kind 1 (the player), both have positions and the player's shotPower is
 * above 0. It then derives a sound type, damage and side effects from the attacking Enemy's
 * animState and kind. It reports them through GameStage.hitPlayer and spawnParticlesAt, applies
 * onEffect calls to the player, and destroys itself.
 */
package com.b.k.stage;

import com.game.engine.PhysicsBody;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.game.zombie.SoundIds;

/**
 * 적의 공격 판정 물리 객체.
 * 플레이어(kind 1)와 닿으면 공격한 적의 상태에 따라
 * 피해를 계산하고 GameStage와 플레이어에게 효과를 전달합니다.
 */
public class HitCollision extends PhysicsBody {

	/** 공격을 가한 적 */
	public PhysicsBody target;

	/** Kind of damage (2 = melee); onTouch does not tell kinds apart yet. */
	public int damageType;

	/**
	 * @param attacker 공격을 가한 적
	 */
	public HitCollision(PhysicsBody attacker,
			float size0, float size1, float size2, float size3,
			float size4, float size5) {
		
		super(0xB, size0, size1, size2, size3, size4, size5);
		target = attacker;
		setShape(2);
		setLifetime(1);
	}

	public void setDamageType(int damageType) {
		this.damageType = damageType;
	}

	/** 적 객체에 대한 참조 해제 */
	@Override
	public void destroy() {
		target = null;

		super.destroy();
	}

	/**
	 * 물리 충돌 처리.
	 * 플레이어와 접촉 시 데미지 계산 후 GameStage에 피격을 전달하고 판정을 제거합니다.
	 */
	@Override
	public void onTouch(PhysicsBody touchedBody) {
		if(target.kind != 1) {
			if(touchedBody.kind == 1) {
				if(target.position != null && touchedBody.position != null) {
					PlayerCharacter plyerCharacter = (PlayerCharacter)touchedBody;
					// With shotPower at or below 0 nothing happens and the box stays.
					if(plyerCharacter.shotPower > 0) {
						int seType = 101;
						boolean critical = false;
						int triggerEvent1001 = 0;
						int triggerEvent1002 = 0;
						int triggerEvent1003 = 0;
						Enemy enemy = null;
						float damage = 0;
						float lookRadian = MathUtil.angleBetween(touchedBody.position.x, touchedBody.position.z, target.position.x, target.position.z);
						// The angle difference becomes the push passed to hitPlayer: 600 *
						// difference / 90 plus randomInt(-50, 50), e.g. 45 gives 300 before the
						// random offset.
						float lookRadian2 = MathUtil.angleDifference(plyerCharacter.aimAngle, lookRadian);
						// Only the listed enemy kinds set damage. Any other attacker kind still
						// reports a hit, with a null enemy and damage 0.
						switch(target.kind) {
						case 101:
						case 102:
						case 103:
						case 104:
						case 105:
						case 106:
						case 107:
						case 108:
						case 109:
						case 110:
						case 111:
						case 151:{
							enemy = (Enemy)target;
							int animState = enemy.animState;
							// seType stays 101 for state 331, becomes 103 for 301, 332 and 333,
							// and becomes 102 otherwise, which also plays one of three attack
							// sounds.
							switch(animState) {
							case 333:
								seType = 103;
								break;
							default:
								switch(animState) {
								case 301:
								case 332:
									seType = 103;
									break;
								case 331:
									break;
								default:
									seType = 102;
									// A draw outside 0 to 2 plays no sound.
									switch(RandomUtil.randomInt(0, 3)) {
									case 0:
										GameStage.playSoundEffect(SoundIds.zombie_attack1, false);
										break;
									case 1:
										GameStage.playSoundEffect(SoundIds.zombie_attack2, false);
										break;
									case 2:
										GameStage.playSoundEffect(SoundIds.zombie_attack3, false);
										break;
									default:
										break;
									}
									break;
								}
								break;
							}
							// Base damage is attackPower, scaled down in states 409, 410 and
							// 10004, e.g. attackPower 20 in state 410 gives 10. State 331 also
							// calls onKilled on the enemy.
							damage = enemy.attackPower;
							switch(animState) {
							case 322:
								triggerEvent1003 = 1;
								break;
							case 331:
								enemy.onKilled();
								break;
							case 332:
								triggerEvent1001 = 1;
								break;
							case 402:
								switch(enemy.kind) {
								case 109:
									critical = true;
									break;
								case 110:
									triggerEvent1002 = 1;
									break;
								default:
									break;
								}
								break;
							case 409:
								damage *= 0.7f;
								break;
							case 410:
								damage *= 0.5f;
								break;
							case 10004:
								damage *= 0.8f;
								break;
							case 10011:
								plyerCharacter.effectPostion(1);
								break;
							default:
								break;
							}
							// Highlighting can only turn critical on, never off.
							if(enemy.highlighted) {
								critical = enemy.highlighted;
							}
							break;
						}
						default:
							break;
						}
						((GameStage)owner).hitPlayer(enemy, damage, seType, 600.0F * lookRadian2 / 90.0F + RandomUtil.randomInt(-50, 50), RandomUtil.randomInt(-200, 200));
						((GameStage)owner).spawnParticlesAt(107, 640.0F, 400.0F, 15);
						if(critical) {
							plyerCharacter.onEffect(1000, 300, 0.0F, 0);
						}
						if(triggerEvent1001 != 0) {
							plyerCharacter.onEffect(1001, 120, 0.0F, 0);
						}
						if(triggerEvent1003 != 0) {
							plyerCharacter.onEffect(1003, 30, 0.0F, 0);
						}
						if(triggerEvent1002 != 0) {
							plyerCharacter.onEffect(1002, 60, damage * 0.1F, 3);
						}
						plyerCharacter.onEffect(1008, 25, 0.0F, 0);
						// The box destroys itself right after reporting the hit and its effects.
						destroy();
					}
				}
			}
		}
			
	}
}

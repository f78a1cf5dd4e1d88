/*
 * Moves a visual projectile from a start point to a target over duration updates, either with a
 * fixed velocity set once in the constructor or, when homing, by steering the velocity on each
 * update. update pushes the current position into a ten-point trail before moving. render draws
 * that trail, then one or two rotated quads, using a stencil pass for type 0. Once ended, update
 * stops moving it and counts hideCounter up while render fades the opacity. onTouch ends the
 * effect on contact with a living Enemy and passes a HitInfo built for the player to
 * GameStage.applyHit.
 */
package com.b.k.stage;

import android.opengl.GLES20;

import com.game.engine.PhysicsBody;
import com.game.engine.Vec3;
import com.game.graphics.Gl2dDraw;
import com.game.graphics.Quad;
import com.game.graphics.QuadBatch;
import com.game.graphics.ShaderPrograms;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.game.zombie.assets.Assets;
import com.game.zombie.assets.Models;

/**
 * 시작 위치에서 목표 위치까지 정해진 시간 동안 날아가며 잔상을 남기는 효과.
 * 호밍 모드에서는 매 프레임 목표를 향해 속도를 보정하고,
 * 적과 닿으면 플레이어의 피격 정보로 처리합니다.
 */
public class AfterImageEffect extends Effect {

	/** 궤적 앞쪽 점 색상 */
	private static float[] frontColor = new float[4];

	/** 궤적 뒤쪽 점 색상 */
	private static float[] backColor = new float[4];

	/**
	 * Created for types 0 and 1; in type 0 it is the pass drawn with color writes off. It stays
	 * null for other types, so render draws no quad for them.
	 */
	private Quad quadA;

	/**
	 * Created only for type 0 and drawn after quadA with color writes back on.
	 */
	private Quad quadB;

	/** 시작 위치 */
	private float startX;
	private float startY;
	private float startZ;

	/** 목표 위치 */
	private float targetX;
	private float targetY;
	private float targetZ;

	/** 타겟 객체 */
	private Target target;

	/** 총 이동 시간 */
	private int duration;

	/** 현재 경과 시간 */
	private int elapsed;

	/**
	 * When true, the constructor sets no velocity and update steers toward the target on every
	 * update instead.
	 */
	private boolean homing;

	/** 숨김 카운터 (종료 후 페이드) */
	private int hideCounter;

	/** 표시 색상 */
	private int tint;

	/** 종료 플래그 */
	private boolean ended;

	/**
	 * Type 0 builds quadA and quadB and draws with a stencil pass. Type 1 builds only quadA, with
	 * shape 2 and a flattened scale. Any other value builds no quad.
	 */
	private int type;

	/** 크기 */
	private float size;

	/** 랜덤 떨림 값 */
	private float jitterX;
	private float jitterY;
	private float jitterZ;

	/** 궤적 점 (최대 10개) */
	private Vec3[] trail;

	/**
	 * @param sx ~ sz 시작 위치
	 * @param targetx ~ targetz 목표 위치
	 * @param duration 이동 시간
	 * @param sizeCoeff 크기 스케일 계수
	 * @param isHoming 호밍 모드 여부
	 */
	public AfterImageEffect(int id, int type, float sx, float sy,
			float sz, float targetx, float targety0, float targetz,
			Target target, int tint, int duration, float sizeCoeff,
			boolean isHoming) {
		super(id, sx, sy, sz, 50, 50, 0xC8);

		this.type = type;
		homing = isHoming;

		startX = sx;
		startY = sy;
		startZ = sz;

		targetX = targetx;
		targetY = targety0;
		targetZ = targetz;

		elapsed = 0;
		this.duration = duration;
		hideCounter = 0;
		ended = false;

		// Straight flight splits the offset into duration equal steps, e.g. start x 0, target x
		// 100 and duration 20 give 5 per step. duration must be positive; zero makes these float
		// divisions give infinity or NaN.
		if (!homing) {
			float dx = (targetX - startX) / this.duration;
			float dy = (targetY - startY) / this.duration;
			float dz = (targetZ - startZ) / this.duration;

			setVelocity(dx, dy, dz);
		}

		this.target = target;

		this.tint = tint;

		size = sizeCoeff * 0.3F;

		jitterX = RandomUtil.randomFloat(0, 60);

		jitterY = RandomUtil.randomFloat(0, 60);

		jitterZ = RandomUtil.randomFloat(0, 60);

		trail = new Vec3[10];

		quadA= null;
		quadB = null;
		
		switch (this.type) {
		case 0: 

			quadA = new Quad(Models.regions[4],
					Assets.texture, 6, null);
			quadB = new Quad(Models.regions[5],
					Assets.texture, 6, null);
			break;

			
		case 1:
			setShape(2);
	    	
	    	quadA = new Quad(Models.regions[6],
					Assets.texture, 7, null);
	    	break;

			
		default:
	
		}

		// Every point starts at the start position, so drawTrail skips segments between identical
		// points until the body has moved.
		for (int index = 0; index < trail.length; index++) {
			trail[index] = new Vec3(sx, sy, sz);
		}

	}// AfterImageEffect()

	/**
	 * 물리 갱신 및 프레임 업데이트.
	 * 호밍 모드일 때 목표를 추적하고 이동 경로 계산.
	 */
	@Override
	public void update() {
		// This also runs on ended updates, so once motion stops the trail fills with the same
		// point and its segments disappear while it fades.
		recordPosition();
		if (ended) {
			// Because of the post-increment, the check sees 0 through 10, so destroy runs on the
			// eleventh update after ending; render reads the same counter for its fade.
			if (hideCounter++ >= 10) {
				destroy();
			}
		} else {

			// The desired velocity is the remaining offset divided by the remaining updates t, and
			// the velocity closes 1/t of its gap to that value. Example: 100 units left, t of 10
			// and velocity 0 give a desired 10 and an added 1. t is at least 1 here because
			// elapsed < duration.
			if (homing && elapsed < duration) {
				float mx = targetX;
				float my = targetY;
				float mz = targetZ;

				int t = duration - elapsed;

				mx = (mx - position.x) / t;
				my = (my - position.y) / t;
				mz = (mz - position.z) / t;

				float dx = (mx - velocity.x) / t;
				float dy = (my - velocity.y) / t;
				float dz = (mz - velocity.z) / t;

				addVelocity(dx, dy, dz);

			}

			if (quadA != null) {
				quadA.advance();
			}

			if (quadB != null) {
				quadB.advance();
			}

			// elapsed is compared before it is incremented, so motion runs for duration updates
			// and the following update sets ended without moving.
			if (elapsed++ < duration) {
				super.update();
			} else {
				ended = true;
			}
		}
	}

	/** 렌더링 리소스 정리 */
	@Override
	public void destroy() {

		// Nulling trail turns later pushTrailPoint and drawTrail calls into no-ops, since both
		// check it first.
		if (trail != null) {
			for (int index = 0; index < trail.length; ++index) {
				if (trail[index] != null) {
					trail[index] = null;
				}
			}
			trail = null;
		}

		if (quadA != null) {
			quadA.dispose();
			quadA = null;
		}

		if (quadB != null) {
			quadB.dispose();
			quadB = null;
		}

		target = null;

		super.destroy();
	}

	/**
	 * 잔상 렌더링.
	 * 알파값 페이드, 스텐실 처리, 회전 애니메이션 포함.
	 */
	@Override
	public void render(Gl2dDraw g) {
		// The opacity read here is restored at the end, so the fade below does not carry into
		// later drawing.
		int alpha = g.getOpacity();

		if (ended) {
			// Integer fade over hideCounter 0 to 10, e.g. alpha 255 with hideCounter 3 gives
			// 7*255/10 = 178.
			g.setOpacity((10 - hideCounter) * alpha / 10);
		}

		drawTrail(g);
		
		// The trail is drawn for any kind; the quads and the parent render are drawn only when
		// kind is not 2.
		if(kind != 2) {
			
			g.setStencilRef(0xB4);
			g.setStencilMask(0x8);
			g.setTint(tint);
			g.setHighlightColor(tint);
			g.useShader(ShaderPrograms.colorShader,null);

			// For type 0, quadA is drawn with color writes off and stencil op REPLACE, so it
			// leaves no color but marks the stencil buffer. quadB is drawn after the op is reset
			// to KEEP and is then subject to the NOTEQUAL test against 3. Other types draw with
			// color on.
			switch (type) {
				case 0:{
					GLES20.glEnable(GLES20.GL_STENCIL_TEST);
					GLES20.glStencilFunc(GLES20.GL_NOTEQUAL, 0x3, 0xFFFFFFFF);
					GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_REPLACE);
	
					g.setColorWrite(false);
					break;
				}
				default:
					g.setColorWrite(true);
					break;
			}
			
			float sx = size;
			float sy = size;
			float sz = size;

			float sameA = targetX;
	        float sameB = targetY;
	        float sameC = targetZ;
	        // rotateDegrees holds MathUtil.distance over x and z. rotateDegrees2 comes from the
	        // two heights and that distance, and rotateDegrees3 from the x and z of the position
	        // and the target.
	        float rotateDegrees = MathUtil.absFloat(MathUtil.distance(position.x,position.z,sameA,sameC));	        
			float rotateDegrees2 = MathUtil.normalizeAngle(MathUtil.angleBetween(-position.y,0f,-targetY,rotateDegrees));
			float rotateDegrees3 = MathUtil.angleBetween(position.x,position.z,sameA,sameC);

			// Type 1 stretches x and y and flattens z, e.g. size 0.3 gives 0.6, 0.6, 0.12.
			switch (type) {
			case 1:
				sx *= 2.0F;
				sy *= 2.0F;
				sz *= 0.4F;
				break;
			default:
				break;
			}

			float rotateDegrees4 = 0f;
			
			// Type 0 adds random spin to all three angles; other types add it only to
			// rotateDegrees4. Either way the orientation changes on every frame.
			switch (type) {
			case 0: 
				rotateDegrees2 += RandomUtil.randomFloat(0.0F, 360.0F);
				rotateDegrees3 += RandomUtil.randomFloat(0.0F, 360.0F);
				rotateDegrees4 += RandomUtil.randomFloat(0.0F, 360.0F);
				break;				
			default:
				rotateDegrees4 += RandomUtil.randomFloat(0.0F, 360.0F);
			}			
			
			// Java % keeps the sign, so negative results are shifted up, e.g. -370 becomes -10 and
			// then 350. All three angles end in [0, 360).
			if (rotateDegrees2 >= 360f || rotateDegrees2 <= -360f) {
				rotateDegrees2 %= 360f;
			}

			if (rotateDegrees2 < 0f) {
				rotateDegrees2 += 360f;
			}

			if (rotateDegrees3 >= 360f || rotateDegrees3 <= -360f) {
				rotateDegrees3 %= 360f;
			}

			if (rotateDegrees3 < 0f) {
				rotateDegrees3 += 360f;
			}

			if (rotateDegrees4 >= 360f || rotateDegrees4 <= -360f) {
				rotateDegrees4 %= 360f;
			}

			if (rotateDegrees4 < 0f) {
				rotateDegrees4 += 360f;
			}			
			
			if(quadA != null)
			{
				quadA.setPosition(position.x,-position.y,position.z);
				quadA.setScale(sx,sy,sz);
	            // Rotations are set only when the body is not exactly at the target; at the target
	            // the quad keeps its previous rotations.
	            if(position.x != sameA || position.y != sameB || position.z != sameC)
	            {
	                quadA.setRotationB(rotateDegrees3);
	            	quadA.setRotationC(rotateDegrees2);
	                quadA.setRotationE(rotateDegrees4);
	            }				
				
				quadA.draw(g);
			}
			
			// Color writes are restored and stencil writes stopped before quadB, for every type.
			g.setColorWrite(true);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			
			if(quadB != null) {
				quadB.setPosition(position.x, -position.y, position.z);
				quadB.setScale(sx,sy,sz);
	            if(position.x != sameA || position.y != sameB || position.z != sameC)
	            {
	                quadB.setRotationA(rotateDegrees2);
	            	quadB.setRotationD(rotateDegrees3);
	                quadB.setRotationE(rotateDegrees4);
	            }	
				
				quadB.draw(g);
			}
			
			GLES20.glDisable(GLES20.GL_STENCIL_TEST);
			
			g.endStencil();
			g.resetLayerAlpha();
			g.setDepthMask(true);
			g.endColorMask();
			g.setColorWrite(true);
			g.setOpacity(alpha);
			
			// The parent render is skipped while the effect fades out.
			if (!ended) {
				super.render(g);
			}			
			
		}
		// This also restores the opacity when kind is 2, where only the trail was drawn.
		g.setOpacity(alpha);
	}// render()

	/**
	 * Shifts every point one slot back, dropping the oldest, and writes the new point at index 0,
	 * reusing the same Vec3 objects. For example, pushing P onto [A..J] gives [P, A..I].
	 */
	public void pushTrailPoint(float x, float y, float z) {
		if (trail != null) {
			for (int i = trail.length - 2; i >= 0; --i) {
				trail[i + 1].x = trail[i].x;
				trail[i + 1].y = trail[i].y;
				trail[i + 1].z = trail[i].z;
			}
			trail[0].x = x;
			trail[0].y = y;
			trail[0].z = z;
		}
	}

	public void recordPosition() {
		pushTrailPoint(position.x, position.y, position.z);
	}

	/**
	 * 이동 궤적 렌더링.
	 * 최근 10개의 위치를 이어 뒤로 갈수록 가늘고 투명해지는 꼬리를 그립니다.
	 */
	public void drawTrail(Gl2dDraw g) {
		// Walks from the current position back through the trail, appending one appendCircle
		// segment per pair of neighbouring points to sprite batch 0 of the stage.
		if (trail != null) {
			g.setTint(tint);

			float p_x1 = position.x;
			float p_z1 = position.y;
			float p_y1 = position.z;

			QuadBatch battle_sprites = getStage().getSprite(0);

			// Trail alpha peaks at 0.55 of the current opacity, e.g. 255 gives 0.55. Segment i
			// fades from (10-i)/10 of that at its front to (9-i)/10 at its back, so the last end
			// reaches 0.
			float prev_a = (float) g.getOpacity() / 255 * 0.55F;

			float base_w = 22 * size;
			float prev_w = base_w;

			for (int i = 0; i < trail.length; i++) {

				float cur_a = prev_a;

				// Width shrinks linearly to 37% of base_w, e.g. size 0.3 gives 6.6 at the head and
				// 6.6 - 6.6*0.7*9/10 ≈ 2.44 at i = 9.
				float cur_w = base_w - base_w * 0.7F * i / trail.length;

				if (p_x1 != trail[i].x || p_z1 != trail[i].y
						|| p_y1 != trail[i].z) {
					frontColor[0] = g.tintR;
					frontColor[1] = g.tintG;
					frontColor[2] = g.tintB;
					frontColor[3] = cur_a * (trail.length - i) / trail.length;

					backColor[0] = g.tintR;
					backColor[1] = g.tintG;
					backColor[2] = g.tintB;
					backColor[3] = cur_a * (trail.length - (i + 1))
							/ trail.length;

					battle_sprites.appendCircle(p_x1, p_z1, p_y1, prev_w,
							frontColor, trail[i].x, trail[i].y, trail[i].z,
							cur_w, backColor, g.viewInverseRotation, 3);
				}

				// The previous point and width advance whether or not the segment was drawn.
				p_x1 = trail[i].x;
				p_z1 = trail[i].y;
				p_y1 = trail[i].z;

				prev_w = cur_w;

			}
		}
	}

	@Override
	public void onTouch(PhysicsBody other_object) {

		if (!ended) {
			GameStage stage = getStage();
			boolean finish = false;

			// Only bodies with kind 100 to 999 are cast to Enemy; all others go straight to the
			// parent handler.
			if (other_object.kind >= 100 && other_object.kind <= 999) {

				Enemy enemy = (Enemy)other_object;
				
				// Only a living enemy ends the effect; a dead one falls through to the parent
				// handler with no hit.
				if (enemy.health > 0) {
					finish = true;
					ended = true;
					setVelocity(0, 0, 0);
				}

				if (stage != null) {
					if (finish) {
						PlayerCharacter player = stage.getPlayer();
						if (player != null) {

							HitInfo hit = new HitInfo();
							hit.target = enemy;
							hit.part = null;
							hit.source = player;
							hit.sourceIndex = player.getIndex();
							hit.partIndex = -1;
							hit.distance = 0;

							// distance stays 0 unless a target was given and computeDamage returns
							// a result.
							if (target != null) {
								HitResult result = stage.computeDamage(
										stage.getPlayer(), target, enemy, 0);

								if (result != null) {
									hit.distance = result.distance;
								}
							}

							hit.x = position.x;
							hit.y = position.y;
							hit.z = position.z;
							hit.mode = 0;

							hit.blocked = false;

							stage.applyHit(hit);

							// destroy followed by return skips the parent handler. Without a stage
							// or player the effect still ends and fades out through update.
							destroy();

							return;
						}
					}
				}
			}

			super.onTouch(other_object);
		}
	}
}

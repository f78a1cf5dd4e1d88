package com.b.k.stage;

import com.game.engine.PhysicsBody;

/**
 * 수명 동안 값이 선형으로 줄어들며 사라지는 효과 오브젝트.
 * 처음 몇 프레임은 페이드 인, 마지막 10프레임은 페이드 아웃합니다.
 */
public class TrailEffect extends PhysicsBody {

	/** 효과 지속 시간 (프레임 수, -1이면 무한) */
	private int duration;

	private float[] startPos2;

	private float[] velocity2;

	private float[] tint;

	/** 생성 후 경과 시간 */
	private int age;

	/** 최대 알파값 */
	private float peakAlpha;
	
	private boolean fading;

	/**
	 * @param id 객체 ID
	 * @param lifetimeMs 지속 시간
	 * @param alpha 최대 알파값
	 */
	public TrailEffect(int id, boolean bright,float pos_x0, float pos_x1, float pos_x2,
			int lifetimeMs, float startPosition0, float startPosition1,
			float startPosition2, float velocity0, float velocity1,
			float velocity2, float tint1, float tint2, float tint3, float alpha) {
		
		super(id, pos_x0, pos_x1, pos_x2, 1f, 1f, 1f);

		fading = bright;
		
		startPos2 = new float[3];
		this.velocity2 = new float[3];
		tint = new float[3];

		startPos2[0] = startPosition0;
		startPos2[1] = startPosition1;
		startPos2[2] = startPosition2;

		this.velocity2[0] = velocity0;
		this.velocity2[1] = velocity1;
		this.velocity2[2] = velocity2;

		tint[0] = tint1;
		tint[1] = tint2;
		tint[2] = tint3;

		duration = lifetimeMs;

		peakAlpha = alpha;
		
		setBounds(true,fading, startPosition0,
				startPosition1, startPosition2, velocity0, velocity1,
				velocity2, tint1, tint2, tint3, alpha);

	}

	/** 배열 참조 해제 */
	@Override
	public void destroy() {
		startPos2 = null;
		velocity2 = null;
		tint = null;

		super.destroy();
	}

	/**
	 * 효과 갱신 및 감쇠 처리.
	 * 시간에 따라 값과 알파값 감소. 지속 시간 종료 시 자동 파괴.
	 */
	@Override
	public void update() {
		// A lifetime of 1 or less, including -1, skips scaling and keeps the bounds set in the
		// constructor.
		if (duration > 1) {
			float alpha = peakAlpha;
			// Alpha fades in over the first 3 frames and out over the last 10. With lifetime 30
			// and age 25, alpha is half of peakAlpha.
			if (age > duration - 10) {
				alpha = peakAlpha * (duration - age) / 10f;
			} else if (age < 3) {
				alpha = peakAlpha * age / 3f;
			}

			// Scale falls linearly from 1 to 0. For example, age 15 of lifetime 30 gives 0.5.
			float scale = 1 - (float) age / duration;
			float x = startPos2[0] * scale;
			float y = startPos2[1] * scale;
			float z = startPos2[2] * scale;
			float vx = velocity2[0] * scale;
			float vy = velocity2[1] * scale;
			float vz = velocity2[2] * scale;
			float r = tint[0] * scale;
			float g = tint[1] * scale;
			float b = tint[2] * scale;
			
			setBounds(true,fading, x, y, z, vx, vy, vz, r, g, b, alpha);
		}

		// -1 never expires. Otherwise the effect is destroyed on the first update after age
		// reaches the lifetime, which is counted in update calls.
		if (duration == -1 || age < duration) {
			age++;
			super.update();
		} else {
			destroy();
		}
	}
}

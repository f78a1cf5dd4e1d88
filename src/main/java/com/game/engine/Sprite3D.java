/*
 * A camera body that eases toward target values. SpriteWorld uses its position as the eye,
 * currentX to currentZ plus the offsets as the look-at point, and currentPitch to currentRoll as
 * the up vector. A rate below 1 in setTransform stores targets only, and each update() then closes
 * part of every gap.
 */
package com.game.engine;

public class Sprite3D extends PhysicsBody {
	public float currentX;
	public float currentY;
	public float currentZ;
	public float currentPitch;
	public float currentYaw;
	public float currentRoll;
	
	public float positionX;
	public float positionY;
	public float positionZ;
	public float targetX;
	public float targetY;
	public float targetZ;
	public float targetPitch;
	public float targetYaw;
	public float targetRoll;
	/**
	 * Fraction of each gap closed per update. Only the easing branch of setTransform sets it, so
	 * it stays at the Java default 0 until that branch runs.
	 */
	public float interpolationRate;
	public float offsetX;
	public float offsetY;
	
	public Sprite3D(float x, float y, float z, float pitch, float yaw, float roll) {
		super(0,x,y,z,0,0,0);
		// Layer 1 is the value that SpriteWorld.getCamera searches for.
		setLayer(1);
		setTransform(x, y, z, pitch, yaw, roll, 0, -1, 0);
		setGravity(0);
	}
	
	public Sprite3D(float x, float y, float z, float pitch, float yaw, float roll, float targetX, float targetY, float targetZ) {
		super(0,x,y,z,0,0,0);
		setLayer(1);
		setTransform(x, y, z, pitch, yaw, roll, targetX, targetY, targetZ);
		setGravity(0);
	}
	
	public void setTransform(float x, float y, float z, float pitch, float yaw, float roll, float targetX, float targetY, float targetZ) {
		setPosition(x, y, z);
		positionX = x;
		positionY = y;
		positionZ = z;
		
		// The rotation arguments go into the look-at fields and the target arguments into the
		// up-vector fields. The first constructor's 0, -1, 0 becomes 0, 1, 0 once SpriteWorld
		// negates y.
		currentX = pitch;
		this.targetX = pitch;
		currentY = yaw;
		this.targetY = yaw;
		currentZ = roll;
		this.targetZ = roll;
		
		currentPitch = targetX;
		targetPitch = targetX;
		currentYaw = targetY;
		targetYaw = targetY;
		currentRoll = targetZ;
		targetRoll = targetZ;
	}
	
	public void setTransform(float x, float y, float z, float pitch, float yaw, float roll, float targetX, float targetY, float targetZ, float interpolationRate) {
		// A rate of 1 or more snaps at once. For example, rate 0.25 easing from 0 toward 8 gives 2
		// and then 3.5 on the next two updates.
		if(interpolationRate >= 1f) {
			setTransform(x, y, z, pitch, yaw, roll, targetX, targetY, targetZ);
		} else {
			positionX = x;
			positionY = y;
			positionZ = z;
			
			this.targetX = pitch;
			this.targetY = yaw;
			this.targetZ = roll;
			
			targetPitch = targetX;
			targetYaw = targetY;
			targetRoll = targetZ;
			
			this.interpolationRate = interpolationRate;
		}
	}
	
	@Override
	public void update() {
		// The position gap goes through addForce rather than setPosition.
		float dx = (positionX - position.x) * interpolationRate;
		float dy = (positionY - position.y) * interpolationRate;
		float dz = (positionZ - position.z) * interpolationRate;
		
		addForce(dx, dy, dz);
		
		currentX += (targetX - currentX) * interpolationRate;
		currentY += (targetY - currentY) * interpolationRate;
		currentZ += (targetZ - currentZ) * interpolationRate;
		
		currentPitch += (targetPitch - currentPitch) * interpolationRate;
		currentYaw += (targetYaw - currentYaw) * interpolationRate;
		currentRoll += (targetRoll - currentRoll) * interpolationRate;
		super.update();
	}
}

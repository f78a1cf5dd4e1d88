/*
 * Three public float fields; the copy constructor and set both copy every component from another
 * vector.
 */
package com.game.engine;

/** Mutable 3D vector. */
public class Vec3 {
	public float x;
	public float y;
	public float z;

	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(Vec3 v) {
		this(v.x, v.y, v.z);
	}

	public void set(Vec3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}
}

/*
 * set overwrites both fields in place, copying values without allocating.
 */
package com.game.engine;

/** Mutable 2D vector. */
public class Vec2 {
	public float x;
	public float y;

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vec2 v) {
		x = v.x;
		y = v.y;
	}
}

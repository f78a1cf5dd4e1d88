package com.game.engine;

/** Triangle given by three xyz corners. */
public class Triangle {
	public float[] v0 = new float[3];
	public float[] v1 = new float[3];
	public float[] v2 = new float[3];
}

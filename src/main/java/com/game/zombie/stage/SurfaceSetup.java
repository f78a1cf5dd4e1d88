package com.game.zombie.stage;

/** Runs on every new GL surface: a new context has lost the stage's programs. */
public class SurfaceSetup {
	public static void init() {
		Shaders.init();
	}
}

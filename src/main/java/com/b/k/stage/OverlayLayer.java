/*
 * Body built with the value 3002 whose render draws nothing.
 */
package com.b.k.stage;

import com.game.engine.PhysicsBody;
import com.game.graphics.Gl2dDraw;

public class OverlayLayer extends PhysicsBody {

	public OverlayLayer() {
		super(3002, 0, 0, 0, 0, 0, 0);
		setSpeedLimit(100000000);
	}

	@Override
	public void render(Gl2dDraw g) {
	}
}

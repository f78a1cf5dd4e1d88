/*
 * Body built with the value 3001 whose render calls drawLayer(true, g) on the owning GameStage,
 * reached through resetFields.
 */
package com.b.k.stage;

import com.game.engine.PhysicsBody;
import com.game.graphics.Gl2dDraw;

public class ForegroundLayer extends PhysicsBody {

	public ForegroundLayer() {
		super(3001, 0, 0, 0, 0, 0, 0);
		setSpeedLimit(-100000000);
	}

	@Override
	public void render(Gl2dDraw g) {
		resetFields().drawLayer(true, g);
	}
	
	public GameStage resetFields() {
		return ((GameStage)getOwner());
	}
}

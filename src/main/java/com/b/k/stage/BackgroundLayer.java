/*
 * Body built with the value 3003 whose render delegates to drawBackground of the owning GameStage,
 * reached through resetFields.
 */
package com.b.k.stage;

import com.game.engine.PhysicsBody;
import com.game.graphics.Gl2dDraw;

public class BackgroundLayer extends PhysicsBody {

	public BackgroundLayer() {
		super(3003, 0, 0, 0, 0, 0, 0);
		setSpeedLimit(998);
	}

	@Override
	public void render(Gl2dDraw g) {
		resetFields().drawBackground(g);
	}
	
	public GameStage resetFields() {
		return ((GameStage)getOwner());
	}
}

/*
 * A radar that plots tracked enemies relative to its position. addEntity stores enemies in a slot
 * array, reusing empty slots. drawContent clears the slots of dead enemies or enemies of kind -1,
 * maps each remaining enemy's x and z to radar coordinates, and draws those within 85 units with a
 * kind-specific icon. It fades icons over the last 5 units and flashes them in the listed
 * animation states. When logging is enabled, a press inside the radar starts a fight and toggles
 * the combo count.
 */
package com.game.ui.dialog;

import java.util.Arrays;

import com.game.engine.AnimatedComponent;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.engine.util.MathUtil;
import com.game.zombie.assets.Assets;
import com.b.k.stage.Enemy;
import com.b.k.stage.GameStage;

public class TargetTracker extends AnimatedComponent {
	private Enemy[] slots;

	/**
	 * Fills the first empty slot. The slots array is created or grown by one when it is null or full.
	 */
	public void addEntity(Enemy entity) {
		if (entity != null) {
			if (slots != null) {
				for (int i=0; i<slots.length; ++i) {
					if (slots[i] == null) {
						slots[i] = entity;
						return;
					}
				}
			}
			int n = slots == null ? 0 : slots.length;
			slots = slots == null ? new Enemy[1] : Arrays.copyOf(slots, n + 1);
			slots[n] = entity;
		}
	}
	@Override
	public void dispose() {
		slots = null;
		super.dispose();
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		Rect2 bounds = getBounds();
		args.drawImage(Assets.hudImages[1], bounds.x, bounds.y, 0x30/*48*/);
		args.setFillColor(0xFFFF00);
		args.fillRect(bounds.x - 5.0F, bounds.y + 75.0F - 5.0F, 10.0F, 10.0F);
		// Slots are cleared in place so addEntity can refill them, and the array never shrinks.
		for (int i=0; slots != null && i<slots.length; ++i) {
			if (slots[i] != null) {
				if (slots[i].health <= 0 || slots[i].kind == -1) {
					slots[i] = null;
					continue;
				}
				// x is scaled by 0.3, and z from 0 to 2200 maps to 70 to 225 units down. For
				// example, z 1100 lands at bounds.y + 147.5. Distance is measured from the bounds
				// origin.
				float c_x = bounds.x + slots[i].position.x*0.3F;
				float c_y = bounds.y + 70.0F + 155.0F*slots[i].position.z/2200.0F;
				float dis = MathUtil.distance(bounds.x, bounds.y, c_x, c_y);
				if (dis <= 85.0F) {
					// fade out near the edge of the radar
					if (dis > 80.0F) {
						// For example, a distance of 82 gives opacity (85-82)*255/5 = 153.
						args.setOpacity((int)((85.0F - dis)*255.0F/5.0F));
					}
					switch (slots[i].animState) {
					case 301:
					case 302:
					case 303:
					case 311:
					case 322:
					case 332:
					case 333:
					case 402:
					case 409:
					case 410:
					case 10002:
					case 10003:
					case 10004:
					case 10005:
					case 10006:
					case 10007:
					case 10008:
					case 10009:
					case 10011:
					case 10012:
					case 10013:
						// In these states blend mode 8 is on for two of every four frames, so the
						// icon blinks.
						if (slots[i].frame % 4 < 2) {
							args.setBlendMode(8);
						}
						break;
					default:
						break;
					}
					switch (slots[i].kind) {
					case 103:
						args.drawImage(Assets.hudImages[25], c_x, c_y, 0x30);
						break;
					case 105:
					case 106:
						args.drawImage(Assets.hudImages[24], c_x, c_y, 0x30);
						break;
					default:
						args.drawImage(Assets.hudImages[2], c_x, c_y, 0x30);
						break;
					}
					// Blend mode and opacity are reset after every icon, so the flash and fade
					// apply to that enemy only.
					args.resetBlendMode();
					args.resetOpacity();
				}
			}
		}
	}
	@Override
	public int dispatchTouch(InputEvent event) {
		if (event.action == 0) {
			Rect2 bounds = getWorldBounds();
			// The touch is shifted by the origin only for the hit test, then shifted back so the
			// parent dispatch gets the original coordinates.
			event.x += bounds.originX;
			event.y += bounds.originY;
			if (hitTest(event)) {
				if (GameStage.isLogEnabled()) {
					GameStage stage = (GameStage)getParent();
					stage.beginFight();
					// Toggles between 0 and 1: 0 becomes 1, and any other value becomes 0.
					stage.setComboCount(stage.getComboCount()==0?1:0);
				}
			}
			event.x -= bounds.originX;
			event.y -= bounds.originY;
		}
		return super.dispatchTouch(event);
	}
}

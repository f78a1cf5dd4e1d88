/*
 * Draws a rank badge whose fill height follows the stage's score ratio. When the rank or the ratio
 * changes, it adds a short flash that grows and fades out. lastValue and lastAmount hold the
 * previous frame's values, and any change restarts a 6-frame flash.
 */
package com.game.ui.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;

public class ResourceBar extends AnimatedComponent {
	private int lastValue;
	private float lastAmount;
	private int elapsed;
	private int total;
	private float fromHeight;

	public ResourceBar(int id, float x, float y) {
		super(x, y, 200, 100);

		setTag(id);
		setDepth(-10);
	}
	@Override
	public void drawContent(Gl2dDraw args) {
		GameStage stage = (GameStage)getParent();
		Rect2 bounds = getBounds();
		args.drawImage(Assets.hudImages[42], bounds.x, bounds.y, 0);
		float xpos = bounds.x + 130.0F + 32.0F;
		float ypos = bounds.y + 8.0F + 42.0F;
		int value = stage.getRank();
		float amount = stage.getScoreRatio();
		int kind;
		// Ranks 1 to 5 map to image indices 0 to 4, and any other rank uses 3. The image at kind+5
		// is drawn first, underneath.
		switch (value) {
		case 1:
			kind = 0;
			break;
		case 2:
			kind = 1;
			break;
		case 3:
			kind = 2;
			break;
		case 4:
			kind = 3;
			break;
		case 5:
			kind = 4;
			break;
		default:
			kind = 3;
			break;
		}
		args.drawImage(Assets.rankImages[0][kind+5], xpos, ypos, 0x30);
		Assets.rankImages[0][kind].load();
		float width = Assets.rankImages[0][kind].width;
		float height = Assets.rankImages[0][kind].height;
		// Fill height is the ratio modulo 200 scaled to the image height, except that rank 5 at
		// 1000 or more shows full. For example, amount 300 on a 100-high image gives 100*100/199 ≈
		// 50.25.
		if (!(value == 5 && amount >= 1000.0F)) {
			height = (amount % 200)*height/(200-1);
		}
		// top is the unfilled height. The source crop starts at top, so only the lower filled part
		// is drawn, shifted down by top/2.
		float top = Assets.rankImages[0][kind].height - height;
		args.drawImageSized(Assets.rankImages[0][kind], xpos, ypos + top/2, width, height, 0x30, 0.0F, top, width, height);
		if (value != this.lastValue || amount != this.lastAmount) {
			this.elapsed = 0;
			this.total = 6;
			Assets.rankImages[0][kind].load();
			// On rank steps 4→3, 3→2, 2→1 or 1→5 the flash starts from the full image height.
			// Otherwise it starts from the new fill height.
			if (value != this.lastValue && ((this.lastValue == 4 && value == 3) || (this.lastValue == 3 && value == 2) || (this.lastValue == 2 && value == 1) || (this.lastValue == 1 && value == 5))) {
				fromHeight = Assets.rankImages[0][kind].height;
			} else {
				fromHeight = height;
			}
		}
		if (this.elapsed < this.total) {
			float offset_h = fromHeight;
			height = Assets.rankImages[0][kind].height - offset_h;
			// scale falls from 1 to 1/6 over the six frames, so the flash is up to 60% larger.
			// Opacity drops by 255/6 per frame: 255, 213 and so on.
			float scale = (float)(this.total - this.elapsed)/(float)this.total;
			float scale2 = scale*0.6F;
			args.setBlendMode(8);
			args.setOpacity(255 - this.elapsed*255/this.total);
			args.drawImageSized(Assets.rankImages[0][kind], xpos, ypos + height/2, width + width*scale2, offset_h + scale2*offset_h, 0x30, 0.0F, height, width, offset_h);
			args.resetOpacity();
			args.resetBlendMode();
			this.elapsed += 1;
		}
		this.lastValue = value;
		this.lastAmount = amount;
	}
}

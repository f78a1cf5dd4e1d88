/*
 * Builds a modal popup: a dimming panel over the full bounds, a centred nine-patch frame that
 * registers this screen for the closeButtonId control, an inner colour panel, and one image from
 * sprite 38 centred in that panel. Clicking the control tagged closeButtonId, or a touchReady
 * result of -1, disposes the popup.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.c.a.widget.ClickListener;
import com.game.main.common.GameAssets;
import com.game.engine.Area;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class ImagePopupScreen extends Item implements ClickListener {
	private int selection;
	
	private final int frameId = 1;
	private final int closeButtonId = 2;
	private final int imageButtonId = 3;
	
	public ImagePopupScreen(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		
		ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
		dimPanel.setTag(1);
		addChild(dimPanel);
		
		Area dialogBounds = new Area();
		int dialogWidth = 871;
		int dialogHeight = 341;
		// Centres the 871x341 frame; on a 1280x720 screen this gives x = (1280-871)/2 = 204 and y
		// = (720-341)/2 = 189.
		int dialogX = (width-dialogWidth)/2;
		int dialogY = (height-dialogHeight)/2;
        dialogBounds.set(dialogX, dialogY, dialogWidth, dialogHeight);
        NinePatchFrame frame = new NinePatchFrame(dialogBounds.x, dialogBounds.y, dialogBounds.width, dialogBounds.height);
		addChild(frame);
		frame.addNoticeText(closeButtonId, this);
		
		// content
		
        int panelWidth = 826;
        int panelHeight = 225;
        int panelX = 22;
        int panelY = 94;
        frame.addColorPanel(panelX, panelY, panelWidth, panelHeight);

		// image button
		{
			// load the sprite on first use
			if(GameAssets.sprites[38].textureId == -1)
				GameAssets.sprites[38].load();
			float scale = 1.0f;
			int scene_width = (int)(GameAssets.sprites[38].width * scale);
			int scene_height = (int)(GameAssets.sprites[38].height * scale);
			// Centres the image horizontally in the frame and vertically in the colour panel,
			// whose top sits panelY below the frame top.
			int scene_x = dialogBounds.x + (dialogBounds.width-scene_width)/2;
			int scene_y = dialogBounds.y + panelY + (panelHeight-scene_height)/2;
			Scene button = new Scene(scene_x, scene_y, scene_width, scene_height);
			button.addSprite(GameAssets.sprites[38], 0, 255);
			addChild(button);
			button.setTag(imageButtonId);
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void setPriority(int selection) {
		this.selection = selection;
	}
	
	@Override
	public int touchReady() {
		int state = super.touchReady();
		// A state of -1 from the base class closes the popup, and the caller receives 0 instead of
		// -1.
		if(state == -1) {
			dispose();
			return 0;
		}
		return state;
	}
	
	@Override
	public void onClick(Scene sender) {
		switch(sender.getTag()) {
		case closeButtonId:
			dispose();
			break;
		}
	}
}

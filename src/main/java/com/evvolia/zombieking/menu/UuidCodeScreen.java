/*
 * Popup that submits a code derived from the device id to claim a reward: a dimmed backdrop and a
 * frame with description text and a submit button. Submit passes that code to
 * AppUtils.requestReward with this screen as the IndexListener, and onIndexChanged then turns the
 * numeric result into a UuidResultListener call. Close, or a touchReady result of -1, disposes the
 * screen.
 */
package com.evvolia.zombieking.menu;

import android.app.Activity;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.c.a.widget.Scene;
import com.c.a.widget.ClickListener;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.engine.Area;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.evvolia.AppUtils;
import com.evvolia.zombieking.evvolia.IndexListener;

public class UuidCodeScreen extends Item implements ClickListener, IndexListener {
	/**
	 * Receives the outcome from onIndexChanged; dispose sets it to null.
	 */
	private UuidResultListener listener;
    private Activity activity;
	private int index;
	
    private final int okButtonId = 1;
    private final int closeButtonId = 2;
    private final int submitButtonId = 4;
    private final int cancelButtonId = 5;
	
	public UuidCodeScreen(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        activity = PageHandler.getInstance().getActivity();

        ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
        dimPanel.setTag(1);
        addChild(dimPanel);
        
        Area dialogBounds = new Area();
        int dialogWidth = 691;
        int dialogHeight = 641;
        // The frame is centred horizontally with a fixed top of 102, the same geometry as
        // NameInputScreen.
        int dialogX = (width-dialogWidth)/2;
        int dialogY = 102;
        dialogBounds.set(dialogX, dialogY, dialogWidth, dialogHeight);
        NinePatchFrame frame = new NinePatchFrame(dialogBounds.x, dialogBounds.y, dialogBounds.width, dialogBounds.height);
        addChild(frame);
        frame.addNoticeText(closeButtonId, this);
        
        int panelWidth = 646;
        int panelHeight = 413;
        int panelX = 22;
        int panelY = 94;
        frame.addColorPanel(panelX, panelY, panelWidth, panelHeight);
        

        // submit button
        {
            int scene_height = 91;
            int scene_x = dialogBounds.x+221;
            // Bottom-aligned 25 above the frame's lower edge: 102+641-91-25 = 627.
            int scene_y = dialogBounds.y+dialogBounds.height-scene_height-25;
            Scene scene = new Scene(scene_x, scene_y, 249, scene_height);
            
            scene.addSpriteAt(GameAssets.buttonSprites[0], 0, 0, 64, scene_height, 0, 255);
            scene.addSpriteAt(GameAssets.buttonSprites[2], 185, 0, 64, scene_height, 0, 255);
            scene.addSpriteAt(GameAssets.buttonSprites[1], 64, 0, 249-64-64, scene_height, 0, 255);
            scene.addText(StatsUtil.getText(20, 9), 124, 45, 48, 0xffffff, 30);
            
            addChild(scene);
            scene.setTag(submitButtonId);
            scene.setClickListener(this);
            scene.setMode(1, 1.1f);
        }
        
        // description text panel
        {
            // The description fills the whole colour panel, inset 20 on each side by the styled
            // text bounds.
            int scene_x = dialogBounds.x + panelX;
            int scene_y = dialogBounds.y + panelY;
            int scene_width = panelWidth;
            int scene_height = panelHeight;
            Scene scene = new Scene(scene_x, scene_y, scene_width, scene_height);
            scene.addStyledText(StatsUtil.getText(20, 10), 20, 50, panelWidth-40, 313, 48, 0xa7cec5, 35);
            addChild(scene);
            scene.setTag(cancelButtonId);
        }
	}
	
	@Override
	public void dispose() {
		activity = null;
		listener = null;
		super.dispose();
	}

	public void setPriority(int index) {
		this.index = index;
	}
	
	@Override
	public int touchReady() {
		// A -1 from the base class disposes the screen, and the caller receives 0.
		int state = super.touchReady();
		if(state == -1) {
			dispose();
			return 0;
		}
		return state;
	}
	
	@Override
	public void onClick(Scene sender) {
		switch(sender.getTag()) {
		case submitButtonId:
			{
				// The id is upper-cased so that the submitted characters do not depend on the
				// letter case getDeviceId returns.
				String str_uuid = AppUtils.getDeviceId(activity).toUpperCase();
				Logger.log("@@@", "str_uuid = " + str_uuid);
				// the last 12 characters of the device id are sent
				AppUtils.requestReward(str_uuid.substring(str_uuid.length()-12), "1298", this);
			}
			break;

		case closeButtonId:
			dispose();
			break;
		}
	}

	@Override
	public void onIndexChanged(int result) {
		Logger.log("TEST", "onResult() : result = " + result);
		// A positive result is reported as success of type 2 with the result as the count. Zero
		// or a negative result reports failure.
		if(result > 0) {
			listener.onResult(this, true, 2, result);
		} else if(result < 0){
			listener.onResult(this, false, 0, 0);
		} else {
			listener.onResult(this, false, 0, 0);
		}
	}
}

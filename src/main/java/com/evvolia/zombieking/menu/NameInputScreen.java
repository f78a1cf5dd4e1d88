/*
 * Code-entry popup: a dimmed backdrop and a frame holding instruction text, a white input field, a
 * paste button and a submit button. Tapping the field opens the native dialog through
 * InputDialogHelper, and the paste button posts ClipboardPasteTask; both write inputText and call
 * refreshText to redraw it. Submit sends a non-empty inputText to AppUtils.checkCoupon with a
 * ServerResultCallback, which reports back through manager. The package-level fields manager,
 * activity and inputText are shared with those helper classes.
 */
package com.evvolia.zombieking.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.Scene;
import com.c.a.widget.ClickListener;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.engine.Area;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;
import com.evvolia.zombieking.evvolia.AppUtils;

public class NameInputScreen extends Item implements ClickListener {
	private UuidResultListener listener;
    PageHandler manager;
    Activity activity;
    /**
     * Current code text; it stays null until the dialog or a paste supplies one, and submit does
     * nothing while it is null or empty.
     */
    String inputText;
    /**
     * Handle of the text unit currently drawn in the input field; 0 means none has been drawn yet.
     */
    private int textHandle;
    private int index;
    
    private final int okButtonId = 1;
    private final int closeButtonId = 2;
    private final int submitButtonId = 4;
    private final int editButtonId = 5;
    private final int pasteButtonId = 6;
    private final int cancelButtonId = 7;
	private final int extraButtonId = 8;
    private final int infoButtonId = 16;
	
	public NameInputScreen(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        manager = PageHandler.getInstance();
        activity = manager.getActivity();

        ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
        dimPanel.setTag(1);
        addChild(dimPanel);
        
        Area dialogBounds = new Area();
        int dialogWidth = 691;
        int dialogHeight = 641;
        int dialogX = (width-dialogWidth)/2;
        // The frame is centred horizontally only; its top is fixed at y 102.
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
        
        // notice type info
        {
        	Scene scene = new Scene(dialogBounds.x+panelX+20, dialogBounds.y+30, panelWidth, panelHeight);
        	scene.addStyledText(StatsUtil.getText(20, 19), 0, 0, panelWidth, 313, 0, 0xa7cec5, 40);
        	addChild(scene);
        	scene.setTag(extraButtonId);
        }
        
        // code input panel
        {
            int scene_x = dialogBounds.x + panelX + 50;
            // The field is drawn 70 below the panel top and is 80 high; the paste button below is
            // placed using these same numbers.
            int scene_y = dialogBounds.y + panelY + 70;
            int scene_width = 546;
            float scene_height = 80f;
            Scene scene = new Scene(scene_x, scene_y, scene_width, scene_height);
            scene.addFill(0xffffff, 255, 1);
            addChild(scene);
            scene.setTag(editButtonId);
            scene.setClickListener(this);
        }

        // paste button
        {
            int scene_width = (int)(161*1f);
            int scene_height = (int)(61*1f);
            // Right-aligns the paste button 50 inside the panel's right edge; with the 691-wide
            // frame at x 0 this is 0+22+646-161-50 = 457.
            int scene_x = dialogBounds.x + panelX + panelWidth - scene_width - 50;
            // Sits 20 below the input field: panel offset 94, field offset 70, field height 80 and
            // gap 20 give 264 below the frame top.
            int scene_y = dialogBounds.y + panelY + 70 + 80 + 20;
            
            Scene scene = new Scene(scene_x, scene_y, scene_width, scene_height);
            
            scene.addSpriteAt(GameAssets.sprites[15], 0, 1, 24, 67, 0, 255);
            scene.addSpriteAt(GameAssets.sprites[16], 24, 1, 115, 66, 0, 255);
            scene.addSpriteAt(GameAssets.sprites[17], 139, 0, 22, 67, 0, 255);
            scene.addText(StatsUtil.getText(20, 29), 80, 35, 48, 0x5ed8dd, 28);
            
            scene.setTag(pasteButtonId);
            scene.setMode(1, 1.1f);
            scene.setClickListener(this);
            addChild(scene);
        }
        
        // submit button
        {
            int scene_height = 91;
            int scene_x = dialogBounds.x+221;
            // Bottom-aligns the submit button 25 above the frame's lower edge: 102+641-91-25 = 627
            // from the screen top.
            int scene_y = dialogBounds.y+dialogBounds.height-scene_height-25;
            Scene scene = new Scene(scene_x, scene_y, 249, scene_height);
            
            scene.addSpriteAt(GameAssets.buttonSprites[0], 0, 0, 64, scene_height, 0, 255);
            scene.addSpriteAt(GameAssets.buttonSprites[2], 185, 0, 64, scene_height, 0, 255);
            // The middle piece fills the 121 pixels between the two 64-pixel end pieces of the
            // 249-wide button.
            scene.addSpriteAt(GameAssets.buttonSprites[1], 64, 0, 249-64-64, scene_height, 0, 255);
            scene.addText(StatsUtil.getText(20, 30), 124, 45, 48, 0xffffff, 30);
            
            addChild(scene);
            scene.setTag(submitButtonId);
            scene.setClickListener(this);
            scene.setMode(1, 1.1f);
        }
        
        // notice type info
        {
        	Scene scene = new Scene(dialogBounds.x+panelX+20, dialogBounds.y+panelY + 30 + 250, panelWidth, panelHeight);
        	scene.addStyledText(StatsUtil.getText(20, 20), 0, 0, panelWidth, 313, 0, 0xa7cec5, 25);
        	scene.addStyledText(StatsUtil.getText(20, 21), 0, 40, panelWidth, 313, 0, 0xa7cec5, 25);
        	scene.addStyledText(StatsUtil.getText(20, 22), 0, 80, panelWidth, 313, 0, 0xa7cec5, 25);
        	addChild(scene);
        	scene.setTag(cancelButtonId);
        }
	}
	
	@Override
	public void dispose() {
        manager = null;
	    activity = null;
		listener = null;
		super.dispose();
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Returns index plus one; ServerResultCallback passes this value to the page manager with its
	 * result message.
	 */
	public int getDisplayIndex() {
		return index+1;
	}
	
	@Override
	public int touchReady() {
		int state = super.touchReady();
		if(state == -1) {
			dispose();
			return 0;
		}
		return state;
	}
	
	/**
	 * Replaces the drawn text: the previous unit is disposed by its handle before the new one is
	 * added, so repeated edits do not stack text.
	 */
	final void refreshText() {
	    Scene scene = (Scene)getChildByTag(editButtonId);
	    if(scene != null) {
	        if(textHandle != 0)
	            scene.disposeUnit(textHandle);
	        textHandle = scene.addText(inputText, 10, 20, 0, 0, 40);
	    }
	}
	
	@Override
	public void onClick(Scene sender) {
		switch(sender.getTag()) {
        case editButtonId:
            InputDialogHelper.show(activity, StatsUtil.getText(20, 28), "#ffffff", inputText, new NameInputCallback(this));
            break;
            
        case pasteButtonId:
        	new Handler(Looper.getMainLooper()).postDelayed(new ClipboardPasteTask(this), 0);
            break;

		case submitButtonId:
		    // An empty or missing code sends nothing to the server.
		    if(inputText == null || inputText.length() <= 0)
		        break;
		    AppUtils.checkCoupon(inputText, new ServerResultCallback(this));
		    break;
		    
		case closeButtonId:
			dispose();
			break;
		}
	}
}

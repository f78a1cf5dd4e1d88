/*
 * Shows a modal notice: a dim full-size background with an 800x400 nine-patch frame at (240, 200)
 * holding a title image and a divider. showMessage adds the text body inside the frame and either
 * starts a timed close or turns auto-close off. A click on the scene tagged titleTag or a back
 * press closes the dialog. Closing goes through the inherited Dialog callback when one is set and
 * otherwise disposes.
 */
package com.evvolia.zombieking.scene.window;

import com.app.ui.Dialog;
import com.app.ui.ColorPanel;
import com.app.ui.DrawOptions;
import com.app.ui.WindowCallback;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.engine.Area;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

/**
 *<append> Creation of the notification window message
 *<append> 공지창 생성
 */

public class MessageDialog extends Dialog implements ClickListener {
	
	private final int backgroundTag = 1;
	private final int titleTag = 2;
	private final int textTag = 3;
	private final int closeTag = 4;
	
	private DrawOptions listener;
	/**
	 * Holds the panel rectangle that showMessage lays text out from; dispose clears it, so
	 * showMessage must be called before dispose.
	 */
	private Area frame;
	
	public MessageDialog( int x, int y, int width, int height, DrawOptions handler ) {
		super.setBounds(x, y, width, height);
		listener = handler;
		
		int alphaValue = 200;
		ColorPanel background = new ColorPanel(0, 0, width, height, alphaValue);
		background.setTag(backgroundTag);
		addChild(background);
		
		int panelWidth = 800;
		int panelHeight = 400;
		frame = new Area();
		frame.set( 240, 200, panelWidth, panelHeight );
		
		NinePatchFrame messageFrame = new NinePatchFrame(frame.x, frame.y, frame.width, frame.height);
		messageFrame.setContent(handler);
		addChild(messageFrame);
		// titleTag is handed to the frame together with this listener, so that element's clicks
		// reach onClick with titleTag.
		messageFrame.addNoticeText(titleTag, this);
		messageFrame.addColorPanel(22, 94, frame.width - 44, frame.height - 94 - 20);
		
		Scene titleScene = new Scene( frame.x + 29, frame.y + 28, 198, 28 );
		titleScene.addSpriteWithChild(GameAssets.generalImages[56 + 1], 0, 255, listener);
		titleScene.setTag(textTag);
		addChild(titleScene);
		
		Scene closeScene = new Scene( frame.x + 22, frame.y + 75, 578, 3  );
		closeScene.addSpriteWithChild(GameAssets.uiImages[7], 0, 255, listener);
		closeScene.setTag(closeTag);
		addChild(closeScene);
	}
	
	@Override
	public void dispose() {
		frame = null;
		super.dispose();
	}

	public void showMessage( String text, long duration, WindowCallback callback ) {
		// With the 800x400 frame the body sits at (262, 294) and measures 756x286; the text itself
		// gets 726 pixels of width.
		Scene scene = new Scene(frame.x + 22, frame.y + 94, frame.width - 44, frame.height - 94 - 20);
		scene.addStyledTextWithChild(text, 15, 0, frame.width - 44 - 30, frame.height - 94 - 20, 48, 0xffffff, 35, listener);
		addChild(scene);
		
		// A positive duration closes the dialog after that time through showTimed; zero or
		// negative turns auto-close off and the callback argument is unused.
		if(duration > 0) {
			super.showTimed(duration, callback);
		}
		else {
			super.setAutoClose(false);
		}
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
			
		switch( scene.getTag() ) {
		// Only titleTag closes the dialog; clicks from scenes with other tags just play the select
		// sound.
		case titleTag:
			if( callback != null ) {
				callback.onClose(this);
			}
			else {
				dispose();
			}
			break;
		}
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();
		// Back press uses the same close path as a click and returns 0 so the press is consumed.
		if( ret == -1 ){
			if( callback != null ) {
				callback.onClose(this);
			}
			else {
				dispose();
			}
			ret = 0;
		}
		return ret;
	}
}

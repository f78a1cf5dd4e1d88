/*
 * Lays out a dimmed overlay with a body image and four tappable scenes, and forwards taps to the
 * shared PageHandler. Close, continue and a -1 from touchReady all report result 1. Play and rank
 * send packet requests carrying the one-based display index. Play also passes 7, the tag that
 * onWindowOpen fills in and that onDialogResult turns into result 2.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.app.ads.ZombieAdHandler;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.popup.PopupWindowListener;

/**
 * Main menu overlay. It shows the slot-1 ad when isUnlocked(1) is true and hides it again in
 * releaseSoundManager.
 */
public class MainMenuPanel extends Item implements ClickListener, PopupWindowListener, DialogListener {
	
	
	/**
	 * Nulled in dispose. onClick, onDialogResult and touchReady check it, but onPlayClicked and
	 * onRankClicked need a panel that is not yet disposed.
	 */
	private PageHandler callback;
	private ZombieAdHandler soundManager;
	
	private Area layout;
	
	/**
	 * Zero-based: getDisplayIndex adds one, so 0 is sent as 1.
	 */
	private int selectedIndex;
	
	/**
	 * Scene tags: onClick handles 2 to 5, 1 and 6 mark scenes with no click listener, and 7 and 8
	 * are not set on any scene here.
	 */
	private final int idFirst = 1;
	private final int idSecond = 2;
	private final int idThird = 3;
	private final int idFourth = 4;
	private final int idFifth = 5;
	private final int idSixth = 6;
	private final int idSeventh = 7;
	private final int idEighth = 8;

	
	public MainMenuPanel(int x, int y, int width, int height) {

        this.setBounds(x, y, width, height);
		
		callback = PageHandler.getInstance();
		soundManager = ZombieAdHandler.getInstance();
		
		ColorPanel dimPanel = new ColorPanel(0, 0, width, height, 200);
		this.addChild(dimPanel);
		
		// Panel top, pushed 20 px lower (223 to 243) when the slot-1 ad is shown.
		int panelPosY = 223;
		if(soundManager.isUnlocked(1)) {
			
			soundManager.showAd(1);
			panelPosY = 243;
		}
		
		layout = new Area();
		layout.set(365, panelPosY, 564, 358);
		
		Scene sceneBody = new Scene(layout.x, layout.y, layout.width, layout.height);
		sceneBody.addSprite(GameAssets.menuSprites[1], 0, 255);
		this.addChild(sceneBody);
		
		sceneBody.setTag(idFirst);
		
		// Sits at the body's top right, ending at 514 + 30 = 544 of the 564 px width.
		Scene sceneClose = new Scene(layout.x + 514, layout.y + 7, 30, 36);
		sceneClose.addSprite(GameAssets.menuSprites[0], 0, 255);
		sceneClose.setClickListener(this);
		sceneClose.setTag(idSecond);
		sceneClose.setMode(1, 1.5f);
		sceneClose.setScrollArea(-50, -20, 50, 20);
		this.addChild(sceneClose);
		
		Scene sceneGuard = new Scene(layout.x + 320, layout.y + 133, 232, 209);
		sceneGuard.addSprite(GameAssets.menuSprites[5], 0, 255);
		sceneGuard.setTag(idSixth);
		this.addChild(sceneGuard);
		
		Scene sceneContinue = new Scene(layout.x + 67, layout.y + 43, 403, 79);
		sceneContinue.addSprite(GameAssets.menuSprites[4], 0, 255);
		sceneContinue.setClickListener(this);
		sceneContinue.setTag (idThird);
		sceneContinue.setMode (1, 1.2f);
		this.addChild(sceneContinue);
		
		Scene sceneFirst = new Scene (layout.x + 67, layout.y + 142, 284, 78);
		sceneFirst.addSprite(GameAssets.menuSprites[2], 0, 255);
		sceneFirst.setClickListener(this);
		sceneFirst.setTag (idFourth);
		sceneFirst.setMode (1, 1.2f);
		this.addChild(sceneFirst);
		
		Scene sceneSecond = new Scene (layout.x + 67, layout.y + 227, 175, 83);
		sceneSecond.addSprite(GameAssets.menuSprites[3], 0, 255);
		sceneSecond.setClickListener(this);
		sceneSecond.setTag (idFifth);
		sceneSecond.setMode (1, 1.2f);
		this.addChild(sceneSecond);
	}
	
	@Override
	public void dispose () {
		
		if (layout != null)
		{
			layout = null;
		}
		
		callback = null;
		
		this.releaseSoundManager();
		super.dispose();
	}
	
	public void releaseSoundManager () {
		
		// A null field means an earlier release, so the singleton is fetched again and hideAd(1)
		// still runs. For example, dispose after a confirmed tag-7 dialog hides slot 1 twice.
		if(soundManager == null) {
			soundManager = ZombieAdHandler.getInstance();
		}
		
		if(soundManager != null) {
			soundManager.hideAd(1);
			soundManager = null;
		}
	}
	
	public void setSelectedIndex (int value) {
		
		selectedIndex = value;
	}
	
	public int getDisplayIndex() {

		return selectedIndex + 1;
	}
	
	@Override
	public void onClick(Scene caller) {
		
		// Played for every tag, even those the switch ignores.
		OptionManager.getInstance().playSelectSe();
		
		int tag = caller.getTag();
		switch(tag) {
		// Close and continue share result 1, the same report touchReady makes.
		case idSecond:
		case idThird:
			if(callback != null) {
				callback.onPauseWindowResult(this, 1);
			}
			break;
		case idFourth:
			onPlayClicked();
			break;
		case idFifth:
			onRankClicked();
			break;
		}
	}
	
	public void onPlayClicked() {
		
		// The 7 here is the tag that onWindowOpen and onDialogResult handle.
		callback.requestPacketFull(getDisplayIndex(), 10048, 7, null, this);
	}
	
	public void onRankClicked() {
		
		callback.requestPacket(getDisplayIndex(), 10052);
	}

	@Override
	public void onDialogResult(DialogEvent event, boolean result) {
		
		// Only a confirmed tag 7 acts: it reports result 2 and then releases the ad. The event is
		// disposed on every path.
		int tag = event.getTag();
		switch(tag) {
 		case 7:
			if(result) {
				
				if(callback != null) {
					callback.onPauseWindowResult(this, 2);
				}

				releaseSoundManager();
			}
			break;
		}
		
		event.dispose();
	}
	
	@Override
	public int touchReady() {
		
		// A -1 from the base Item is reported as result 1 and then returned as 0.
		int result = super.touchReady();
		if(result == -1) {
			
			if(callback != null) {
				callback.onPauseWindowResult(this, 1);
			}
			
			result = 0;
		}
		
		return result;
	}
	
	@Override
	public void onWindowOpen(Actor window, int tag, DataRecord dummy) {
		
    	// For tag 7 the window is cast to ListPanel, so that popup must be one. Other tags are
    	// ignored.
    	if(window == null) return;
		
		switch (tag) {
		case 7:
			((ListPanel)window).setMessage (StatsUtil.getText(6, 38),48, 6215899, 30, null);
			((ListPanel)window).setDialogListener ((DialogListener) this);
			break;
		}
	}

}

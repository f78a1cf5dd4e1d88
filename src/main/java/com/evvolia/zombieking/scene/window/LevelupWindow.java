/*
 * Builds the level-up window and sends the level-up request when its button is pressed. The
 * constructor derives levelValue from the saved current level and lays out a dim overlay and
 * several decoration scenes. It also adds a level bar, two cost boxes and one button tagged
 * actionId, then plays the level-up sound. Clicking sends a LevelUpRequest and starts the progress
 * indicator; onResult stops it. A 1023 reply hands reward work to PageHandler and closes the
 * window; an error keeps it open.
 */
package com.evvolia.zombieking.scene.window;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.ProgressBarManager;
import com.app.ui.Reward;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.app.cache.GameState;
import com.engine.logic.play.data.LevelTable;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.SoundPlayer;
import com.game.main.common.StatsUtil;
import com.evvolia.zombieking.calc.UpgradeCostCalculator;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.protocol.request.LevelUpRequest;
import network.NetworkHandler;
import network.ResultHandler;
import network.packet.Packet;

public class LevelupWindow extends Item implements ResultHandler, ClickListener {
	private final String tag = "LevelupWindow";
	
	/**
	 * Set from outside and read only through getNextLevel for error messages; it is separate from
	 * levelValue.
	 */
	private int level;
	/**
	 * Computed once in the constructor from GameState; it drives the level bar shape, both costs
	 * and the request payload.
	 */
	private int levelValue;
	private PageHandler gameData;
	/**
	 * Tag on the confirm button; onClick dispatches on it.
	 */
	final private int actionId = 1;
	
	public LevelupWindow( int x, int y, int width, int height ) {
		super.setBounds(x, y, width, height);
		gameData = PageHandler.getInstance();
		levelValue = LevelTable.levelOf( GameState.getInstance().getCurrentLevel());
		
		int dimColor = 200;
		ColorPanel dimBg = new ColorPanel(0, 0, width, height, dimColor);
		addChild(dimBg);
		
		int windowWidth = 620;
		float titleHeight = 292;
		// Centred horizontally: for a window 1280 wide the title starts at (1280 - 620) / 2 = 330.
		Scene titleScene = new Scene((width - windowWidth)/2, 0, windowWidth, titleHeight);
		titleScene.addSprite(GameAssets.windowImages[6], 0, 255);
		addChild(titleScene);
		
		int dividerWidth = 982;
		float dividerHeight = 11;
		Scene dividerScene = new Scene((width - dividerWidth)/2, 140, dividerWidth, dividerHeight);
		dividerScene.addSprite(GameAssets.generalImages[48], 0, 255 / 5);
		addChild(dividerScene);
		
		// 레벨업 이미지 배경을 그리는 부분
		Scene backgroundScene = new Scene(557, 232, 166, 133);
		backgroundScene.addSprite(GameAssets.windowImages[5], 0, 255);
		addChild(backgroundScene);
		
		int lvbarWidth = 430;
		int lvbarHeight2 = 47;
		Scene levelbarScene = new Scene(425, 346, lvbarWidth, lvbarHeight2);
		levelbarScene.addSpriteAt(GameAssets.windowImages[7], 0, 23, lvbarWidth, 11, 0, 200);
		levelbarScene.addSpriteAt(GameAssets.buttonImages[10], 225, 0, 62, lvbarHeight2, 9, 255);
		int lvStarWidth = ScaleTable.percentOf(32, lvbarHeight2);
		levelbarScene.addShape(1, levelValue, GameAssets.buttonImages, null, null, 
				0, 235, 0, 0, 
				lvStarWidth, 0, 0, 0);
		addChild(levelbarScene);
		
		int skillboxWidth = 492;
		int skillboxHeight = 150;
		Scene skillboxScene = new Scene(394, 430, skillboxWidth, skillboxHeight);
		skillboxScene.addSprite(GameAssets.windowImages[8], 0, 255);
		addChild(skillboxScene);
		
		int itemW = 50;
		int itemH = 50;
		int scaledItemW = ScaleTable.scaleWidth(3, itemW);
		int scaledItemH = ScaleTable.scaleHeight(3, itemH);
		Scene itemScene = new Scene(534, 477, scaledItemW, scaledItemH);
		itemScene.addSprite(GameAssets.frameImages[1], 48, 255);
		addChild(itemScene);
		
		Scene unlockedScene = new Scene(533 + 168, 450, 89, 57);
		unlockedScene.addSprite(GameAssets.windowImages[10], 0, 255);
		addChild(unlockedScene);
		
		UpgradeCostCalculator calculator = new UpgradeCostCalculator();
		
		int btnCnt = 2;
		int btnW = 132;
		int btnGapW = 77;
		int btnH = 44;
		int costValue = 0;
		
		// Lays out two cost boxes side by side: x is 468 for i = 0 and 468 + 132 + 77 = 677 for i
		// = 1.
		for( int i=0; i<btnCnt; i++ ) {
			Scene costboxScene = new Scene(i * (btnW + btnGapW) + 468, 517, btnW, btnH);
			costboxScene.addSprite(GameAssets.windowImages[9], 0, 255);
			
			// The left box shows the cost for the current level, the right box the next level's
			// cost.
			if( i == 0 ) {
				costValue = calculator.currentCost(levelValue);
			}
			else {
				costValue = calculator.nextCost(levelValue);
			}
			
			// The two boxes differ in the icon passed to addShape (actionImages[13] versus [11])
			// and in its first argument.
			if( i == 1 ) {
				costboxScene.addShape(2, costValue, GameAssets.actionImages, GameAssets.actionImages[13], null, 
						0, 66, 22, 48, 
						ScaleTable.percentOf(42, 21), 0, 0, 0);
			}
			else {
				costboxScene.addShape(5, costValue, GameAssets.actionImages, GameAssets.actionImages[11], null, 
						0, 66, 22, 48, 
						ScaleTable.percentOf(42, 21), 0, 0, 0);
			}
			
			addChild(costboxScene);
		}
		// The calculator is only needed for the two costs, so it is released once the loop has
		// read both.
		calculator.release();
		
		Scene button2Scene = new Scene(519, 623, 250, 99);
		addChild(button2Scene);
		button2Scene.addSprite(GameAssets.windowImages[2], 0, 255);
		button2Scene.addSpriteAt(GameAssets.windowImages[3], 59, 35, 123, 28, 0, 255);
		// Clicks on this button arrive in onClick, which matches them by the actionId tag set just
		// below.
		button2Scene.setClickListener((ClickListener) this);
		button2Scene.setMode(1, 1.5f);
		button2Scene.setTag(actionId);
		
		// The sound plays once per construction, before any request is sent.
		OptionManager.getInstance().playSe(SoundPlayer.SE_LEVELUP);
	}

	@Override
	public void dispose() {
		gameData = null;
		super.dispose();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNextLevel() {
		return (this.level + 1);
	}

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		
		switch( scene.getTag() ) {
		case actionId:
			// 서버로 보내서 레벨업
			NetworkHandler networkHandler = NetworkHandler.getInstance();
			LevelUpRequest request = new LevelUpRequest();
			// The request carries levelValue from GameState, not the level field set by setLevel.
			request.setLevel(levelValue);

			networkHandler.send(request, this);	
			
			// The progress indicator starts after the request is sent. onResult stops it first
			// thing.
			ProgressBarManager.getInstance().start();
			break;
		}
	}

	@Override
	public int touchReady() {
		int ret = super.touchReady();
		// Back press closes the window without sending a request; returning 0 marks the touch as
		// handled.
		if( ret == -1 ){
			Logger.log(tag, "BackPress()");
			dispose();
			ret = 0;
		}
		return ret;
	}

	@Override
	public void onResult(Packet packet) {
		// Stopped before anything else, so the indicator ends even for a null packet.
		ProgressBarManager.getInstance().stop();

		if( packet != null ){
			if( packet.isReady() ){
				switch( packet.getPacketId() ){
				// For a 1023 reply the first boolean in the message buffer decides whether a
				// reward message is queued.
				case 1023:
					boolean flag = packet.getMessageBuffer().getBoolean();
					if( gameData != null ){
						if( flag ){
							Reward msg = new Reward(StatsUtil.getText(6, 44), 2000L, true);
							gameData.requestPacketWithData(1, 10044, msg);
						}
						// Reward packets and stopEffects(4) run whether or not the flag is set,
						// but only while gameData is still held.
						gameData.sendRewardPackets();
						gameData.stopEffects(4);
					}
					// The window closes after a 1023 reply even if gameData was already cleared.
					dispose();
					break;
				}
			}else {
				// On failure the window stays open, so the button can be pressed again; the
				// message uses level + 1.
				if( packet.getErrorCode() != 0 && gameData != null ){
					gameData.showErrorMessage(getNextLevel(), packet.getMessage(), packet.getErrorCode());
				}
			}
			// Buffers are released on both the success and error paths; a null packet skips this.
			packet.releaseBuffers();
		}
	}
}

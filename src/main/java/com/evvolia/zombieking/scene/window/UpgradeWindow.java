/*
 * Shows a unit's upgrade details and runs two tutorial steps on top of them. The constructor adds
 * a dim background, an image and a close button. showUpgradeInfo then adds the header, the unit
 * image, the level text, a row of nine stars and a two-column stat table comparing the previous
 * and current level. Each update first checks TutorialManager for a pending step: step 9 starts a
 * timed overlay handled by UpgradeTimerListener, and step 10 wraps the close button in a
 * ScrollPanel handled by UpgradeEffectListener. Children are looked up again by integer tag, so
 * the tag numbers must stay distinct.
 */
package com.evvolia.zombieking.scene.window;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.WindowCallback;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.core.model.state.upgrade.UpgradeInfo;
import com.game.core.model.state.upgrade.UpgradeTable;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.ui.stage.ImageBox;
import com.game.ui.dialog.ScrollPanel;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.evvolia.zombieking.gift.PopupScheduler;
import com.evvolia.zombieking.popup.PopupWindowListener;

/**
 * <append> Upgrade Information Dialog
 * <append> 업그레이드 정보창
 */

public class UpgradeWindow extends Item implements ClickListener, PopupWindowListener, DialogListener {
	private final String tag = "UpgradeWindow";
	
	private WindowCallback callback;
	/**
	 * Set from outside and used only through getNextLevel when a PageHandler request is made.
	 */
	private int level;
	
	final private int slotOne = 1;
	final private int slotTwo = 2;
	final private int slotThree = 3;
	final private int slotFour = 4;
	final private int slotFive = 5;
	final private int slotSix = 6;
	
	/**
	 * Tag bases for the stat table: labels take 15-18 and 19-22, values 23-26 and 27-30, after the
	 * stars at 6-14.
	 */
	final private int rowBase = 15;
	final private int valueBase = 23;
	
	/**
	 * Tags 34, 36 and 37 also appear as literals in UpgradeTimerListener, so they must be changed
	 * in both places together.
	 */
	final private int frameTag = 31;
	final private int pendingTag = 32;
	final private int animationTag = 33;
	final private int popupTag = 34;
	final private int errorTag = 35;
	final private int effectTag = 36;
	final private int timerTag = 37;
	
	public UpgradeWindow( int x, int y, int width, int height ) {
		super.setBounds(x, y, width, height);
		
		int alpha = 225;
		ColorPanel background = new ColorPanel(0, 0, width, height, alpha);
		addChild(background);
		background.setTag(slotOne);
		
		Scene scene = new Scene(611, 521, 68, 48);
		scene.addSprite(GameAssets.headerImages[1], 0, 255);
		addChild(scene);
		scene.setTag(frameTag);
		
		// Centred close button: for a width of 1280 it starts at x = 515. Its tag 4 is also the
		// child that step 10 of the tutorial wraps.
		Scene buttonScene = new Scene( (width - 250)/2, 650, 250, 99 );
		buttonScene.addSprite(GameAssets.dialogImages[2], 0, 255);
		buttonScene.addSpriteAt(GameAssets.dialogImages[5], 125, 49, 123, 28, 48, 255);
		buttonScene.setMode(1, 1.1f);
		buttonScene.setClickListener(this);
		addChild(buttonScene);
		buttonScene.setTag(slotFour);
	}

	@Override
	public void dispose() {
		callback = null;
		super.dispose();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNextLevel() {
		return (this.level + 1);
	}

	public void setCallback(WindowCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call adds new children rather than replacing the ones added before.
	 */
	public void showUpgradeInfo(final int type) {
		Area worldRect = getWorldRect();
		
	    // 시트에서 해당 유형의 업그레이드 데이터를 가져옵니다.
		UpgradeInfo data = GameState.getInstance().getUpgradeTable().getUpgrade(type);

		int titleWidth = 853;
		float titleHeight = 241;
		Scene titleScene = new Scene((217), 0, titleWidth, titleHeight);
		titleScene.addSprite(GameAssets.headerImages[2], 0, 255);
		addChild(titleScene);
		titleScene.setTag(slotTwo);
		
		int imageWidth = 472;
		int imageHeight = 202;
		// Centred horizontally and placed 100 pixels above the vertical centre of the window.
		ImageBox imageBox = new ImageBox( type, (worldRect.width - imageWidth )/2, (worldRect.height - imageHeight )/2 - 100, imageWidth, imageHeight );
		addChild(imageBox);
		imageBox.setTag(slotThree);
		imageBox.setDepth(500.0f);

        String levelText = String.format("%s %d", StatsUtil.getLabel(0), data.getLevel() );

        int levelTextWidth = 127;
        int levelTextHeight = 25;
        Scene levelTextScene = new Scene((325), 424, levelTextWidth, levelTextHeight);
        levelTextScene.addText(levelText, 0, 0, 0, 0x5ED8DD, 25);
		addChild(levelTextScene);
		levelTextScene.setTag(slotFive);

        // 별표 그리기
		int starSize = 62;
		int starHeight = 24;
        int baseX = 452;
        int baseY = 424;
        int offsetX = 54;
        // Stars below the unit level use starImages[1], the rest starImages[0]; at level 3, stars
        // 0-2 are lit and 3-8 are dim.
        for (int star = 0; star < 9; ++star) {
        	int starNum = data.getLevel() > star ? 1 : 0;
        	Scene starScene = new Scene(baseX + star * offsetX, baseY, starSize, starHeight);
        	starScene.addSprite(GameAssets.starImages[starNum], 0, 255);
        	addChild(starScene);
        	// Stars take tags 6 through 14.
        	starScene.setTag(slotSix + star);
        }
		
		// STATS
		int previewLevel = 2;

        int infoTextWidth = 150;
        int infoTextHeight = 25;
        int baseXL = 369;
        int baseXR = 539;
        int offsetXInfo = 345;
        int baseYInfo = 478;
        int offsetYInfo = 36;
        // 유닛 정보 라벨
        for( int col=0; col<previewLevel; col++ ) {
            for( int row=0; row<4; row++ ) {
                Scene scene2 = new Scene(baseXL + col * offsetXInfo, baseYInfo + row * offsetYInfo, infoTextWidth, infoTextHeight );
                scene2.addText(StatsUtil.getLabel( row + 1 ), 0, 0, 0, col==0 ? 0x5ED8DD : 0xF4BC11 , 25);
                addChild(scene2);
                // Example: column 1, row 2 gets tag 4 + 15 + 2 = 21.
                scene2.setTag( (col * 4) + rowBase + row );
            }
        }

        for( int col=0; col<previewLevel; col++ ) {
            // This local shadows the level field. Column 0 uses level - 1 but never less than 1,
            // so level 5 shows 4 beside 5, and level 1 shows 1 beside 1.
            int level = data.getLevel();

            if( col==0 ) {
                level -= 1;
                if( level < 1 ) {
                    level = 1;
                }
            }

            for( int row=0; row<4; row++ ) {
                int value = 0;

                // Rows are hp, attack, defense and speed, lined up with the labels
                // StatsUtil.getLabel(1) to getLabel(4) added above.
                switch( row ) {
                case 0: value = UpgradeTable.hpOf( data.getType(), level ); break;
                case 1: value = UpgradeTable.attackOf( data.getType(), level ); break;
                case 2: value = UpgradeTable.defenseOf( data.getType(), level ); break;
                case 3: value = UpgradeTable.speedOf( data.getType(), level ); break;
                }

                String formattedValue = StatsUtil.formatValue(value);

                Scene valueScene = new Scene(baseXR + col * offsetXInfo, baseYInfo + row * offsetYInfo, infoTextWidth, infoTextHeight);
                valueScene.addText(formattedValue, 0, 0, 0, col==0 ? 0x5ED8DD : 0xF4BC11 , 25);
                addChild(valueScene);
                // Value cells take tags 23-26 for column 0 and 27-30 for column 1.
                valueScene.setTag( (col * 4) + valueBase + row );
            }
        }
    }

	@Override
	public void onClick(Scene scene) {
		OptionManager.getInstance().playSelectSe();
		
		switch( scene.getTag() ) {
		case slotFour:	// [ClickEvent] Close button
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
		
		// While the tutorial is unfinished a back press asks for confirmation instead of closing;
		// afterwards it closes like the button does.
		if( ret == -1 ){
			Logger.log(tag, "BackPress()");
			
			TutorialManager stageFlow = TutorialManager.getInstance();
			
			if( stageFlow.isCompleted() == false ) {
				if( stageFlow.isCompleted() == false ) {
					// Opens a dialog through PageHandler tagged errorTag with this as its
					// listener; onWindowOpen sets its text and onDialogResult handles the answer.
					PageHandler.getInstance().requestPacketFull(getNextLevel(), 10048, errorTag, null, this);
				}
			}
			else {
				if( callback != null ) {
					callback.onClose(this);
				}
				else {
					dispose();
				}
			}
			
			ret = 0;
		}
		
		return ret;
	}
	
	@Override
	public synchronized int update() {
		// A pending tutorial step is started before the normal update, so it is checked once per
		// frame.
		runPendingAnimation();
		return super.update();
	}
	
	private void runPendingAnimation(){
		TutorialManager stageFlow = TutorialManager.getInstance();
		
		// setState(1) is called once a step has been started.
		if( stageFlow != null && stageFlow.hasPending() ) {
			switch(stageFlow.getStep() ){
			case 9:
				Scene scene = new Scene( 0, 0, 1280, 800 );
				addRetainedChild(scene);
				scene.setTag(effectTag);
				
				long time = 1000;
				// After 1000 ms the effect ends with id 37, and UpgradeTimerListener swaps the
				// blocking scene for a message box.
				addEffect( time, timerTag, new UpgradeTimerListener(this));
				stageFlow.setState(1);
				break;
			case 10:
				// Tag 4 is the close button. If it is missing, the state is left unchanged and the
				// step is tried again on the next update.
				Scene scene2 = (Scene)getChildByTag(4);
				
				if( scene2 != null ){
					ScrollPanel panel = new ScrollPanel(scene2, 1.0f, new UpgradeEffectListener(this));
					addRetainedChild(panel);
					stageFlow.setState(1);
					// Tagged 33 so that onDialogResult can remove the panel if the tutorial is
					// skipped.
					panel.setTag(animationTag);
					panel.setDepth(100.0f);
				}
				break;
			}
		}
	}

	@Override
	public void onWindowOpen(Actor actor, int tag, DataRecord data) {
		if( actor != null ){
			switch( tag ){
			// The errorTag dialog gets its message text and registers this window to receive the
			// answer.
			case errorTag:
				((ListPanel)actor).setMessage(StatsUtil.getText(22, 9), 0x30, 0x5ED8DB, 25, null);
				((ListPanel)actor).setDialogListener(this);
				break;
			}
		}
	}

	@Override
	public void onDialogResult(DialogEvent evt, boolean accept) {
		if( evt != null ){
			switch( evt.getTag() ){
			case errorTag:
				// Accepting skips the tutorial, removes the step-10 panel and the step-9 message
				// box, saves, and then shows the not-connected window; declining leaves everything
				// as it is.
				if( accept ) {
					TutorialManager stageFlow = TutorialManager.getInstance();
					stageFlow.skip();
					if( getChildByTag(animationTag) != null ) {
						getChildByTag(animationTag).dispose();
					}
					if( getChildByTag(popupTag) != null ) {
						getChildByTag(popupTag).dispose();
					}
					DataStoreHandler.getInstance().save(null);
					
					Logger.log("TEST", "showNotConnectedWindow() 7");
					
					PopupScheduler popupScheduler = new PopupScheduler();
					popupScheduler.showNotConnectedWindow(getNextLevel());
					popupScheduler.release();
				}
				break;
			}
			// The event is disposed for every non-null event, whatever its tag.
			evt.dispose();
		}
	}

}

/*
 * Builds a column of four menu buttons at the panel's right edge and answers their clicks. Each
 * button is a Scene, and its tag is the only thing that tells the buttons apart. On every update,
 * a badge on the info button follows the free-heart count, and two extra buttons on the top row
 * are added or removed to match a flag that the toggle flips. Clicks either request pages through
 * the shared page handler, or open the game service's achievement and leaderboard screens when
 * signed in. When not signed in, they run a sign-out path instead.
 */
package com.evvolia.zombieking.gift;

import app.client.GameHelperHandler;
import app.client.SignInListener;
import com.game.engine.Actor;
import com.game.data.Quantity;
import com.game.app.ads.ZombieAdHandler;
import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.common.GameAssets;
import com.game.main.option.OptionManager;
import com.game.graphics.Gl2dDraw;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.main.etc.FileMarkerUtil;
import com.evvolia.zombieking.evvolia.MoreGameData;
import com.evvolia.zombieking.page.PageHandler;
import com.app.ui.Logger;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;

public class MenuButtonPanel extends Actor implements SignInListener, ClickListener {
	/**
	 * These tags go into setTag and getChildByTag and serve as the onClick switch cases, so they
	 * must stay distinct and constant.
	 */
	private final int toggleButtonId = 1;
	private final int achievementButtonId = 2;
	private final int rankingButtonId = 3;
	private final int infoButtonId = 4;
	private final int helpButtonId = 5;
	private final int exitButtonId = 6;
	
	private PageHandler game = PageHandler.getInstance();
	private GameState globalData = GameState.getInstance();
	private GameHelperHandler gameService;
	/**
	 * Handle returned by addSpriteAt for the heart badge; 0 means no badge, which retain relies
	 * on.
	 */
	private int effectHandle;

	/**
	 * Flipped only by the toggle; release reads it on every update to decide whether the two
	 * top-row buttons exist.
	 */
	private boolean rankingOpen = false;
	private int buttonWidth = 118;
	private int buttonHeight = 119;
	private int buttonX ;
	private int buttonY ;
	
	public MenuButtonPanel(final int x, final int y, final int width, final int height) {
		super(x, y, width, height);
		
		gameService = GameHelperHandler.peekInstance();
				
		// With a 119 high button the margin is (500 - 476) / 4 = 6, so the top row sits at y 121.
		// Each later row is 125 lower, giving 246, 371 and 496.
		int buttonYMargin = (500 - (buttonHeight * 4)) / 4;
		
		// The column's left edge is 140 in from the panel's right edge: 118 for the button plus 22
		// of padding.
		buttonX = width - buttonWidth - 22;
		buttonY = 100 + buttonYMargin + 15;

		// The toggle takes the top row; it shows and hides the ranking and achievement buttons.
		{
			final Scene button = new Scene(buttonX, buttonY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[55], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(toggleButtonId);
			addChild(button);
			button.setSlideIn(5, width, buttonX);
			button.setClickListener(this);
		}

		// The info button takes the second row; addEffect and retain find it again by its tag.
		int posY = buttonY + (buttonHeight + buttonYMargin);
		{
			final Scene button = new Scene(buttonX, posY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[53], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(infoButtonId);
			addChild(button);     
			button.setSlideIn(5, width, buttonX);
			button.setClickListener(this);
		}

		ZombieAdHandler adHandler = ZombieAdHandler.getInstance();
		// An ad is loaded only when the handler exists and slot 6 is unlocked.
		if (adHandler != null)
		{
			if (adHandler.isUnlocked(6))
			{
				adHandler.loadAd(6);
			}
		}
		
		posY = posY + (buttonHeight + buttonYMargin);
		{
			final Scene button = new Scene(buttonX, posY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[12], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(helpButtonId);
			addChild(button);     
			button.setSlideIn(5, width, buttonX);
			button.setClickListener(this);
		}
		
		posY = posY + (buttonHeight + buttonYMargin);
		{
			final Scene button = new Scene(buttonX, posY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[13], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(exitButtonId);
			addChild(button);     
			button.setSlideIn(5, width, buttonX);
			button.setClickListener(this);
		}
	}
	
	@Override
	public void dispose() {

		game = null;
		globalData = null;

		// The sign-in listener is cleared before the reference is dropped.
		if (gameService != null) {
			gameService.setListener((SignInListener) null);
			gameService = null;
		}

		super.dispose();
	}
	

	@Override
	public synchronized void draw(Gl2dDraw context) {
		// The clip is set to the 1280 by 800 area before the children draw, and flushed
		// afterwards.
		context.setClip(0, 0, 1280, 800);
		super.draw(context);
		context.flush();
	}

	@Override
	public synchronized int update() {
		// The badge and the top-row buttons are adjusted on every frame, before the base update
		// runs.
		retain();
		release();

		return super.update();
	}
	
	public void addEffect() {
		final Scene button = (Scene) getChildByTag(infoButtonId);
		
		int w1 = 64;
		int h1 = 64;
		int x1 = 0;
		int y1 = 0;
		
		// With the 118 wide info button, the badge is 51 by 51 at x 68 and y -20, so it overhangs
		// the button's top right corner.
		if (button != null)
		{
			w1 = 51;
			h1 = 51;
			x1 = (int) button.getBounds().width - 50;
			y1 = -20;
		}
		
		effectHandle = button.addSpriteAt(GameAssets.sprites[46], x1, y1, w1, h1, 0, 255);
	}
	
	public void retain() {
		final int freeHeart = globalData.getHeartInfo().getFreeHeartCount();
		final Scene button = (Scene) getChildByTag(infoButtonId);
		// With no badge and hearts available, one is added. With a badge and hearts, it is
		// animated. With a badge and no hearts, it is removed and the handle reset to 0, so a
		// later heart adds it again.
		if (effectHandle == 0) 
		{
			if (freeHeart > 0) 
			{
				addEffect();
			}
		} 
		else 
		{
			if (button != null)
			{
				if (freeHeart > 0) 
				{
					// The animations restart once every 50 ticks, and one alpha argument is picked
					// at random as 2000 or -2000.
					if ( getTickCount() % 50 == 0 ){
						button.getUnit(effectHandle).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50) ? 2000 : -2000, 0);
						button.getUnit(effectHandle).setTranslateAnimation(0, 10, 0, 0, 0, 0.2f, 0.2f, 0.2f, 0, 0, 0);
					}
				} 
				else 
				{
					button.disposeUnit(effectHandle);
					effectHandle = 0;
				}
			}
		}
	}

	public void release() {

		// Calling this every frame costs little, because each make or remove method first checks
		// whether the child already exists.
		if (rankingOpen) {
			makeRankingButton();
			makeAchievementButton();
		} else {
			removeRankingButton();
			removeAchievementButton();
		}
	}
	

	public void removeRankingButton() {
		if (getChildByTag(rankingButtonId) != null)
			getChildByTag(rankingButtonId).dispose();
	}
	
	public void makeRankingButton() {
		
		if ( getChildByTag(rankingButtonId) == null )
		{
			Logger.log("LOG", "makeRankingButton()");
			prepareChildren();
			
			// The ranking button sits 123 left of the toggle (one width plus 5), on the same top
			// row.
			int buttonX2 = buttonX - (buttonWidth + 5);
			
			final Scene button = new Scene(buttonX2, buttonY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[89], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(rankingButtonId);
			addChild(button);     
			button.setClickListener(this);
		}

	}
	
	public void removeAchievementButton() {
		if (getChildByTag(achievementButtonId) != null)
			getChildByTag(achievementButtonId).dispose();
	}

	public void makeAchievementButton() {
		if ( getChildByTag(achievementButtonId) == null )
		{
			Logger.log("LOG","makeAchievementButton()");
			prepareChildren();
			
			// The achievement button sits two steps left of the toggle, 246 from it.
			int buttonX2 = buttonX - (buttonWidth + 5) * 2;
			
			final Scene button = new Scene(buttonX2, buttonY, buttonWidth, buttonHeight);
			button.addSprite(GameAssets.sprites[54], 0, 255);
			button.setMode(1, 1.5F);
			button.setTag(achievementButtonId);
			addChild(button);     
			button.setClickListener(this);
		}

	}
	
	@Override
	public void onClick(Scene scene) {

		if (scene != null) {
			switch (scene.getTag()) {
			case toggleButtonId:
				// Only the flag changes here; the buttons appear or vanish on the next update
				// through release.
				rankingOpen = !rankingOpen;
				OptionManager.getInstance().playSelectSe();
				break;
				
			case achievementButtonId:
				OptionManager.getInstance().playSelectSe();
				// Without a game service, the click only plays the sound. When signed out, it runs
				// signOut and skips the achievements screen.
				if (gameService != null) {
					if(!gameService.isSignedIn()) {
						signOut();
						break;
					}
					GameHelperHandler.peekInstance().showAchievements();
				}
				break;
				
			case rankingButtonId:
				OptionManager.getInstance().playSelectSe();
				if (gameService != null) {
					if(!gameService.isSignedIn()) {
						signOut();
						break;
					}
					GameHelperHandler.peekInstance().showLeaderboards();
				}
				break;
			
			case infoButtonId:
				OptionManager.getInstance().playSelectSe();
				if (game != null) {					
					game.requestPacket(0, 10055);
				}
				break;
			
			case helpButtonId:
				OptionManager.getInstance().playSelectSe();
				if (game != null) {
					game.requestPacket(0, 10028);
				}
				break;
				
			case exitButtonId:
				OptionManager.getInstance().playSelectSe();
				// Without more-game data, the exit button opens an external link through the root,
				// which must be a MainGame.
				if ( MoreGameData.isReady() )
				{
					if (game != null)
					{
						// The more-game page is requested only when its data is ready and the page
						// handler is still held.
						MoreGameData.shuffleIcons();
						Quantity moreGameData = new Quantity(0);
						game.requestPacketWithData(0, 10083, moreGameData);
					}
				}
				else
				{
					((MainGame)getRoot()).openExternalLink();
				}
				break;
			}
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	/**
	 * Marks the state logged out and saves it. When the page handler is still held, it also
	 * deletes the sign-out marker file and opens result stage 8.
	 */
	private void signOut()
	{
		GameState.getInstance().setLoggedOut(true);
		DataStoreHandler.getInstance().save(null);
		
		if (game != null)
		{
			FileMarkerUtil.deleteMarker(game.getActivity(), "signout.dat");
			game.openStageResult(8);
		}
	}
}

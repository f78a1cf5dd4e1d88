/*
 * Builds a modal boss entry panel over a dimmed backdrop, with its height, sprite placement and
 * text chosen from the player level read once at construction. Below level 10 the text states how
 * many levels are missing. From level 10 a different text appears, along with an action frame (tag
 * 3) whose click resets the game view, starts a stage and disposes the dialog. Tag 2, passed to
 * the frame's addNoticeText, closes it. Ad slot 1 is shown when unlocked and hidden on dispose.
 */
package com.evvolia.zombieking.boss.popup;

import com.app.ui.ColorPanel;
import com.app.ui.Item;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Area;
import com.game.sprite.stage.SpriteActor;
import com.game.app.ads.ZombieAdHandler;
import com.app.cache.GameState;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.boss.panel.CancelListener;
import com.evvolia.zombieking.ui.frame.NinePatchFrame;

public class BossEntryDialog extends Item implements ClickListener
{
	private final int buttonTag1;
	private final int buttonTag2;
	private final int buttonTag3;
	private final int buttonTag5;
	private final int buttonTag6;
	private final int buttonTag7;
	private final int buttonTag8;
	private final int buttonTag9;
	private final int buttonTag10;
	private final int buttonTag11;
	

	private Area panelRect;
	private int level;
	private int selectedIndex;
	
	private CancelListener listener;
	private PageHandler gameContext;
	private ZombieAdHandler flags;
	
	public BossEntryDialog(int x, int y, int width, int height)
	{
		super();
		setBounds(x, y, width, height);
		
		buttonTag1 = 1;
		buttonTag2 = 2;
		buttonTag3 = 3;
		buttonTag5 = 5;
		buttonTag6 = 6;
		buttonTag7 = 7;
		buttonTag8 = 8;
		buttonTag9 = 9;
		buttonTag10 = 10;
		buttonTag11 = 11;
		

		gameContext = PageHandler.getInstance();
		flags = ZombieAdHandler.getInstance();
		level = GameState.getInstance().getLevel();
		
		{
			final int alpha = 200;	// 디맹
			ColorPanel background = new ColorPanel(0, 0, width, height, alpha);
			background.setTag(buttonTag1);
			addChild(background);
		}

		final int width2 = 500;
		// Under level 10 the panel is 550 tall, otherwise 600.
		final int height2 = (level < 10) ? 550 : 600;
		
		
		final int x2 = (width-width2)/2;
		int y2 = (height-height2)/2;
		
		// An unlocked ad pushes the panel 50 px down; clearFlags hides the ad again.
		if (flags.isUnlocked(1))
		{
			flags.showAd(1);
			y2 += 50;
		}
		
		final int width3 = 455;
		// Inner panel height: 550 - 211 + 90 = 429 below level 10, or 600 - 211 = 389 from level
		// 10.
		int height3 = height2 -117 -94;
		if (level < 10)
			height3 += 90;
		
		panelRect = new Area();
		panelRect.set(x2, y2, width2, height2);
		NinePatchFrame ninePatch = new NinePatchFrame(panelRect.x, panelRect.y, panelRect.width, panelRect.height);
		addChild(ninePatch);
		ninePatch.addNoticeText(buttonTag2, this);
		ninePatch.addColorPanel(22, 94, width3, height3);
		

		//------------
		final int width4 = 197;
		final int height4 = 42;
		Scene scene = new Scene(panelRect.x+29, panelRect.y+28, width4, height4);
		scene.addSpriteAt(GameAssets.buttons[8], 0, 0, 139, 42, 0, 255);
		scene.addSpriteAt(GameAssets.buttons[1], 149, 7, 58, 27, 0, 255);
		scene.setTag(buttonTag10);
		addChild(scene);
		
		//---------------------
		final int midx = x2 + width2/2;
		final int midy = y2 + height2/2;
		final int sprite_size = 336;
		
		{
			// Three 336 px sprites of kind 104 are staggered around a point 160 left of and 200
			// above the panel centre, 40 px lower below level 10.
			int px = midx - 160;
			int py = midy - 200;
			if (level < 10)
				py += 40;

			final int padding = 30;
			
			SpriteActor sprite = new SpriteActor(104, (px-45)-padding, (py+5)-20, sprite_size, sprite_size);
			sprite.setTag(buttonTag6);
			sprite.setFrameRate(20f);
			sprite.setSpeed(500);
			addChild(sprite);

			sprite = new SpriteActor(104, px-10, py+35+5, sprite_size, sprite_size);
			sprite.setTag(buttonTag7);
			sprite.setFrameRate(20f);
			sprite.setSpeed(500);
			addChild(sprite);

			sprite = new SpriteActor(104, 20+px+padding, -10+py-padding, sprite_size, sprite_size);
			sprite.setTag(buttonTag8);
			sprite.setFrameRate(20f);
			sprite.setSpeed(500);
			addChild(sprite);
		}

		
		//----------------------
		final int offset = 10;
		final int width5 = 435;
		final int height5 = 200;

		// Levels still needed, floored at zero: level 7 gives 3, level 12 gives 0.
		int leftLevel = (10 - level);
		if (leftLevel < 0)
			leftLevel = 0;
			
		String text;
		int textStyle;
		// The missing-level text is formatted with the count and gets a taller text item (60) than
		// the ready text (30).
		if (leftLevel > 0)
		{
			text = String.format(StatsUtil.getText(21, 0), leftLevel);
			textStyle = gameContext.createTextItem(text, width5, 60, 30);
		}
		else
		{
			text = StatsUtil.getText(21, 1);
			textStyle = gameContext.createTextItem(text, width5, 30, 30);
		}
		
		
		// The text block starts 100 px above the bottom of the inner panel.
		Scene scene2 = new Scene(panelRect.x+22+offset, panelRect.y+94+height3-100, width5, height5);
		scene2.addStyledText(text, 0, 0, width5, height5-50, 17, 0xffffff, textStyle);
		addChild(scene2);
	
	
	
	
	
		//--------------------------
		if (leftLevel == 0)
			addActionButtons();
		
	
	}


	/**
	 * Hides the ad through clearFlags before super.dispose; flags is nulled, so repeat calls do
	 * nothing.
	 */
	@Override
	public void dispose()
	{
		panelRect = null;

		listener = null;
		gameContext = null;
		
		//-------------
		clearFlags();
		//-------------
		

		super.dispose();
	}

	public void clearFlags()
	{
		if (flags == null)
			return;
		
		flags.hideAd(1);

		flags = null;
	}
	
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	

	@Override
	public int touchReady()	// closes the popup when the base handler returns -1
	{
		int ret = super.touchReady();
		if (ret == -1)
		{
			ret = 0;
			
			//-------------------------
			dispose();
		}

		return ret;
	}

	public void setListener(CancelListener listener)
	{ 
		this.listener = listener;
	}
	

	/**
	 * Disposes any previous frame tagged buttonTag3, then centres a 384x92 frame horizontally (x +
	 * 58 for the 500 wide panel) and 13 px above the panel bottom.
	 */
	private void addActionButtons()
	{
		if (getChildByTag(buttonTag3) != null)
			 getChildByTag(buttonTag3).dispose();
		
		//--------------------------------------
		final int x = panelRect.x;
		final int y = panelRect.y;
		final int width = panelRect.width;
		final int height = panelRect.height;

		final int width2 = 384;
		final int height2 = 92;

		final int offsetX = x + (width-width2)/2;
		final int offsetY = y + height - height2 -13;

		Scene frame = new Scene(offsetX, offsetY, width2, height2);
		frame.addSpriteAt(GameAssets.frameParts[0], 0, 0, 64, 92, 0, 255);
		frame.addSpriteAt(GameAssets.frameParts[2], 320	, 0, 64, 92, 0, 255);
		frame.addSpriteAt(GameAssets.frameParts[1], 64, 0, 256, 92, 0, 255);
		
		//---------------------
		if (level < 10)
			frame.addSpriteAt(GameAssets.frameParts[18], 192, 46,  212, 34, 48, 255);
		else
			frame.addSpriteAt(GameAssets.frameParts[17], 192, 46,  235, 34, 48, 255);

		
		//---------------------
		frame.setTag(buttonTag3);
		frame.setClickListener(this);
		frame.setMode(1, 1.2f);
		addChild(frame);
		
	}


	@Override
	public void onClick(Scene scene)
	{
		OptionManager.getInstance().playSelectSe();

		//---------------------------
		final int tag = scene.getTag();
		switch(tag)
		{
		// Tag 3 is the frame from addActionButtons; the game view is reset before the stage starts
		// and the dialog is disposed last.
		case 3:
			{
				gameContext.resetGameView();
				//---------------
				if (level < 10)
					gameContext.startSurvivalStage();
				else
					gameContext.startGameStage(4);
				//--------------
				dispose();
			}
			break;
		case 2:
			{
				dispose();
			}
			break;
		}
	}

}

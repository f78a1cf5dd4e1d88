/*
 * Tappable boss icon: three animated sprites of kind 104, an icon label with a ScoreDisplay tied
 * to the player level, and from level 10 an extra sprite near the top right. update restarts alpha
 * and translate animations on that extra sprite every 50 ticks, using a random sign. Touches that
 * children leave unhandled (-1) are hit-tested: action 0 calls resetSettings(70) and action 1
 * plays the select sound and notifies the SelectListener.
 */
package com.evvolia.zombieking.boss.popup;

import com.app.ui.Item;
import com.app.ui.Logger;
import com.app.ui.ScoreDisplay;
import com.c.a.widget.Scene;
import com.game.engine.InputEvent;
import com.game.sprite.stage.SpriteActor;
import com.engine.util.MathUtil;
import com.engine.util.RandomUtil;
import com.app.cache.GameState;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;
import com.evvolia.zombieking.boss.panel.SelectListener;

public class BossIcon extends Item
{
	private final int slot1;
	private final int slot2;
	private final int slot3;
	private final int slot4;
	private final int slot5;
	private final int slot6;

	private SelectListener listener;
	private int effectId;
	
	public BossIcon(int x, int y, int width, int height)
	{
		setBounds(x, y, width, height);
		
		slot1 = 1;
		slot2 = 2;
		slot3 = 3;
		slot4 = 4;
		slot5 = 5;
		slot6 = 6;
		
		//--------------------
		SpriteActor actor = new SpriteActor(104, -45, 5, width, height);
		actor.setTag(slot1);
		actor.setFrameRate(20f);
		addChild(actor);
		actor.setSpeed(-1000f);

		actor = new SpriteActor(104, -10, 20, width, height);
		actor.setTag(slot2);
		actor.setFrameRate(20f);
		addChild(actor);
		actor.setSpeed(-1000f);
		
		actor = new SpriteActor(104, 20, -10, width, height);
		actor.setTag(slot3);
		actor.setFrameRate(20f);
		addChild(actor);
		actor.setSpeed(-1000f);
		
		//----------------------
		final int icon_index = 18;
		Scene scene = new Scene(width/2, height	, 151, 45);
		scene.addSprite(GameAssets.icons[icon_index], icon_index, 255);
		scene.setTag(slot4);
		addChild(scene);
		scene.setDepth(10f);
		
		//-------------------
		final int level = GameState.getInstance().getLevel();
		ScoreDisplay digits = new ScoreDisplay(0, height-10-5, 151, 45);
		digits.getChildByKindIndex(10, MathUtil.minInt(level, 10));
		digits.setImages(GameAssets.numberImages, GameAssets.numberImages[icon_index-1]);
		digits.setKind(5);
		digits.setScalePercent(70);
		addChild(digits);
		digits.setDepth(10f);
		
		//--------------------
		if (level >= 10)
		{
			final int size = 64;
			scene = new Scene(width-50, 0, size, size);

			final int anim_index = 46;
			// effectId keeps the unit id returned by addSprite so update can reach that sprite
			// through getUnit.
			effectId = scene.addSprite(GameAssets.icons[anim_index], 0, 255);
			addChild(scene);
			scene.setTag(slot6);
			scene.setDepth(10f);
		}
	}

	@Override
	public void dispose()
	{
		Logger.log("", "0912 : BossIcon Release()");

		listener = null;


		super.dispose();
	}

	public void setListener(SelectListener listener)
	{
		this.listener = listener;
	}


	@Override
	public synchronized int update()
	{
		//--------------------
		if (getTickCount() % 50 == 0)
		{
			Scene scene = (Scene)getChildByTag(slot6);
			if (scene != null)
			{
				scene.getUnit(effectId).setAlphaAnimation(0, 20, 2, 1, 0, RandomUtil.chance(50)? 2000 : -2000, 0);
				scene.getUnit(effectId).setTranslateAnimation(0, 10, 0, 0, 0, 0.2f, 0.2f, 0.2f, 0, 0, 0);
			}
		}

		return super.update();
	}

	
	@Override
	public int dispatchTouch(InputEvent event)
	{
		// Same handling as TimerBar: only a -1 from the children is acted on, and that branch
		// returns -1 whether or not the icon was hit.
		int ret = super.dispatchTouch(event);
		if (ret == -1)
		{
			if (hitTest(event) == true)
			{
				switch(event.action)
				{
				case 0:
					OptionManager.getInstance().resetSettings(70);
					break;
				case 1:
					{
						OptionManager.getInstance().playSelectSe();
						//---------------------
						if (listener != null)
							listener.onSelected(this);
					}
					break;
				}
			}
			
			ret = -1;
		}
		
		
		return ret;
	}
	
	
}

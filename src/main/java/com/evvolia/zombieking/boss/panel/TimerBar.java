/*
 * Shows a boss timer: an animated sprite, an icon label, and a gauge drawn just below the bounds
 * whose fill is current over max from the shared BossStatus, with the remaining count as digits.
 * update refreshes the status once its end time has passed while a count remains, saves the data
 * store, and disposes the widget if the status is no longer available. Touches that children leave
 * unhandled (-1) are hit-tested: action 0 calls resetSettings(70) and action 1 plays the select
 * sound and notifies the SelectListener.
 */
package com.evvolia.zombieking.boss.panel;

import com.app.ui.TimeUtil;
import com.app.ui.DigitRenderer;
import com.app.ui.Item;
import com.app.ui.Logger;
import com.c.a.widget.Scene;
import com.game.engine.Area;
import com.game.engine.InputEvent;
import com.game.graphics.Gl2dDraw;
import com.game.sprite.stage.SpriteActor;
import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.option.OptionManager;
import com.game.main.common.GameAssets;

public class TimerBar extends Item
{
	private final int slot1;
	private final int slot2;

	private BossStatus timer;
	private SelectListener listener;

	public TimerBar(int x, int y, int width, int height)
	{
		super();
		setBounds(x, y, width, height);
		
		slot1 = 1;
		slot2 = 2;
		
		timer = GameState.getInstance().getBossStatus();
		
		SpriteActor sprite = new SpriteActor(151, 0, 0, width, height);
		sprite.setTag(slot1);
		addChild(sprite);
		sprite.setSpeed(-1000f);
		
		//------------
		final int width2 = 113;
		final int height2 = 45;
		final int offsetX = width / 2;
		final int offsetY = height + 18;
	
		Scene scene = new Scene(offsetX, offsetY, width2, height2);
		scene.addSprite(GameAssets.icons[84], 18, 255);
		scene.setTag(slot2);
	
		addChild(scene);
	}

	@Override
	public void dispose()
	{
		Logger.log("", "0912 : BossIcon Release()");

		//--------------------
		timer = null;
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
		// Runs only while a count remains and a nonzero end time has passed.
		if (timer != null && timer.getRemaining() > 0)
		{
			if (timer.getEndTime() > 0 && timer.getEndTime() < TimeUtil.now())
			{
				timer.refresh();
				
				//---------------------
				DataStoreHandler.getInstance().save(null);
				
				// Returns 1 right after dispose so super.update never runs on the disposed widget.
				if (timer.isAvailable(TimeUtil.now()) == false)
				{
					dispose();
					return 1;
				}
			}
		}


		return super.update();
	}
	
	@Override
	public int dispatchTouch(InputEvent event)
	{
		// Only a -1 from the children is handled here, and that branch returns -1 whether or not
		// the touch hit this widget.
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
	


	@Override
	public synchronized void draw(Gl2dDraw gl)
	{
		final Area rect = getWorldRect();
		final int startX = rect.x;
		// The gauge is drawn starting at the bottom edge of the bounds, not inside them.
		final int startY = rect.y + rect.height;
		final int width = rect.width;
		
		final int bar_sprite_size = 46;
		final int bar_sprite_width = 32;
		final int view_width = 9999;
		final int view_height = 9999;
		
		{
			gl.drawImageSized(GameAssets.gaugeParts[12], startX, startY, bar_sprite_width, bar_sprite_size, 0, 0f, 0f, view_width, view_height);
			gl.drawImageSized(GameAssets.gaugeParts[15], startX+width-32, startY, bar_sprite_width, bar_sprite_size, 0, 0f, 0f, view_width, view_height);
			gl.drawImageSized(GameAssets.gaugeParts[13], startX+bar_sprite_width, startY, width-32*2, bar_sprite_size, 0, 0f, 0f, view_width, view_height);
		}
		
		
		{
			final int leftGauge = 16;
			final int rightGauge = 16;
			
			// the fill is split into a left cap, a stretched middle and a right cap
			final int width2 = width - 27;
			// A max of 0 counts as full. E.g. width 200 gives width2 173; current 30 of 60 gives
			// ratio 0.5 and realRight 86.
			final float ratio = (timer.getMax() > 0)? timer.getCurrent()/(float)timer.getMax() : 1f;
			final int realRight = (int)(width2 * ratio);
			
			int drawWidth1 = 0;
			int drawWidth2 = 0;
			int drawWidth3 = 0;
			
			// With realRight 86 the second branch applies: left cap 16 and middle 70. At realRight
			// 170 the third applies: 16, then 173 - 32 = 141, then right cap 170 - 157 = 13.
			if (realRight <= leftGauge)
			{
				drawWidth1 = realRight;
			}
			else if (realRight <= width2 - rightGauge)
			{
				drawWidth1 = leftGauge;
				drawWidth2 = realRight - leftGauge;
			}
			else
			{
				drawWidth1 = leftGauge;
				drawWidth2 = width2 - (leftGauge + rightGauge);
				drawWidth3 = realRight - (leftGauge + drawWidth2);
			}
			
			final int sprite_gap = 14;
			if (drawWidth1 > 0)
				gl.drawImageRegion(GameAssets.gaugeParts[10], startX + sprite_gap, startY +sprite_gap, 0, 0f, 0f, drawWidth1, 19);
			if (drawWidth2 > 0)
				gl.drawImageSized(GameAssets.gaugeParts[11], startX + sprite_gap + drawWidth1, startY +sprite_gap, drawWidth2, 19, 0, 0f, 0f, drawWidth2, 19);
			if (drawWidth3 > 0)
				gl.drawImageRegion(GameAssets.gaugeParts[14], startX + sprite_gap+width2-leftGauge, startY +sprite_gap, 0, 0f, 0f, drawWidth3, 19);
			
			
			
			//-------------
			int remaining = timer.getRemaining();
			// Digits are drawn only while a count remains, anchored 20 px from the right edge and
			// 25 px above the gauge.
			if (remaining > 0)
			{
				final int digit_size = 5;
				final int scale = 70;
				
				DigitRenderer.drawWithLeadingLabel(gl, remaining, GameAssets.digitImages, GameAssets.digitImages[15], startX+width-20, startY-25, digit_size, scale, 0, 0);
			}
		}
			
		
		
		
		
		// Children draw after the gauge, so they appear on top of it.
		super.draw(gl);
	}


}

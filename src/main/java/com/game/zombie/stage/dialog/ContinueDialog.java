/*
 * Offers the player a paid continue after a game over and reports the outcome to its
 * ContinueListener: 1 when declined, timed out or not offered, 2 when an ad or charge grants it,
 * and 3 for a tag 5 click. On attach it either builds a title, a 9-second CountdownBubble and two
 * buttons, or shows only the title and closes itself after 2 seconds. The priced button pauses the
 * countdown while the stage's event listener handles the spend, and onChargeResult then either
 * grants the continue or restarts the countdown. Each path that reports a result disposes the
 * dialog right after.
 */
package com.game.zombie.stage.dialog;

import com.talmetec.Analytics;
import com.game.app.SpriteDraw;
import com.game.app.ads.AdStateListener;
import com.app.cache.TutorialManager;
import com.game.engine.Actor;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.Rect2;
import com.game.engine.Sprite;
import com.game.graphics.GameImage;
import com.game.zombie.assets.Assets;
import com.b.k.stage.GameStage;
import com.engine.game.stage.ChargeCallback;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;

public class ContinueDialog extends Actor implements EffectListener, CountdownListener, ChargeCallback, AdStateListener, ClickListener {
	private ContinueListener listener;
	private int scoreValue;
	
	public ContinueDialog(ContinueListener cl) {
		super(0,0,1280,800);
		this.listener=cl;
	}
	
	@Override
	public void onAttached(Actor p) {
		Rect2 bounds=getBounds();
		
		GameStage gs=(GameStage)p;

		// Price grows by 100 per continue already used: a count of 0 gives 200 and a count of 2
		// gives 400. It is drawn on the priced button and passed on when that button is clicked.
		scoreValue=200+100*gs.getContinueCount();

		// No offer is made from the fourth continue on, while the stage is paused, or before the
		// tutorial is completed.
		if (gs.getContinueCount()<4 && !gs.isPaused() && TutorialManager.getInstance().isCompleted()) {
			Sprite title=new Sprite(Assets.frames[37],bounds.x+bounds.originX,200);
			title.setTag(8);
			addChild(title);
			
			CountdownBubble bub=new CountdownBubble(bounds.originX,430,9,this);
			bub.setTag(4);
			addChild(bub);
			
			GameImage ab=Assets.overlays[5];
			GameImage ab2;
			if (gs.getMode()==2) {
				ab2=Assets.overlays[7];
			} else {
				ab2=Assets.overlays[3];
			}

			ab.load();
			ab2.load();

			// Both buttons sit side by side with a 50 px gap, and the pair is centered on the
			// dialog's origin. The second button starts after the first one's width plus that gap.
			int totalW=(int)(ab.width + ab2.width) + 50;
			
			Scene ab3=new Scene((int)bounds.originX-totalW/2,640.0F,(int)ab.width,(int)ab.height);
			ab3.addSprite(ab, 0, 0xFF);
			SpriteDraw.drawTile(ab3, 2, 65, 60, 90);
			SpriteDraw.drawTileSprite(ab3, scoreValue, 130, 58, 48, 25);
			ab3.setClickListener(this);
			ab3.setTag(3);
			ab3.setMode(1, 1.2f);
			addChild(ab3);

			Scene ab4=new Scene((int)bounds.originX-totalW/2 + (int)ab.width + 50,640.0F,(int)ab2.width,(int)ab2.height);
			ab4.addSprite(ab2, 0, 0xFF);
			ab4.setTag(7);
			ab4.setMode(1, 1.1f);
			ab4.setClickListener(this);
			addChild(ab4);
			
			Analytics.setChannel("Screen_Continue");
		} else {
			addChild(new Sprite(Assets.frames[37],bounds.x+bounds.originX,bounds.y+bounds.originY));
			// The 2000 ms effect ends in onEffectEnd, which reports 1 and disposes the dialog.
			addEffect(2000L,1,this);
		}
		super.onAttached(p);
	}

	@Override
	public void onEffectEnd(Effect effect, int id) {
		if (listener!=null) {
			listener.onContinueResult(this, 1);
		}
		dispose();
	}

	@Override
	public void onClick(Scene p) {
		switch (p.getTag()) {
		case 5:
			if (listener!=null) {
				listener.onContinueResult(this, 3);
			}
			dispose();
			break;
		case 7:
		case 6:
			if (listener!=null) {
				listener.onContinueResult(this, 1);
			}
			dispose();
			break;
		case 3:
			Analytics.setChannel("Screen_ContinueTouch");
			GameStage gs = (GameStage) getParent();
			if (gs.eventListener != null) {
				// The dialog itself goes along with the price as the object the listener can call
				// back.
				gs.eventListener.onSpawn(2, scoreValue, this);
				
				// hold the countdown while the purchase is pending
				CountdownBubble bub=(CountdownBubble)getChildByTag(4);
				if (bub!=null) {
					bub.pause();
				}
			}
			break;
		}
	}

	@Override
	public void onCountdownEnd(CountdownBubble bubble) {
		if (listener!=null) {
			listener.onContinueResult(this, 1);
		}
		dispose();
	}

	@Override
	public void onAdStateChanged(boolean opened, int code) {
		// On every ad state change the tag 100 child, if any, is removed and the stage open flag
		// is cleared. Only an opened state with code 7 grants the continue.
		if (getChildByTag(100)!=null) {
			getChildByTag(100).dispose();
		}
		
		GameStage gs=(GameStage)getParent();
		gs.setStageOpen(false);
		if (opened && code==7) {
			if (listener!=null) {
				listener.onContinueResult(this, 2);
			}
			dispose();
		}
	}

	@Override
	public void onChargeResult(boolean paused) {
		if (paused) {
			if (listener!=null) {
				listener.onContinueResult(this, 2);
			}
			dispose();
		} else {
			CountdownBubble bub=(CountdownBubble)getChildByTag(4);
			if (bub!=null) {
				// When paused is false the countdown restarts from 9 rather than continuing from
				// where it was paused.
				bub.setRemaining(9);
				bub.resume();
			}
		}
	}
}

/*
 * Shows a number counting down once per second, driven by a 1000 ms effect that re-arms itself in
 * onEffectEnd; while paused, the effect keeps re-arming without counting. After the count reaches
 * 0 and one more second passes, the CountdownListener is told and the bubble disposes, so a start
 * of 9 lasts about ten seconds. Each tick also restarts a 15-frame fading, growing copy of the
 * digit. The BubbleListener form passes no CountdownListener and instead reports a release inside
 * the bubble.
 */
package com.game.zombie.stage.dialog;

import com.game.engine.AnimatedComponent;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.game.play.stage.control.BubbleListener;
import com.game.zombie.assets.Assets;

public class CountdownBubble extends AnimatedComponent implements
		EffectListener {
	/**
	 * Frames since the last tick; drives the 15-frame flash in draw.
	 */
	private int elapsed;
	private boolean paused;
	private int remaining;
	private CountdownListener listener;
	private BubbleListener releaseListener;
	
	public CountdownBubble(float centerX, float centerY, int time, CountdownListener listener) {
		super(centerX-200,centerY-125,400,250);
		this.remaining=time;
		this.listener=listener;
		
		addEffect(1000L, 0, this);
	}
	
	/** A bubble that reports a finger lifted on it (the versus screen's buttons). */
	public CountdownBubble(float centerX, float centerY, int time, BubbleListener listener) {
		this(centerX, centerY, time, (CountdownListener) null);
		this.releaseListener = listener;
	}

	@Override
	public int dispatchTouch(InputEvent e) {
		// Action 1 inside the bubble is consumed (returns 0) and is not passed on to children.
		if (releaseListener != null && e.action == 1 && hitTest(e)) {
			releaseListener.onBubbleReleased(this);
			return 0;
		}
		return super.dispatchTouch(e);
	}

	/**
	 * Does not reset elapsed, so no flash is drawn for the new value until the next tick.
	 */
	public void setRemaining(int rem) {
		remaining=rem;
	}

	public void pause() {
		paused=true;
	}
	
	public void resume() {
		paused=false;
	}
	
	@Override
	public int update() {
		elapsed++;
		return super.update();
	}
	
	@Override
	public void draw(Gl2dDraw surface) {
		Rect2 bounds = getWorldBounds();
		
		if (remaining>=0) {
			surface.drawNumber(remaining, Assets.digitSets[1], bounds.x+bounds.originX, bounds.y+bounds.originY, 48, 300);
			// fading, growing copy right after each tick
			if (elapsed<15) {
				surface.setBlendMode(8);
				// At elapsed 5 the copy has opacity 170 and size 363; by elapsed 15 it is no
				// longer drawn.
				surface.setOpacity(0xFF-255*elapsed/15);
				surface.drawNumber(remaining, Assets.digitSets[1], bounds.x+bounds.originX, bounds.y+bounds.originY, 48, 330+100*elapsed/15);
				surface.resetOpacity();
				surface.resetBlendMode();
			}
		}
		super.draw(surface);
	}
	
	@Override
	public void onEffectEnd(Effect effect, int id) {
		if (paused) {
			addEffect(1000L, 0, this);
		} else {
			if (remaining>0) {
				remaining--;
				elapsed=0;
				addEffect(1000L, 0, this);
			} else {
				if (listener!=null) {
					listener.onCountdownEnd(this);
					dispose();
				}
			}
		}
	}

}

/*
 * Draws a horizontal gauge: a fixed 46-pixel-high frame built from two 32-pixel caps and a
 * stretched middle, and a fill inset by 14 pixels. The fill is built from a left cap, a stretched
 * centre and a right cap, sized from progress over max. setProgress stores both values and draw
 * reads them.
 */
package com.evvolia.zombieking.scene.window;

import com.game.main.common.GameAssets;
import com.game.engine.Actor;
import com.game.engine.Area;
import com.game.graphics.Gl2dDraw;

/**
 * Horizontal gauge drawn from a left cap, a stretched middle and a right cap.
 */

public class ProgressBar extends Actor {
	private int max;
	private int progress;
	
	public ProgressBar( int x, int y, int width, int height ) {
		super.setBounds(x, y, width, height);
	}
	
	public void setProgress( int currentValue, int maximumValue ) {
		this.progress = currentValue;
		this.max = maximumValue;
		
		// Only values above max are clamped; lower values are stored as given.
		if( progress > max ) progress = max;
	}
	
	@Override
	public synchronized void draw( Gl2dDraw g2d) {
		Area worldRect = getWorldRect();
		float barHeight = 46.0F;
		int edgeWidth = 32;
		
		g2d.drawImageSized(GameAssets.uiImages[12], worldRect.x, worldRect.y, edgeWidth, barHeight, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
		g2d.drawImageSized(GameAssets.uiImages[15], worldRect.x + worldRect.width - edgeWidth, worldRect.y, edgeWidth, barHeight, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
		// The middle piece spans the width between the two caps, for example 327 - 64 = 263 for a
		// width of 327.
		g2d.drawImageSized(GameAssets.uiImages[13], worldRect.x + edgeWidth, worldRect.y, worldRect.width - edgeWidth*2, barHeight, 0, 0.0F, 0.0F, 9999.0F, 9999.0F);
		
		int barWidth = worldRect.width - 27;
		// Example: width 327 gives barWidth 300, and progress 50 of 100 gives filled 150.
		int filled = (int)(barWidth * ((float)progress / max));
		int leftWidth = 0;
		int centerWidth = 0;
		int rightWidth = 0;
		int cornerSize = 16;
		
		// Up to 16 pixels only the left cap shows; up to barWidth - 16 a centre is added; above
		// that the right cap gets the rest. For 150 of 300 this is 16 + 134; for 300 it is 16 +
		// 268 + 16.
		if( filled <= cornerSize ) {
			leftWidth = filled;
		}
		else if( filled <= barWidth - cornerSize ) {
			leftWidth = cornerSize;
			centerWidth = filled - cornerSize;
		}
		else {
			leftWidth = cornerSize;
			centerWidth = barWidth - cornerSize * 2;
			rightWidth = filled - (leftWidth + centerWidth);
		}
		
		if( leftWidth > 0 ) {
			g2d.drawImageRegion(GameAssets.uiImages[10], worldRect.x + 14, worldRect.y + 14, 0, 0.0F, 0.0F, leftWidth, 19.0F);
		}
		
		if( centerWidth > 0 ) {
			g2d.drawImageSized(GameAssets.uiImages[11], worldRect.x + 14 + leftWidth, worldRect.y + 14, centerWidth, 19.0F, 0, 0.0F, 0.0F, centerWidth, 19.0F);
		}
		
		if( rightWidth > 0 ) {
			g2d.drawImageRegion(GameAssets.uiImages[14], worldRect.x + 14 + leftWidth + centerWidth, worldRect.y + 14, 0, 0.0F, 0.0F, rightWidth, 19.0F);
		}
		
		super.draw(g2d);
	}
}

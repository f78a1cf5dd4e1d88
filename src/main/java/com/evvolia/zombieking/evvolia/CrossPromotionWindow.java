/*
 * Draws the current CrossPromoPages page, scaled to fit and centred, with a drawn close button in
 * its top-right corner, and routes touches. A touch near that corner closes the window. A touch
 * anywhere else opens the store page named by the page, then closes. Closing releases the current
 * page slot and disposes the component, so that slot is not drawn again until it is set again.
 */
package com.evvolia.zombieking.evvolia;

import com.app.ui.Logger;
import com.app.ui.ViewportUtils;
import com.game.engine.AnimatedComponent;
import com.game.engine.Area;
import com.game.engine.InputEvent;
import com.game.engine.Rect2;
import com.game.graphics.Gl2dDraw;
import com.evvolia.zombieking.main.MainActivity;
import com.evvolia.zombieking.page.PageHandler;

public class CrossPromotionWindow extends AnimatedComponent
{
	public CrossPromotionWindow( int x, int y, int w, int h )
	{
		super( x, y, w, h );
		
		setColorAnimation( 0, 30, 0, 0, 0, 0, 255 );
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	public void close()
	{
		Logger.log( "CrossPromotionWindow", "close" );

		// Remove current promo page.
		CrossPromoPages.releaseCurrent();

		dispose();
	}
	
	@Override
	public synchronized void draw( Gl2dDraw g2 )
	{
		ViewportUtils.beginFrame( g2 );

		// Until show() has marked a page with an image, only the base component is drawn.
		if ( CrossPromoPages.isImageReady() )
		{
			Rect2 rect= getWorldBounds();
			float imgW= CrossPromoPages.getCurrentWidth();
			float imgH= CrossPromoPages.getCurrentHeight();
			float scale= CrossPromoPages.getScale( rect.width, rect.height );
			imgW *= scale;
			imgH *= scale;
			// These offsets centre the scaled image. In 1280x720 with a 1280x640 image, ax is 0
			// and ay is 40.
			float ax= ( rect.width - imgW ) / 2;
			float ay= ( rect.height - imgH ) / 2;

			g2.setTint( 0 );
			g2.fillRect( rect.x, rect.y, rect.width, rect.height );
			g2.drawImageSized( CrossPromoPages.getCurrentImage(), ax, ay,
					imgW, imgH, 0, 0, 0, 9999, 9999 );

			// Close button
			float close_btn_sz= scale * 75;
			// Margin from the promotion image
			float close_btn_mg= scale * 3;
			// X
			float close_btnx= rect.x + ax + imgW - close_btn_sz - close_btn_mg;
			// Y
			float close_btny= rect.y + ay + close_btn_mg;
			// Background
			g2.setTint( 0x711717 );
			g2.fillRect( close_btnx, close_btny,
					close_btn_sz , close_btn_sz );
			// The 'x' button shape
			{
				// Padding centres the 31-unit cross in the 75-unit square: (75 - 31) / 2 = 22
				// units on each side.
				float xpad= close_btn_sz - scale * 31;
				xpad /= 2;
				float xorig= close_btnx + xpad;
				float yorig= close_btny + xpad;
				float xdest= xorig + scale * 31;
				float ydest= yorig + scale * 31;
				g2.setTint( 0x00ffffff );
				g2.drawLine( xorig, yorig, xdest, ydest );
				yorig= close_btny + close_btn_sz - xpad;
				xdest= xorig + scale * 31;
				ydest= yorig - scale * 31;
				g2.drawLine( xorig, yorig,
						xdest, ydest );
			}
		}

		ViewportUtils.fitToScreen( g2 );

		super.draw( g2 );
	}
	
	/***************************************************************************
	 * isCloseTouched( InputEvent evt )
	 * 닫기 버튼 주변(우측 상단)이 터치되었는지 검사한다.
	 */
	private boolean isCloseTouched( InputEvent evt )
	{
		// The hit area reaches 100 units from the image's top-right corner, larger than the
		// 75-unit drawn button, so touches just outside the button also close. It measures with
		// getWorldRect, while draw uses getWorldBounds.
		boolean closed= false;
		
		Area rect= getWorldRect();
		
		float scale= CrossPromoPages.getScale( rect.width, rect.height );

		float imgw= CrossPromoPages.getCurrentWidth();
		float imgh= CrossPromoPages.getCurrentHeight();
		float ax= ( rect.width - imgw * scale ) / 2.0f;
		float ay= ( rect.height - imgh * scale ) / 2.0f;
		
		if ( evt.x > rect.x + rect.width - ax - 100 * scale &&
				evt.y < rect.y + ay + 100 * scale )
		{
			closed= true;
		}
		
		return closed;
	}
	
	/******************************************************************
	 * dispatchTouch( InputEvent evt )
	 * @see com.game.engine.AnimatedComponent#dispatchTouch(com.game.engine.InputEvent)
	 */
	@Override
	public int dispatchTouch( InputEvent evt )
	{
		int state= super.dispatchTouch( evt );
		
		// -1: 터치되지 않음
		if ( state == -1 )
		{
			if ( isCloseTouched( evt ) )
			{
				if ( evt.action == 1 )
				{
					close();
					state= 0;
				}
			}
			else if ( CrossPromoPages.isNameReady() )
			{
				((MainActivity)PageHandler.getInstance().getActivity()).showPlayStorePage( CrossPromoPages.getCurrentName() );
				close();
				state= 0;
			}
			
		}
		
		return state;
	}
	
	/*****************************************************************
	 * touchReady()
	 * @see com.game.engine.AnimatedComponent#touchReady()
	 */
	@Override
	public int touchReady()
	{
		// When the base component reports -1 here, the window closes and returns 0.
		int state= super.touchReady();
		if ( state == -1 )
		{
			close();
			state= 0;
		}
		return state;
	}
	
	@Override
	public void resumeChildren()
	{
		CrossPromoPages.updateAll();
		super.resumeChildren();
	}
}

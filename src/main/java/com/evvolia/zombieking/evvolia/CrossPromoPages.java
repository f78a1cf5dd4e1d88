/*
 * Holds the full-screen promotion pages in static arrays: one store name, GameImage and shown mark
 * per slot. Setup runs clear(), allocate() and then setPage(). show() chooses the current page,
 * CrossPromotionWindow reads it through the ready checks and getters, and releaseCurrent() empties
 * that slot when the window closes.
 */
package com.evvolia.zombieking.evvolia;

import com.app.ui.Logger;
import com.game.graphics.GameImage;

public class CrossPromoPages
{
	private static int count= 0;
	private static int currentIndex= 0;
	
	private static String[] names= null;
	private static GameImage[] images= null;
	private static boolean[] shown= null;
	
	public static void clear()
	{
		GameImage.releaseAll( images );
		
		for( int i= 0; i < count; i++ )
		{
			names[ i ]= null;
			shown[ i ]= false;
		}
		
		names= null;
		images= null;
		shown= null;
		
		count= 0;
		currentIndex= -1;
	}
	
	public static void releasePage( int i )
	{
		if ( i >= 0 && i < count )
		{
			if ( names[ i ] != null )
			{
				names[ i ]= null;
			}
			if ( images[ i ] != null )
			{
				images[ i ].release();
				images[ i ]= null;
			}
			shown[ i ]= false;
		}
	}
	
	public static void releaseCurrent()
	{
		releasePage( currentIndex );
	}
	
	/**
	 * Arrays are created only when they are null, so after the first allocate their length stays
	 * fixed until clear() sets them to null. Run clear() first whenever the page count changes.
	 */
	public static void allocate( int cnt )
	{
		count= cnt;
		
		if ( names == null )
			names= new String[ count ];
		
		if ( images == null )
			images= new GameImage[ count ];
		
		if ( shown == null )
			shown= new boolean[ count ];
		
		for ( int i= 0; i < count; i++ )
			shown[ i ]= false;
	}
	
	public static void setPage( int idx, String pageName, GameImage image )
	{
		Logger.log( "MainMenu", "set()2 : index = " + idx );
		
		names[ idx ]= pageName;
		images[ idx ]= image;
	}
	
	public static boolean hasPage()
	{
		if( count > 0 )
		{
			for( int i= 0; i < count; ++i )
			{
				if( images[ i ] != null )
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Picks the lowest slot that still has an image. If no slot has one, currentIndex keeps its
	 * previous value, and the mark below uses that index unless it is -1.
	 */
	public static void show()
	{
		if( count > 0 )
		{
			// Show the first page that exists
			for( int i= 0; i < count; ++i )
			{
				if( images[ i ] != null )
				{
					currentIndex= i;
					Logger.log( "@@@", "show() : iNowPageIndex = " + currentIndex );
					break;
				}
			}

			if ( currentIndex != -1 )
			{
				shown[ currentIndex ]= true;
			}
		}
	}

	/**
	 * Requires both the shown mark from show() and an image.
	 */
	public static boolean isImageReady()
	{
		if ( currentIndex != -1 && shown != null &&
				images != null && shown[ currentIndex ] && images[ currentIndex ] != null )
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean isNameReady()
	{
		if ( currentIndex != -1 && shown != null &&
				names != null && shown[ currentIndex ] && names[ currentIndex ] != null )
		{
			return true;
		}
		
		return false;
	}

	public static GameImage getCurrentImage()
	{
		if ( currentIndex != -1 && images != null && images[ currentIndex ] != null )
		{
			return images[ currentIndex ];
		}
		return null;
	}
	
	public static String getCurrentName()
	{
		if ( currentIndex != -1 && names != null && names[ currentIndex ] != null )
		{
			return names[ currentIndex ];
		}
		return null;
	}

	/**
	 * Returns 0 until the image has a texture (textureId -1 means none yet); getCurrentHeight
	 * works the same way.
	 */
	public static float getCurrentWidth()
	{
		return currentIndex != -1 && images != null && images[ currentIndex ] != null &&
				images[ currentIndex ].textureId != -1 ? images[ currentIndex ].width : 0;
	}

	public static float getCurrentHeight()
	{
		return currentIndex != -1 && images != null && images[ currentIndex ] != null &&
				images[ currentIndex ].textureId != -1 ? images[ currentIndex ].height : 0;
	}
	
	/**
	 * Gives the largest scale at which the whole image fits. For a 1000x500 image in 1280x720,
	 * min(1.28, 1.44) = 1.28, so the image is drawn at 1280x640 with bands above and below.
	 */
	public static float getScale( float w, float h )
	{
		// default scale을 1로 하지 말고, 여기서 화면 크기에 맞게 변환되는 스케일을 구해야 한다.
		//  (aspect ratio와 pixel 수를 동시에 고려해서...)
		float scaleX= w / getCurrentWidth();	// 좌우 여백을 버린다.
		float scaleY= h / getCurrentHeight();	// 상하 여백을 버린다.
		return ( scaleX < scaleY ) ? scaleX : scaleY;
	}
	
	/**
	 * Refreshes the texture of every stored image; CrossPromotionWindow calls this from
	 * resumeChildren.
	 */
	public static void updateAll()
	{
		for ( int i= 0; i < count; i++ )
		{
			if ( images[ i ] != null ) images[ i ].updateTexture();
		}
	}
}

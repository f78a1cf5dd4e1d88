/*
 * Keeps the "more games" data in static fields: six fixed button images plus a parallel name, icon
 * and installed flag for each promoted package. CrossPromoLoader fills the arrays through
 * initIcons/setIcon and initPackages/setPackage. shuffleIcons moves 12 random packages to the
 * front. loadIcons and updateIcons manage GL textures, and clearAll releases everything. isReady,
 * shouldShow, markShown and isShown decide whether the promotion is displayed.
 */
package com.evvolia.zombieking.evvolia;

import android.app.Activity;
import android.graphics.Bitmap;

import com.app.ui.Logger;
import com.game.graphics.GameImage;
import com.engine.util.RandomUtil;

public class MoreGameData
{
	private static int iconCount= 0;
	private static GameImage[] icons= null;
	
	private static int moreCount= 0;
	private static GameImage[] packageIcons= null;
	private static String[] packageNames= null;
	private static boolean[] installed= null;
	
	private static boolean shown= false;
	
	private static int rate= 0;
	
	/**
	 * Clears the shown mark and replaces the icon array with empty slots.
	 */
	public static void initIcons( int cnt, int rateValue )
	{
		shown= false;
		
		iconCount= cnt;
		icons= new GameImage[ iconCount ];
		
		rate= rateValue;	// PERCENT(100%)
	}
	
	public static void initPackages( int cnt )
	{
		moreCount= cnt;
		packageIcons= new GameImage[ moreCount ];
		packageNames= new String[ moreCount ];
		installed= new boolean[ moreCount ];
	}
	
	public static void clearAll()
	{
		// 1. Icon들을 해제
		if ( icons != null )
		{
			for ( int i= 0; i < iconCount; i++ )
			{
				if ( icons[ i ] != null )
				{
					icons[ i ].release();
					icons[ i ]= null;
				}
			}
			icons= null;
		}
		iconCount= 0;
		
		// 2. MoreGame 아이콘들과 패키지 이름들을 해제함.
		if ( packageIcons != null )
		{
			for ( int i= 0; i < moreCount; i++ )
			{
				if ( packageIcons[ i ] != null )
				{
					packageIcons[ i ].release();
					packageIcons[ i ]= null;
				}
			}
			packageIcons= null;
		}
		
		if ( packageNames != null )
		{
			for ( int i= 0; i < moreCount; i++ )
			{
				if ( packageNames[ i ] != null )
				{
					packageNames[ i ]= null;
				}
			}
			packageNames= null;
		}

		if ( installed != null )
		{
			installed= null;
		}
		
		moreCount= 0;
		
		shown= false;
		
		rate= 0;
	}

	/**
	 * Fills only an empty slot, so a second call for the same index keeps the first image. Before
	 * initIcons this does nothing.
	 */
	public static void setIcon( int i, Bitmap bitmap )
	{
		if ( icons != null && icons[ i ] == null )
		{
			icons[ i ]= new GameImage( bitmap );
		}
	}
	
	public static GameImage getIcon( int iIconIdx )
	{
		if ( icons != null && icons[ iIconIdx ] != null )
		{
			return icons[ iIconIdx ];
		}
		
		return null;
	}
	
	/**
	 * Name and icon slots are filled only when empty. The installed flag is read again from the
	 * device on every call, so initPackages must have run first.
	 */
	public static void setPackage( Activity activity, int i, String pkgName, Bitmap bitmap )
	{
		if ( packageNames != null && packageNames[ i ] == null )
		{
			packageNames[ i ]= pkgName;
		}
		
		if ( packageIcons != null && packageIcons[ i ] == null )
		{
			packageIcons[ i ]= new GameImage( bitmap );
		}
		
		installed[ i ]= AppUtils.isPackageInstalled( activity, pkgName );
		Logger.log( "MoreGameData", "str_package = " + pkgName + ", bInstalled[index] = " + installed[ i ] );
	}
	
	public static GameImage getPackageIcon( int i )
	{
		if ( packageIcons != null && packageIcons[ i ] != null )
		{
			return packageIcons[ i ];
		}
		
		return null;
	}
	
	public static String getPackageName( int i )
	{
		if ( packageNames != null && packageNames[ i ] != null )
		{
			return packageNames[ i ];
		}
		
		return null;
	}

	/**
	 * Creates textures only for images that have none yet (textureId -1), so repeated calls leave
	 * loaded images alone.
	 */
	public static void loadIcons()
	{
		for ( int i= 0; i < iconCount; i++ )
		{
			GameImage im= getIcon( 0 + i );
			if ( im != null && im.textureId == -1 )
			{
				im.loadTexture();
			}
		}
		
		for ( int i= 0; i < moreCount; i++ )
		{
			GameImage im= getPackageIcon( 0 + i );
			if ( im != null && im.textureId == -1 )
			{
				im.loadTexture();
			}
		}
	}
	
	/**
	 * True only when all fixed icons exist and at least 12 package icons are stored, the number
	 * shuffleIcons needs. With no icons initialised it returns false.
	 */
	public static boolean isReady()
	{
		if ( iconCount != 0 )
		{
			for ( int i= 0; i < iconCount; i++ )
			{
				if ( icons[ i ] == null )
				{
					return false;
				}
			}

			int icount= 0;
			for ( int i= 0; i < moreCount; i++ )
			{
				if ( packageIcons[ i ] != null )
				{
					icount++;
				}
			}
			if ( icount >= 12 )
			{
				return true;
			}
		}
		return false;
	}

	public static boolean shouldShow()
	{
		// For example, rate 30 returns true when RandomUtil's draw from 0..100 is below 30.
		return rate > RandomUtil.randomInt( 0, 100 );
	}

	public static void markShown()
	{
		shown= true;
	}
	
	public static boolean isShown()
	{
		return shown;
	}
	
	public static boolean isInstalled( int i )
	{
		return installed[ i ];
	}
	
	/**
	 * 새롭게 일어난 App lifecycle event에 따라서, GameImage들의 texture 수명을 관리함.
	 */
	public static void updateIcons()
	{
		for( int i= 0; i < iconCount; ++i )
		{
			if ( icons[ i ] != null )
			{
				icons[ i ].updateTexture();
			}
		}
		
		for( int i= 0; i < moreCount; ++i )
		{
			if ( packageIcons[ i ] != null )
			{
				packageIcons[ i ].updateTexture();
			}
		}
	}
	
	/*****************************************************************
	 * 무작위로 고른 12개의 패키지를 앞쪽으로 옮긴다.
	 */
	public static void shuffleIcons()
	{
		Logger.log("MoreGameData", "shuffleIcon() : " + moreCount );
		
		int tmp[]= new int[ 12 ];

		for( int i= 0; i < 12; ++i )
		{
			tmp[ i ]= -1;
		}
		
		boolean isSelectable[]= new boolean[ moreCount ];
		for( int i= 0; i < moreCount; ++i )
		{
			isSelectable[ i ]= true;
		}
		
		// Redraws until it hits a package with an icon that is still selectable, so the 12 picks
		// are distinct.
		for( int i= 0; i < 12; ++i )
		{
			int num= 0;
			do
			{
				num= RandomUtil.randomInt( 0, moreCount );
			}
			while( packageIcons[ num ] == null || !isSelectable[ num ] );
			
			isSelectable[ num ]= false;
			tmp[ i ]= num;
		}

		// Example: picks {3, 0, ...}. Step 0 swaps slots 0 and 3, so the old slot-0 package moves
		// to slot 3. At step 1, tmp[1] = 0 is below 1 and becomes tmp[0] = 3, so slots 1 and 3
		// swap and that package lands in slot 1.
		for( int i= 0; i < 12; ++i )
		{
			// A pick at an earlier slot was already moved out; follow it to its current slot.
			while( tmp[ i ] < i )
			{
				tmp[ i ]= tmp[ tmp[ i ] ];
			}
			Logger.log("MoreGameData", "tmp[" + i + "] = " + tmp[ i ] );
			
			// SWAP data
			String tmp_packageName= packageNames[ i ];
			// All three arrays swap together so each slot's name, icon and installed flag stay
			// matched.
			GameImage tmp_packageIcon= packageIcons[ i ];
			boolean tmp_installed= installed[ i ];

			packageNames[ i ]= packageNames[ tmp[ i ] ];
			packageIcons[ i ]= packageIcons[ tmp[ i ] ];
			installed[ i ]= installed[ tmp[ i ] ];

			packageNames[ tmp[ i ] ]= tmp_packageName;
			packageIcons[ tmp[ i ] ]= tmp_packageIcon;
			installed[ tmp[ i ] ]= tmp_installed;
		}
	}
}

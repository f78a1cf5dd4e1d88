/*
 * Fetches and applies the cross-promotion setup. load() starts CrossPromoTask on a new thread.
 * parseConfig() reads a JSON config and, unless this app is denied, stores six fixed button images
 * and one icon per allowed package in MoreGameData. Every image goes through loadBitmap, which
 * reads a local cached file or else downloads the image and saves it. isInList and isIconAllowed
 * decide which packages appear, using the device country from CountryDetector.
 */
package com.evvolia.zombieking.evvolia;

import android.app.Activity;
import android.graphics.Bitmap;

import com.app.ui.CountryDetector;
import com.app.ui.Logger;
import com.evvolia.zombieking.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromoLoader
{
	/**
	 * Each call starts another thread. Nothing here waits for it or tracks it.
	 */
	public static void load( Activity activity )
	{
		Thread thread= new Thread( new CrossPromoTask( activity ) );
		thread.start();
	}
	
	public static void parseConfig( Activity act, String str_json )
	{
		try
		{
			// Every key except PACKAGE is optional. A missing key leaves its URL null, or rate at
			// 0, and loadBitmap returns no bitmap for a null URL, so that icon slot stays empty.
			JSONObject jo= new JSONObject( str_json );
			
			/* 0-1. Add a rule to avoid cross promotion regarding specific app id. */
			String str_deny_appid= null;
			if ( jo.has( "DENY_APPID" ) ) str_deny_appid= jo.getString( "DENY_APPID" );
			
			int rate= 0;
			if ( jo.has( "RATE" ) ) rate= jo.getInt( "RATE" );
			
			String str_bg_row= null;
			if ( jo.has ( "BG_IMG_URL_ROW" ) ) str_bg_row= jo.getString( "BG_IMG_URL_ROW" );
			
			String str_gotit= null;
			if ( jo.has( "GOTIT_IMG_URL" ) ) str_gotit= jo.getString( "GOTIT_IMG_URL" );

			String str_ib= null;
			if ( jo.has( "ICONBACK_IMG_URL" ) ) str_ib= jo.getString( "ICONBACK_IMG_URL" );

			String str_more= null;
			if ( jo.has( "MORE_IMG_URL" ) ) str_more= jo.getString( "MORE_IMG_URL" );

			String str_start= null;
			if ( jo.has( "START_IMG_URL" ) ) str_start= jo.getString( "START_IMG_URL" );

			String str_x= null;
			if ( jo.has( "X_IMG_URL" ) ) str_x= jo.getString( "X_IMG_URL" );
			
			// Nothing is stored unless DENY_APPID is present. When it is, a match between this
			// app's package and the pipe-separated list skips all promotion data.
			if ( str_deny_appid != null )
			{
				if ( !isInList( MainActivity.getCachedPackageName(), str_deny_appid ) )
				{
					// Icon slots 0 to 5 follow the order of the six URL keys above. A failed load
					// leaves its slot null, which keeps MoreGameData.isReady false.
					MoreGameData.initIcons( 6, rate );
					
					Bitmap bmp= loadBitmap( act, str_bg_row );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 0, bmp );
					}
					
					bmp= loadBitmap( act, str_gotit );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 1, bmp );
					}
					
					bmp= loadBitmap( act, str_ib );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 2, bmp );
					}
					
					bmp= loadBitmap( act, str_more );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 3, bmp );
					}
					
					bmp= loadBitmap( act, str_start );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 4, bmp );
					}
					
					bmp= loadBitmap( act, str_x );
					if ( bmp != null )
					{
						MoreGameData.setIcon( 5, bmp );
					}
					
					// When PACKAGE is missing, or any entry lacks a key, org.json throws
					// JSONException instead of returning null. The catch below then ends parsing,
					// and entries stored before that are kept.
					JSONArray ja= jo.getJSONArray( "PACKAGE" );
					if ( ja != null )
					{
						int count= ja.length();
						Logger.log( "MoreGameProc", "count = " + count );
						
						MoreGameData.initPackages( count );
						
						for( int i= 0; i < count; ++i )
						{
							JSONObject jo2= ja.getJSONObject( i );
							String package_allow_country= jo2.getString( "AOS_ALLOW_CONTRY_CODE" );
							String package_deny_country= jo2.getString( "AOS_DENY_CONTRY_CODE" );
							String package_str= jo2.getString( "AOS_PACKAGE" );
							String img_add_url= jo2.getString( "IMG_URL" );
							
							// isIconAllowed returns true for a package to hide, so the negation
							// loads only packages to show. Hidden or failed entries leave slot i
							// null, so the package arrays keep the JSON order with gaps.
							if ( !isIconAllowed( package_str, package_allow_country, package_deny_country ) )
							{
								bmp= loadBitmap( act, img_add_url );
								if ( bmp != null )
								{
									MoreGameData.setPackage( act, i, package_str, bmp );
								}
							}
						}
						
						Logger.log( "MoreGameProc", "shuffleIcon()" );
					}
				}
			}
		}
		catch ( JSONException e )
		{
			Logger.log( "MoreGameProc", "parseCrossPromotion() e = " + e.getLocalizedMessage() );
		}
	}
	
	/**
	 * Caches each image under a file name taken from the URL, so only the first call downloads it.
	 * A URL containing neither .png nor .webp gets .png appended, for example a/b/icon becomes
	 * a/b/icon.png. That changed URL is used for both the download and the file name.
	 */
	public static Bitmap loadBitmap( Activity act, String str_url )
	{
		// 설정에 없는 이미지 URL은 건너뜀.
		if ( str_url == null )
		{
			return null;
		}
		
		String img_url= String.format("%s", str_url );
		
		if ( str_url.contains(".png") || str_url.contains(".webp") )
		{
			Logger.log( "MoreGameProc", "png 확장자가 포함됨" );
		}
		else
		{
			Logger.log( "MoreGameProc", "png 확장자가 포함되지 않음" );
			img_url += ".png";
		}
		
		String file_name= AppUtils.getFileNameFromUrl( img_url );
		
		Logger.log( "MoreGameProc", "img_url2 = " + img_url + ", file_name = " + file_name );
		
		// 파일이 존재하는지 아닌지에 따라 bitmap 읽어들이는 방법이 달라짐.
		Bitmap bmp= null;
		if ( AppUtils.fileExists( act, file_name ) )
		{
			Logger.log( "MoreGameProc", "파일 존재O" );
			bmp= AppUtils.loadBitmap( act, file_name );
		}
		else
		{
			Logger.log( "MoreGameProc", "파일 존재X" );
			bmp= AppUtils.downloadBitmap( img_url );
			if ( bmp != null )
			{
				AppUtils.saveBitmap( bmp, act, file_name );
				Logger.log( "MoreGameProc", "bitmap != null 파일로 저장" );
			}
			else
			{
				Logger.log( "MoreGameProc", "bitmap == null" );
			}
		}

		return bmp;
	}

	// Utility
	public static boolean isInList( String package_str, String str_list )
	{
		try
		{
			if ( str_list != null && str_list.compareTo( "" ) != 0 )
			{
				Logger.log( "MoreGameProc", "str_list = " + str_list );
				String array[]= str_list.split("\\|");
				if ( array != null )
				{
					int count= array.length;
					Logger.log( "MoreGameProc", "count = " + count );
					for ( int i= 0; i < count; i++ )
					{
						if ( array[ i ] != null )
						{
							Logger.log( "MoreGameProc", "i = " + i + " : " + array[ i ] );
							if ( array[ i ].compareToIgnoreCase( package_str ) == 0 )
							{
								return true;
							}
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			Logger.log( "MoreGameProc", "Exption = " + e.getMessage() );
		}
		return false;
	}

	// 표시하지 않을 아이콘이면 true를 반환함.
	public static boolean isIconAllowed( String str_package, String package_allow_country, String package_deny_country )
	{
		// Starts as hidden. The running app's own package and com.evvolia.zombiefire stay hidden.
		boolean deny= true;

		Logger.log( "MoreGameProc", "checkIconDeny() str_package = " + str_package );

		if ( str_package.compareTo( MainActivity.getCachedPackageName() ) != 0
				&& str_package.compareTo( "com.evvolia.zombiefire" ) != 0 )
		{
			// With a country code, a package shows when its allow list is empty or names the
			// country, and its deny list is empty or lacks it. For example, allow "KR|JP", empty
			// deny and country "jp" returns false. Without a code, a package shows only when both
			// lists are empty.
			String country_code= CountryDetector.getCountryIso();
			
			Logger.log( "MoreGameProc", "checkIconDeny() country_code = " + country_code );
			
			if ( country_code != null )
			{
				// allow 목록이 비어 있거나 국가가 포함되고, deny 목록에 없으면 표시함.
				if ( ( ( package_allow_country == null || package_allow_country.compareTo( "" ) == 0 ) || isInList( country_code, package_allow_country ) == true ) &&
						( ( package_deny_country == null || package_deny_country.compareTo( "" ) == 0 ) || isInList( country_code, package_deny_country ) == false ) )
				{
					deny= false;
				}
			}
			else
			{
				if ( ( ( package_allow_country == null || package_allow_country.compareTo( "" ) == 0 ) ) &&
						( package_deny_country == null || package_deny_country.compareTo( "" ) == 0 ) )
				{
					deny= false;
				}
			}
		}

		return deny;
	}
}

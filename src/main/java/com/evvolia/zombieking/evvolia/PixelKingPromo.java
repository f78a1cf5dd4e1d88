package com.evvolia.zombieking.evvolia;

import android.app.Activity;

import com.game.main.common.GameAssets;

// PixelKing Promo
public class PixelKingPromo
{
	/**
	 * Registers one page only when the package is not installed. Otherwise the existing pages are
	 * left as they are.
	 */
	public static void setupPromo( Activity act )
	{
		// pixelking이 설치되여 있지 않다면, promo 이미지를 등록함.
		if ( AppUtils.isPackageInstalled( act, "com.evvolia.pixelking" ) == false )
		{
			CrossPromoPages.clear();
			CrossPromoPages.allocate( 1 );
			CrossPromoPages.setPage( 0, "com.evvolia.pixelking", GameAssets.promoImages[ 0 ] );
		}
	}
}

/*
 * Shows a landscape agreement form built in code: a title, two WebViews side by side with
 * terms-of-service and personal-information pages from assets, and a checkbox under each. When
 * both boxes are checked, it finishes with result code 2 and sets the static agreeResult returned
 * by getAgreeResult. The back key finishes with RESULT_OK and leaves agreeResult at 0.
 */
package com.evvolia.zombieking.evvolia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.xiribom.gnikeibmoz.R;

public class TermsActivity extends Activity
{
	/**
	 * Index 0 is the left box under the terms page; index 1 is the right box under the
	 * personal-information page.
	 */
	CheckBox[] checkBoxes;
	Button agreeButton;
	
	/**
	 * Stays 0 until onAgreementsChecked sees both boxes checked, then becomes 2. It is static and
	 * onDestroy sets it back to 0, so the value 2 lasts only until this activity is destroyed.
	 */
	private static int agreeResult= 0;	// 아직 결과를 set하기 전
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// 항상 landscape로 표시한다.
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
		
		// 여기서 layout을 동적으로 설정한다.
		float densityFactor= getResources().getDisplayMetrics().density;
		float fSW= getResources().getDisplayMetrics().widthPixels;
		
		// Sizes are dp converted to pixels. With density 2 and width 1920, w5 is 10, each web view
		// is (1920 - 30) / 2 = 945, a checkbox is 280 and w_gap is (960 - 280) / 2 = 340.
		int w5= (int)( 5.0f * densityFactor );
		int w_web= ( (int)( fSW - w5 * 3 ) ) / 2;
		int w_chk= (int)( 140.0f * densityFactor );
		int w_gap= ( (int)( fSW / 2.0f ) - w_chk ) / 2;
		int h= (int)( 50.0f * densityFactor );
		
		LayoutParams fullLayoutParam= new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ); 
		LayoutParams titleLayoutParam= new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)( 30.0f * densityFactor ) );
		// Only the web row has a weight, so it takes the height left after the 30 dp title and the
		// 40 dp bottom row.
		LayoutParams webPageLayoutParam= new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 9.0f );
		LayoutParams bottomLayoutParam= new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)( 40.0f * densityFactor ) );
		LayoutParams webLayoutParam= new LinearLayout.LayoutParams( w_web, LayoutParams.MATCH_PARENT );
		LayoutParams gap5LayoutParam= new LinearLayout.LayoutParams( w5, LayoutParams.MATCH_PARENT );
		LayoutParams agreeLayoutParam= new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT );
		LayoutParams chkLayoutParam= new LinearLayout.LayoutParams( w_chk, LayoutParams.MATCH_PARENT );
		LayoutParams gapLayoutParam= new LinearLayout.LayoutParams( w_gap, LayoutParams.MATCH_PARENT );
		
		LinearLayout fullLayout= new LinearLayout( this );
		fullLayout.setLayoutParams( fullLayoutParam );
		fullLayout.setOrientation( LinearLayout.VERTICAL );
		
		LinearLayout titleLayout= new LinearLayout( this );
		titleLayout.setOrientation( LinearLayout.HORIZONTAL );
		titleLayout.setLayoutParams( titleLayoutParam );
		
		TextView title= new TextView( this );
		title.setText( R.string.title_terms_agree );
		title.setTextSize( 25.0f );
		title.setLayoutParams( agreeLayoutParam );
		title.setGravity( Gravity.CENTER );
		
		titleLayout.addView( title );
		fullLayout.addView( titleLayout );
		
		LinearLayout webPageLayout= new LinearLayout( this );
		webPageLayout.setOrientation( LinearLayout.HORIZONTAL );
		webPageLayout.setLayoutParams( webPageLayoutParam );
		webPageLayout.setPadding( 0, w5, 0, 0 );
		
		// 좌측 web 표시
		View gap5L= new View( this ); gap5L.setLayoutParams( gap5LayoutParam );
		webPageLayout.addView( gap5L );
		WebView tosweb= new WebView( this );
		tosweb.getSettings().setDefaultTextEncodingName( "UTF-8" );
		tosweb.loadUrl( "file:///android_asset/TermsOfService.html" );
		tosweb.setLayoutParams( webLayoutParam );
		webPageLayout.addView( tosweb );
		
		// 좌우측 사이의 5 간격
		View gap5= new View( this ); gap5.setLayoutParams( gap5LayoutParam );
		webPageLayout.addView( gap5 );
							
		// 우측 web 표시
		WebView priweb= new WebView( this );
		priweb.getSettings().setDefaultTextEncodingName( "UTF-8" );
		priweb.loadUrl( "file:///android_asset/PersonalInfomation.html" );
		priweb.setLayoutParams( webLayoutParam );
		webPageLayout.addView( priweb );
		
		fullLayout.addView( webPageLayout );
		
		LinearLayout bottomLayout= new LinearLayout( this );
		bottomLayout.setOrientation( LinearLayout.HORIZONTAL );
		bottomLayout.setLayoutParams( bottomLayoutParam );
		
		checkBoxes= new CheckBox[2];
		// Gap, checkbox, gap centres the first box in the left half (340 + 280 + 340 = 960 in the
		// example). The two gaps before the second box centre it in the right half, under the
		// second page.
		View gap= new View( this ); gap.setLayoutParams( gapLayoutParam );
		bottomLayout.addView( gap );
		checkBoxes[0]= new CheckBox( this );
		checkBoxes[0].setText( R.string.terms_agree );
		checkBoxes[0].setLayoutParams( chkLayoutParam );
		bottomLayout.addView( checkBoxes[0] );
		checkBoxes[0].setOnCheckedChangeListener( new TermsSecondCheckListener( this ) );
		
		View gap2= new View( this ); gap2.setLayoutParams( gapLayoutParam );
		bottomLayout.addView( gap2 );
		View gap3= new View( this ); gap3.setLayoutParams( gapLayoutParam );
		bottomLayout.addView( gap3 );
		
		checkBoxes[1]= new CheckBox( this );
		checkBoxes[1].setText( R.string.terms_agree );
		checkBoxes[1].setLayoutParams( chkLayoutParam );
		bottomLayout.addView( checkBoxes[1] );
		checkBoxes[1].setOnCheckedChangeListener( new TermsFirstCheckListener( this ) );
		
		fullLayout.addView( bottomLayout );	
		setContentView( fullLayout );
	}
	
	@Override
	protected void onDestroy()
	{
		// 이전 결과를 clear함.
		agreeResult= 0;
		
		super.onDestroy();
	}
	
	/*****************************************************************
	 * onBackPressed()
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// Going back reports RESULT_OK rather than 2, so a caller can tell leaving apart from
		// agreeing.
		setResult( RESULT_OK );
		finish();
	}
	
	/*****************************************************************
	 * getAgreeResult()
	 * 
	 * @return 동의 결과 (동의 전에는 0, 동의 후에는 2)
	 */
	public static int getAgreeResult()
	{
		return agreeResult;
	}
	
	/*****************************************************************
	 * onAgreementsChecked()
	 * 두 항목 모두 체크되었으면 결과 2로 종료한다.
	 */
	public void onAgreementsChecked()
	{
		// Both boxes are read on each call, so a single check or an uncheck does nothing. The form
		// finishes only once both are ticked, in either order.
		if ( checkBoxes[0].isChecked() && checkBoxes[1].isChecked() )
		{
			agreeResult= 2;
			// setResult comes before finish, so code 2 reaches the caller.
			setResult( 2 );
			finish();
		}
	}
}

/*
 * Shows GDPR consent dialogs on the main thread and records acceptance as a marker file named
 * "gdrp.dat" in the app's private file storage. The static entry points build an instance that
 * stores the activity in a static field shared by every instance. They then post one of three
 * Show*DialogTask runnables through a main-looper Handler. Those tasks create the Dialog and
 * attach touch and key listeners that call back into this instance's listener and dialog fields.
 * hasConsent, saveConsent and clearConsent share state only through whether that file exists.
 */
package com.evvolia.zombieking.main.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public class GdprDialog
{
//=========================================================================
//
//	Create / Destroy
//
//=========================================================================
	static Activity currentActivity = null;

	/**
	 * Tasks and saveConsent read this static field, so a new GdprDialog must be constructed before
	 * any later dialog is shown.
	 */
	public static void clearCurrentActivity()
	{
		currentActivity = null;
	}
	
	/**
	 * Each construction overwrites the static activity, so the most recently built instance
	 * decides which activity later dialogs attach to.
	 */
	public GdprDialog( Activity activity )
	{
		currentActivity = activity;
	}
	
//=========================================================================
//
//	Methods
//
//=========================================================================
	GdprListener listener = null;
	/**
	 * Assigned by whichever Show*DialogTask runs on the main thread, and null until that task has
	 * run.
	 */
	Dialog dialog = null;
	
	/**
	 * With stored consent it returns false and calls onConsentChanged(true) at once on the
	 * caller's thread. Otherwise it keeps the listener and returns true, and the OK dialog appears
	 * later.
	 */
	public boolean showIfNeeded( GdprListener listener )
	{
		if (hasConsent( currentActivity ) )
		{
			if ( listener != null )
				listener.onConsentChanged( true );
			return false;
		}
		else
		{
			this.listener = listener;
			// Posting to the main looper lets callers use this from any thread; the dialog is
			// built only when the main thread processes the message.
			new Handler( Looper.getMainLooper() ).post( new ShowOkDialogTask( this ) );
			return true;
		}
	}
	
	/**
	 * Unlike showIfNeeded, this shows the dialog whatever consent is stored, and it always returns
	 * true.
	 */
	public boolean showOkCancelDialog( GdprListener listener )
	{
		this.listener = listener;
		new Handler( Looper.getMainLooper() ).post( new ShowOkCancelDialogTask( this ) );
		return true;
	}
	
	public boolean showNoticeDialog( GdprListener listener )
	{
		this.listener = listener;
		new Handler( Looper.getMainLooper() ).post( new ShowNoticeDialogTask( this ) );
		return true;
	}

	
	/**
	 * Each static call creates a fresh instance, so listener and dialog belong to that call while
	 * currentActivity is shared.
	 */
	public static boolean showIfNeeded( Activity activity, GdprListener listener )
	{
		GdprDialog dlg = new GdprDialog( activity );
		
		return dlg.showIfNeeded( listener );
	}
	
	public static boolean showOkCancelDialog( Activity activity, GdprListener listener )
	{
		GdprDialog dlg = new GdprDialog( activity );
		
		return dlg.showOkCancelDialog( listener );
	}
	
	public static boolean showNoticeDialog( Activity activity, GdprListener listener )
	{
		GdprDialog dlg = new GdprDialog( activity );
		
		return dlg.showNoticeDialog( listener );
	}
	
//=========================================================================
//
//	Consent
//
//=========================================================================
	final void saveConsent()
	{
		// If the marker already exists nothing is written, but the listener is still told consent
		// is true.
		File file = currentActivity.getFileStreamPath( "gdrp.dat" );
		if ( file != null && file.isFile() )
		{
			if ( this.listener != null )
				this.listener.onConsentChanged( true );
			return;
		}
		
		FileOutputStream fos = null;
		try
		{
			// Only the file's existence is checked by hasConsent, so the single byte written is
			// just there to create it.
			fos = currentActivity.openFileOutput( "gdrp.dat", 0 );
			fos.write( 1 );
		}
		catch ( Exception e )
		{
			// A failed write is only logged, and the listener below is still notified with true.
			e.printStackTrace();
		}
		finally
		{
			if ( fos != null ) try { fos.close(); } catch ( Exception ignore ) {}
		}
		
		if ( this.listener != null )
			this.listener.onConsentChanged( true );
	}
	

	/**
	 * With no listener to report refusal to, the hosting activity is closed instead.
	 */
	final void decline()
	{
		if ( this.listener != null )
			this.listener.onConsentChanged( false );
		else
			currentActivity.finish();
	}
	
	/**
	 * A null activity, or a missing or non-regular file, counts as no consent.
	 */
	public static boolean hasConsent( Activity activity )
	{
		if ( activity != null )
		{
			File file = activity.getFileStreamPath( "gdrp.dat" );
			if ( file != null && file.isFile() )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Removing the marker makes the next showIfNeeded show the OK dialog again; the result of
	 * delete is not checked.
	 */
	public static void clearConsent( Activity activity )
	{
		if ( activity != null )
		{
			File file = activity.getFileStreamPath( "gdrp.dat" );
			if ( file != null && file.isFile() )
			{
				file.delete();
			}
		}
	}
}

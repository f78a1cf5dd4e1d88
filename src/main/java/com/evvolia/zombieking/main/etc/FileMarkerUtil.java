/*
 * Uses marker files in the app's private file area as persistent flags: a flag counts as set while
 * its file exists and is cleared by deleting the file.
 */
package com.evvolia.zombieking.main.etc;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;

public class FileMarkerUtil 
{
	public static void createMarker(Activity activity, String markerName) {
		File file = activity.getFileStreamPath(markerName);
		// The marker already exists, so nothing is rewritten.
		if (file != null && file.isFile()){
			return;
		}

		FileOutputStream fileOutputStream = null;

		try {
			// Mode 0 is Context.MODE_PRIVATE, and the single byte written only serves to make the
			// file exist.
			fileOutputStream = activity.openFileOutput(markerName, 0);
			fileOutputStream.write(1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			}
			catch(Exception e){

			}
		}
	}
	
	public static boolean hasMarker(Activity activity, String markerName) {
		File file = activity.getFileStreamPath(markerName);
		// Only a regular file counts, so a directory with that name gives false.
		if(file != null && file.isFile()) {
			return true;
		}
		return false;
	}
	
	public static boolean deleteMarker(Activity activity, String markerName) {
		File file = activity.getFileStreamPath(markerName);
		if(file != null) {
			// Returns false when no such file existed or it could not be removed.
			return file.delete();
		}
		return false;
	}
}

/*
 * Holds the static state shared by the progress-dialog classes: the activity, the built dialog,
 * its decor view and the immersive flags. showDelayed builds the dialog 100 ms later on the main
 * looper. showDialog and hideDialog post show and dismiss tasks to the activity's UI thread, and
 * release tears everything down.
 */
package com.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ProgressDialogHolder
{
    static Dialog dialog = null;
    static Activity activity = null;
    static View decorView = null;
    static int uiFlags = 0;

    private static int showCount = 0;

    public static void showDelayed(Activity act, int type)
    {
        activity = act;

        if ((true) && (true))
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DialogCreator(type), 100L);
        }
    }

    public static void release()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }

        activity = null;
        decorView = null;
        showCount = 0;
    }

    public static void showDialog()
    {
        // Only the first call after a hide or release posts a show task; later calls just raise
        // showCount.
        ++showCount;

        if ((showCount == 1) && (activity != null))
        {
            activity.runOnUiThread(new ShowDialogTask());
        }
    }

    public static void hideDialog()
    {
        if (showCount > 0)
        {
            if (activity != null)
            {
                activity.runOnUiThread(new HideDialogTask());
            }

            // Reset even when there is no activity, so the next showDialog posts again.
            showCount = 0;
        }
    }

    public static void restoreUiFlags(boolean visible)
    {
        if (visible)
        {
            if (decorView != null)
            {
                decorView.setSystemUiVisibility(uiFlags);
            }
        }
    }
}

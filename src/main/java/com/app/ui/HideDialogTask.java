/*
 * Runs on the UI thread and dismisses the shared progress dialog if one has been built; otherwise
 * it only logs.
 */
package com.app.ui;

import android.util.Log;

class HideDialogTask implements Runnable
{
    @Override
    public void run()
    {
        Log.e("ProgressBar", "forcedHide1");

        if (ProgressDialogHolder.dialog != null)
        {
            Log.e("ProgressBar", "forcedHide2");
            ProgressDialogHolder.dialog.dismiss();
        }
    }
}

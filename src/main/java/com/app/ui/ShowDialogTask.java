/*
 * Shows the shared progress dialog on the UI thread, if it has been built.
 */
package com.app.ui;

import android.util.Log;
import android.view.WindowManager;

class ShowDialogTask implements Runnable
{
    @Override
    public void run()
    {
        Log.e("ProgressBar", "show1");

        if (ProgressDialogHolder.dialog != null)
        {
            Log.e("ProgressBar", "show2");
            // Shows the window while it is not focusable and reapplies its decor view's current
            // system UI visibility. Focusability is restored afterward so the dialog can receive
            // volume keys.
            ProgressDialogHolder.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            ProgressDialogHolder.dialog.show();
            ProgressDialogHolder.dialog.getWindow().getDecorView().setSystemUiVisibility(ProgressDialogHolder.dialog.getWindow().getDecorView().getSystemUiVisibility());
            ProgressDialogHolder.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

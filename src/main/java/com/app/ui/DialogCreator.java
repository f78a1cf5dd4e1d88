/*
 * Builds the shared progress dialog on the main thread and stores it in ProgressDialogHolder for
 * the later show, hide and flag-restore steps. The decor view and a set of immersive system UI
 * flags are stored there too. The dialog is untitled, not cancellable, transparent, undimmed and
 * bottom-aligned. It holds one indeterminate ProgressBar and routes volume keys through
 * VolumeKeyListener.
 */
package com.app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

class DialogCreator implements Runnable
{
    private final int style;

    DialogCreator(int style)
    {
        this.style = style;
    }

    @Override
    public void run()
    {
        // Nothing is built if ProgressDialogHolder.release cleared the activity during the 100 ms
        // before this task runs.
        if (ProgressDialogHolder.activity != null)
        {
            ProgressDialogHolder.dialog = new Dialog(ProgressDialogHolder.activity);

            if (ProgressDialogHolder.dialog != null)
            {
                final Dialog dialog = ProgressDialogHolder.dialog;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setGravity(Gravity.BOTTOM);

                final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

                // Style 2, which ProgressBarManager.show uses, lifts the bottom-aligned window by
                // 160 px. Style 1 centres it, and any other style leaves it at the bottom edge.
                if (this.style == 2)
                {
                    params.y = 160;
                }
                else if (this.style == 1)
                {
                    params.gravity = Gravity.CENTER;
                }

                dialog.getWindow().setAttributes(params);

                // Volume keys pressed while the dialog has focus go to VolumeKeyListener, which
                // adjusts the music stream.
                dialog.setOnKeyListener(new VolumeKeyListener(DialogCreator.this));

                final ProgressBar progressBar = new ProgressBar(ProgressDialogHolder.activity, null, android.R.attr.progressBarStyleInverse);
                dialog.addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                dialog.hide();

                // The flags are only computed here; ProgressDialogHolder.restoreUiFlags applies
                // them to this decor view when the UI is made visible. Each SDK check adds a flag
                // only on versions that define it, so KitKat and later get all three.
                ProgressDialogHolder.decorView = dialog.getWindow().getDecorView();
                ProgressDialogHolder.uiFlags = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    ProgressDialogHolder.uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    ProgressDialogHolder.uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    ProgressDialogHolder.uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
            }
        }
    }
}

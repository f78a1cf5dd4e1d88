/*
 * Reference-counts requests for the progress spinner and turns the count into single show and hide
 * calls on ProgressDialogHolder. start raises the count and steps at once. stop only lowers it, so
 * the dialog hides on the next step call after the count reaches zero. The showing and hidden
 * flags make step call showDialog once per rise from zero and hideDialog once per fall to zero.
 */
package com.app.ui;

import android.app.Activity;
import android.util.Log;

public class ProgressBarManager
{
    private static ProgressBarManager instance = null;
    private int count;
    private boolean showing;
    private boolean hidden;

    private ProgressBarManager()
    {
        super();
    }

    public static ProgressBarManager getInstance()
    {
        if (instance == null)
        {
            instance = new ProgressBarManager();
        }

        return instance;
    }

    /**
     * Drops the singleton, so the next getInstance starts with a zero count and cleared flags, and
     * dismisses the dialog.
     */
    public static void reset()
    {
        instance = null;
        ProgressDialogHolder.release();
    }

    public static void show(Activity act)
    {
        ProgressDialogHolder.showDelayed(act, 2);
    }

    public static void showWithMode(Activity act, int mode)
    {
        ProgressDialogHolder.showDelayed(act, mode);
    }

    public boolean isVisible()
    {
        return this.count > 0;
    }

    public void start()
    {
        Logger.debug("Progressbar", "startProgressBar()");

        this.count += 1;
        this.step();
    }

    public void stop()
    {
        Log.e("Progressbar", "stopProgressBar()");

        // Clamped so that extra stop calls cannot leave a negative count that later start calls
        // would have to pay off.
        this.count -= 1;

        if (this.count < 0)
        {
            this.count = 0;
        }
    }

    public void forceStop()
    {
        Log.e("ProgressBar", "forcedStopProgessBar()");

        this.count = 0;
        // Clearing hidden lets the next step call hideDialog even if the dialog is already hidden.
        this.hidden = false;
    }

    public void step()
    {
        // Example: start, start gives count 2 and one showDialog; stop, stop brings it to 0, and
        // the next step hides once.
        if (this.count >= 1)
        {
            if (!this.showing)
            {
                Log.e("ProgressBar", "stepProgressBar() bShowProgressBar == false");
                ProgressDialogHolder.showDialog();

                this.showing = true;
                this.hidden = false;
            }
        }
        else if (this.count == 0 && !this.hidden)
        {
            Log.e("ProgressBar", "stepProgressBar() bHideProgressBar == false");
            ProgressDialogHolder.hideDialog();

            this.hidden = true;
            this.showing = false;
        }
    }

    public void setUiVisible(boolean visible)
    {
        ProgressDialogHolder.restoreUiFlags(visible);
    }
}

/*
 * Handles volume keys while the progress dialog has focus by adjusting the music stream and
 * showing the system volume UI. Both the press and the release of a volume key are consumed, but
 * only the press changes the volume. Other keys return false and get default handling.
 */
package com.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

class VolumeKeyListener implements DialogInterface.OnKeyListener
{
    final DialogCreator owner;

    VolumeKeyListener(DialogCreator owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
        {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
            {
                return true;
            }

            // Needs ProgressDialogHolder.activity, which release sets to null.
            final AudioManager manager = (AudioManager)ProgressDialogHolder.activity.getSystemService(Context.AUDIO_SERVICE);

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            {
                Logger.debug("TEST", "onKeyDown()1");
                manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
            else
            {
                Logger.debug("TEST", "onKeyDown()2");
                manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }

            return true;
        }
        else
        {
            return false;
        }
    }
}

/*
 * Plays short effects through one SoundPool and longer tracks through per-resource MediaPlayers,
 * keeping every SoundHandle in a SparseArray keyed by resource id. init must run first: it
 * rebuilds the pool and map, and most methods return early or -1 while the map is null. load
 * registers pooled effects; an id not yet in the map is loaded as media when played. Effect volume
 * is scaled by soundVolume at play time, media volume by musicVolume at play time and again in
 * setVolumes.
 */
package com.engine.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseArray;

public class SoundManager {
   private static SoundPool soundPool;
   static SparseArray sounds;
   private static Context context;
   private static float soundVolume;
   private static float musicVolume;

   @SuppressWarnings("deprecation")
   public static void init(Context ctx, int maxSounds) {
      // Calling release first lets init run again: the old pool, handles and map are discarded
      // before new ones are made.
      release();
      context = ctx;
      soundVolume = 1f;
      musicVolume = 1f;
      // SoundPool.Builder and AudioAttributes exist only from Lollipop, so older devices use the
      // deprecated constructor on the music stream.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         AudioAttributes aa = (new AudioAttributes.Builder())
               .setUsage(AudioAttributes.USAGE_GAME).setContentType(
                     AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
         soundPool = (new SoundPool.Builder()).setAudioAttributes(aa)
               .setMaxStreams(maxSounds).build();
      } else {
         soundPool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 0);
      }
      // The listener reads SoundManager.sounds to match the loaded pool id to its handle.
      soundPool.setOnLoadCompleteListener(new SoundLoadListener());

      if (sounds == null) {
         sounds = new SparseArray();
      }

   }// init

   public static void release() {
      // Media is paused before the players are stopped and released below.
      pauseAll();

      if (soundPool != null) {
         soundPool.release();
         soundPool = null;
      }// if soundPool

      context = null;
      if (sounds != null) {
         int i, c = sounds.size();
         SoundHandle sound;

         for (i = 0; i < c; i++) {
            sound = (SoundHandle) sounds.valueAt(i);
            if (sound != null) {
               sound.release();
            }
         }
         sounds.clear();
         sounds = null;
      }// if sounds
   }// release

   public static void releaseFinished() {
      if (sounds != null) {
         int i, c = sounds.size();
         SoundHandle sound;

         for (i = 0; i < c; i++) {
            try {
               sound = (SoundHandle) sounds.valueAt(i);
               if (sound != null) {
                  // Every media handle is released, playing or not; i is stepped back after
                  // removal, and exceptions are swallowed so one failing entry does not end the
                  // pass.
                  if (sound.getType() == SoundHandle.Media) {
                     sound.release();
                     sounds.remove(sound.getResId()); // remove sound from list
                     i--;
                  }
               }
            } catch (Exception ex) {
            }
         }
      } // if sounds
   }// releaseFinished

   private static void releaseStopped() {
      if (sounds != null) {
         int i, c = sounds.size();
         SoundHandle sound;

         for (i = 0; i < c; i++) {
            try {
               sound = (SoundHandle) sounds.valueAt(i);
               if (sound != null) {
                  if (sound.getType() == SoundHandle.Media
                        && sound.getPlayer() != null) {
                     // Unlike releaseFinished, only media whose player has stopped is freed, so
                     // tracks still playing keep running.
                     if (!sound.getPlayer().isPlaying()) {
                        sound.release();
                        sounds.remove(sound.getResId()); // remove sound from list
                        i--;
                     }
                  }
               }
            } catch (Exception ex) {
            }
         }

      } // if sounds != null
   }// releaseStopped

   public static int play(int resId, boolean repeat) {
      // Plays at half volume, before the global scale is applied.
      return playWithVolume(resId, repeat, 0.5f);
   }// play

   /**
    * playWithVolume
    * 
    * @param id
    *           - id of sound to play
    * @param repeat
    * @param vol
    *           - volume of sound on range of 0-1 where 1 is the max
    * @return id of the sound, returns -1 if the sound system is not initialized
    */
   public static int playWithVolume(int id, boolean repeat, float vol) {
      if (sounds == null) {
         return -1;
      }

      // Clamp to 0..1; a requested 1.5 plays as 1.
      if (vol > 1f) {
         vol = 1f;
      } else if (vol < 0f) {
         vol = 0f;
      }

      SoundHandle h = (SoundHandle) sounds.get(id);
      if (h == null) {
         // An id with no handle is taken as media: stopped players are freed first, then a new
         // MediaPlayer is created for it.
         releaseStopped();
         h = loadMedia(id);
      } else {
         if (h.getType() == SoundHandle.Media) {
            try {
               // A replayed track restarts from the beginning rather than resuming.
               h.getPlayer().seekTo(0);
            } catch (Exception ex) {
            }
         }
      }

      h.setVolume(vol);
      if (h.getType() == SoundHandle.Sound) {
         // With vol 0.5 and soundVolume 0.8, both channels play at 0.4.
         float v = (vol * soundVolume); // adjust volume by sound volume
         // Priority 1, no loop and normal rate; the SoundPool stream id, not the handle id, goes
         // back to the caller.
         return soundPool.play(h.getPoolId(), v, v, 1, 0, 1.0f);
      } else {
         try {
            float v = (vol * musicVolume); // adjust volume by music volume
            MediaPlayer player = h.getPlayer();
            player.setVolume(v, v);
            player.setLooping(repeat);
            player.start();
         } catch (Exception ex) {
         }
         // For media the caller gets the handle id, which pauseSound matches against.
         return h.getId();
      }
   }// playWithVolume

   public static void pauseAll() {
      // Only media players are paused; pool streams keep playing.
      pauseMedia();
   }// pauseAll

   public static void pauseMedia() {
      if (sounds == null) {
         return;
      }

      int i, c = sounds.size();
      SoundHandle h;

      for (i = 0; i < c; i++) {
         h = (SoundHandle) sounds.valueAt(i);
         if (h == null) {
            continue;
         }

         if (h.getType() == SoundHandle.Media) {
            try {
               h.getPlayer().pause();
            } catch (Exception ex) {
            }
         }
      }
   }// pauseMedia

   public static void pauseSound(int id) {
      if (sounds == null) {
         return;
      }

      int i, c = sounds.size();
      SoundHandle h;

      for (i = 0; i < c; i++) {
         h = (SoundHandle) sounds.valueAt(i);
         if (h == null) {
            continue;
         }

         // id is the handle id returned by playWithVolume for media, not the resource id.
         if (h.getType() == SoundHandle.Media && h.getId() == id) {
            try {
               h.getPlayer().pause();
            } catch (Exception ex) {
            }
         }
      }
   }// pauseSound

   public static void setVolumes(float sv, float mv) {
      soundVolume = sv;
      musicVolume = mv;

      if (sounds != null) {
         int i, c = sounds.size();
         SoundHandle h;

         for (i = 0; i < c; i++) {
            h = (SoundHandle) sounds.valueAt(i);
            if (h == null) {
               continue;
            }

            // Pool effects need no update here since their volume is applied when played; a media
            // handle stored at 0.5 with mv 0.8 is set to 0.4.
            switch (h.getType()) {
            case SoundHandle.Media:
               try {
                  float v = (h.getVolume() * musicVolume);
                  MediaPlayer player = h.getPlayer();
                  player.setVolume(v, v);
               } catch (Exception ex) {
               }
               break;
            default:
               break;
            }
         }
      }
   }// setVolumes

   public static SoundHandle load(int resId) {
      SoundHandle h = null;

      // Returns null before init; a resource already registered, as either type, is returned as is
      // instead of being loaded twice.
      if (sounds != null) {
         h = (SoundHandle) sounds.get(resId);
         if (h == null) {
            // Priority 1; the sample loads asynchronously and the listener is told when it
            // completes.
            int poolId = soundPool.load(context, resId, 1);
            h = new SoundHandle(poolId, resId);
            sounds.put(resId, h);
         }
      }

      return h;
   }

   private static SoundHandle loadMedia(int resId) {
      SoundHandle h = null;

      if (sounds != null) {
         h = (SoundHandle) sounds.get(resId);
         if (h == null) {
            // MediaPlayer.create prepares the player for the resource using the stored context.
            h = new SoundHandle(MediaPlayer.create(context, resId), resId);
            sounds.put(resId, h);
         }
      }

      return h;
   }
}

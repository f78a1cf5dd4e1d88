/*
 * Describes one sound, either a SoundPool entry (Sound, known by poolId) or a MediaPlayer (Media,
 * poolId -1), with its resource id and a requested volume kept unscaled so the manager can reapply
 * the global volume.
 */
package com.engine.util;

import android.media.MediaPlayer;

public class SoundHandle {
   public final static int Sound = 0;
   public final static int Media = 1;
   /**
    * Shared counter; each new handle of either type takes the next value, starting at 1.
    */
   private static int nextId = 1;

   private int id; // unique id for our sound
   private int resId; // resource id of our sound
   private int type; // type of sound (sound or media)
   private int poolId; // our sound pool id
   private boolean loaded; // whether sound is loaded or not
   private float volume; // volume of sound
   private boolean looping;

   private MediaPlayer player;

   public SoundHandle(int poolId, int resId) {
      this.type = Sound;
      this.id = nextId++;
      this.resId = resId;
      this.loaded = false;
      this.volume = 1f;
      this.poolId = poolId;
      this.player = null;
      this.looping = false;
   }

   public SoundHandle(MediaPlayer player, int resId) {
      this.type = Media;
      this.id = nextId++;
      this.resId = resId;
      this.loaded = false;
      this.volume = 1f;
      this.poolId = -1;
      this.player = player;
      this.looping = false;
   }

   /**
    * Only Media handles hold a player; it is stopped before release and nulled so a second call
    * does nothing.
    */
   public void release() {
      if (player != null) {
         player.stop();
         player.release();
         player = null;
      }
   }

   public int getId() {
      return id;
   }

   public int getType() {
      return type;
   }

   public int getPoolId() {
      return poolId;
   }

   public MediaPlayer getPlayer() {
      return player;
   }

   public int getResId() {
      return resId;
   }

   public void setVolume(float volume) {
      this.volume = volume;
   }

   public float getVolume() {
      return volume;
   }

   public void setLooping(boolean looping) {
      this.looping = looping;
   }
}

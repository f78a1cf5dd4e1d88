/*
 * Called by SoundPool when a load finishes; on status 0 it finds the first handle in
 * SoundManager.sounds whose poolId matches the loaded sample and marks it looping.
 */
package com.engine.util;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
   @Override
   public void onLoadComplete(SoundPool pool, int id, int status) {
      // A non-zero status means the load failed, so no handle is touched.
      if (status != 0) {
         return;
      }

      if (SoundManager.sounds != null) {
         int i, c = SoundManager.sounds.size();
         SoundHandle h;

         for (i = 0; i < c; i++) {
            h = (SoundHandle) SoundManager.sounds.valueAt(i);
            if (h == null) {
               continue;
            }

            if (h.getPoolId() == id) {
               h.setLooping(true);
               return;
            }
         }

      } // if sounds != null

   }// onLoadComplete
}

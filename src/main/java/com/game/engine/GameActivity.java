package com.game.engine;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;

/**
 * Base activity for the game
 */
public class GameActivity extends Activity {

  // Static counter to avoid multiple instances
  private static int instanceCount = 0;

  // Game view
  private SensorGLView gameView;
  private GameRenderer renderer;

  // System locks held while the activity is resumed
  private PowerManager.WakeLock wakeLock;
  private WifiManager.WifiLock wifiLock;

  /**
   * Initializes the game view with the provided renderer
   * 
   * @param renderer The game renderer to use
   * @param useDepth Whether to enable depth buffer
   */
  public void initView(GameRenderer renderer, boolean useDepth) {
    // Until this runs, gameView is null and the lifecycle methods skip it.
    this.renderer = renderer;
    gameView = createGameView(renderer, useDepth);
    setContentView(gameView);
  }

  /**
   * Creates a SensorGLView with the specified settings
   * 
   * @param renderer The game renderer to use
   * @param useDepth Whether to enable depth buffer
   * @return Configured SensorGLView
   */
  private SensorGLView createGameView(GameRenderer renderer, boolean useDepth) {
    SensorGLView view = new SensorGLView(
        this,
        this,
        useDepth,
        false,
        false,
        renderer);

    // Frames are drawn only when a render is requested, not continuously.
    view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Finish any instance beyond the first
    instanceCount++;
    // The count is static and is incremented before a duplicate finishes, so that duplicate's
    // onDestroy() decrement keeps the count balanced.
    if (instanceCount > 1) {
      finish();
    } else {
      wakeLock = null;
      wifiLock = null;
    }
  }

  @Override
  protected void onResume() {
    // Drops any leftover lock so at most one wake lock is held.
    if (wakeLock != null) {
      wakeLock.release();
    }
    wakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE))
        .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakelock");
    wakeLock.acquire();

    if (wifiLock != null) {
      wifiLock.release();
    }

    WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
    wifiLock = wifi.createWifiLock("wifilock");
    // Reference counted: each acquire() needs its own release(). The single acquire per resume is
    // matched in onPause().
    wifiLock.setReferenceCounted(true);
    wifiLock.acquire();

    super.onResume();

    if (gameView != null) {
      gameView.onResume();
    }
  }

  @Override
  protected void onPause() {
    if (wakeLock != null) {
      wakeLock.release();
      // Nulled so the checks in onResume() do not release it a second time.
      wakeLock = null;
    }

    if (wifiLock != null) {
      wifiLock.release();
      wifiLock = null;
    }

    super.onPause();

    if (gameView != null) {
      gameView.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    if (gameView != null) {
      gameView.release();
      gameView = null;
    }

    super.onDestroy();

    instanceCount--;
  }

  /**
   * The back key goes to the actor tree (GameRenderer.sendBackKey); onBackPressed is what
   * GameRenderer.finishGame() uses to leave.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && renderer != null) {
      renderer.sendBackKey();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    if (gameView != null) {
      // The renderer is torn down before the default back handling runs.
      gameView.destroyRenderer();
    }
    super.onBackPressed();
  }
}

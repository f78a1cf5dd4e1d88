/*
 * Keeps static BGM and sound-effect volumes and plays menu sounds through the engine's
 * SoundManager, keyed by resource ids. The mute and unmute methods change one volume and then push
 * both to SoundManager together. applyDefaultVolume and clearVolumes only change the stored
 * fields, so their values reach SoundManager at the next mute or unmute call.
 */
package com.game.main.common;

import com.engine.util.SoundManager;
import com.game.app.MenuResources;

public class SoundPlayer
{
  private static float bgmVolume;
  private static float seVolume;
  /**
   * Holds the id that SoundManager.playWithVolume returns for the menu BGM. resetBgmId and
   * clearVolumes set it back to 0.
   */
  private static int currentBgmId;
  public static final int BGM_MENU = MenuResources.menu_bgm;

  public static final int SE_SELECT = MenuResources.menu_select;
  public static final int SE_CHASH = MenuResources.menu_chash;
  public static final int SE_GACHA_BACK = MenuResources.menu_gacha_back;
  public static final int SE_GACHA = MenuResources.menu_gacha;
  public static final int SE_LEVELUP = MenuResources.menu_levelup;
  public static final int SE_REDORANGE_LOGO = MenuResources.menu_redorange_logo;
  public static final int SE_UPGRADE_SUCCESS = MenuResources.menu_upgrade_success;
  public static final int SE_CLICK = MenuResources.menu_click;
  public static final int SE_BUY = MenuResources.menu_buy;

  public static void applyDefaultVolume() {
    bgmVolume = 0.5F;
    seVolume = 0.5F;
    resetBgmId();
  }

  public static void clearVolumes() {
    bgmVolume = 0F;
    seVolume = 0F;
    currentBgmId = 0;
  }

  /**
   * Calls SoundManager.load on each of the nine effect ids in turn. No stop call is made here.
   */
  public static void stopSeAll() {
    SoundManager.load(SE_SELECT);
    SoundManager.load(SE_CHASH);
    SoundManager.load(SE_GACHA_BACK);
    SoundManager.load(SE_GACHA);
    SoundManager.load(SE_LEVELUP);
    SoundManager.load(SE_REDORANGE_LOGO);
    SoundManager.load(SE_UPGRADE_SUCCESS);
    SoundManager.load(SE_CLICK);
    SoundManager.load(SE_BUY);
  }

  public static void stopBgm() {
    SoundManager.pauseAll();
  }

  /**
   * Both volumes are passed on every call, so an effect volume set to 0 by muteSe stays 0 while
   * the BGM volume changes.
   */
  public static void muteBgm() {
    bgmVolume = 0F;
    SoundManager.setVolumes(bgmVolume, seVolume);
  }

  public static void unmuteBgm() {
    bgmVolume = 0.5F;
    SoundManager.setVolumes(bgmVolume, seVolume);
  }

  public static void muteSe() {
    seVolume = 0F;
    SoundManager.setVolumes(bgmVolume, seVolume);
  }

  public static void unmuteSe() {
    seVolume = 0.5F;
    SoundManager.setVolumes(bgmVolume, seVolume);
  }

  public static void resetBgmId() {
    currentBgmId = 0;
  }

  // The menu BGM loops; every other sound plays once.
  public static void playSound(int soundId)
  {
    if (soundId == BGM_MENU) {
      currentBgmId = SoundManager.playWithVolume(soundId, true, 5.0F);
    }
    else
      SoundManager.play(soundId, false);
  }
}

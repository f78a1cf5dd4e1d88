/*
 * A DataRecord holding one player's profile values: an enabled flag, play and update times, two
 * names, a rank, a secondary id and an image Uri. Both constructors go through setAll. copyFrom
 * takes the values from another instance, and release drops three of the reference fields.
 */
package com.game.main.option;

import android.net.Uri;
import com.game.data.DataRecord;

public class GameOption extends DataRecord
{
  private boolean enabled;
  private long playTime;
  private long lastPlayed;
  private String nickname;
  private String playerName;
  private int rank;
  private String secondaryId;
  private Uri imageUri;
  private long updatedAt;

  public GameOption()
  {
    setAll(false, 0L, 0L, null, null, 0, null, null, 0L);
  }

  public GameOption(boolean enabled, long playTime, long lastPlayed, String nickname, String playerName, int rank, String secondaryId, Uri imageUri, long updatedAt) {
    setAll(enabled, playTime, lastPlayed, nickname, playerName, rank, secondaryId, imageUri, updatedAt);
  }

  /**
   * Primitive fields are always overwritten. A null string or Uri leaves the current field
   * unchanged instead of clearing it, so after the no-argument constructor those fields stay null.
   * Non-null strings are stored as new String copies.
   */
  public void setAll(boolean enabled, long playTime, long lastPlayed, String nickname, String playerName, int rank, String secondaryId, Uri imageUri, long updatedAt)
  {
    this.enabled = enabled;
    this.playTime = playTime;
    this.lastPlayed = lastPlayed;

    if (nickname != null) this.nickname = new String(nickname);
    if (playerName != null) this.playerName = new String(playerName);

    this.rank = rank;

    if (secondaryId != null) this.secondaryId = new String(secondaryId);
    if (imageUri != null) this.imageUri = imageUri;

    this.updatedAt = updatedAt;
  }

  @Override
  public void release()
  {
    this.playerName = null;
    this.secondaryId = null;
    this.imageUri = null;
  }

  // Copies every value from src; a missing player name becomes "PLAYER".
  public void copyFrom(GameOption src) {
    // A null src leaves this object unchanged. A null nickname, secondaryId or imageUri in src
    // keeps this object's current value for that field.
    if (src != null) {
      this.enabled = src.isEnabled();
      this.playTime = src.getPlayTime();
      this.lastPlayed = src.getLastPlayed();

      if (src.getNickname() != null) this.nickname = new String(src.getNickname());

      if (src.getPlayerName() != null)
        this.playerName = new String(src.getPlayerName());
      else {
        this.playerName = new String("PLAYER");
      }

      this.rank = src.getRank();

      if (src.getSecondaryId() != null) this.secondaryId = new String(src.getSecondaryId());
      if (src.getImageUri() != null) this.imageUri = src.getImageUri();

      this.updatedAt = src.getUpdatedAt();
    }
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setPlayTime(long playTime) {
    this.playTime = playTime;
  }

  public long getPlayTime() {
    return this.playTime;
  }

  public long getLastPlayed() {
    return this.lastPlayed;
  }

  public void setLastPlayed(long lastPlayed) {
    this.lastPlayed = lastPlayed;
  }

  public String getNickname() {
    return this.nickname;
  }

  public String getPlayerName() {
    return this.playerName;
  }

  public int getRank() {
    return this.rank;
  }

  public String getSecondaryId() {
    return this.secondaryId;
  }

  public Uri getImageUri() {
    return this.imageUri;
  }

  public long getUpdatedAt() {
    return this.updatedAt;
  }
}

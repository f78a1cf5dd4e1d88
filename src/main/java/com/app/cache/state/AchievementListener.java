/*
 * Receives each achievement level that AchievementManager.flush hands on.
 */
package com.app.cache.state;

public interface AchievementListener {
    void onAchievement(Achievement achievement);
}

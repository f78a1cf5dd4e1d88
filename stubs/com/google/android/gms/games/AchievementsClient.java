// Stand-in for the Play Games class AchievementsClient: achievement states kept in memory per player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    static final int STATE_UNLOCKED = 0;
    static final int STATE_REVEALED = 1;

    /**
     * States live only in process memory and vanish when the process ends; the real service keeps
     * them on its servers.
     */
    private static final Map<String, Map<String, Integer>> states = new HashMap<>();
    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    private Map<String, Integer> mine() {
        synchronized (states) {
            return states.computeIfAbsent(account.getId(), k -> new HashMap<>());
        }
    }

    /**
     * Any id is accepted here; the real service rejects unknown achievements.
     */
    public Task<Void> unlockImmediate(String id) {
        return Games.answer(account, () -> {
            mine().put(id, STATE_UNLOCKED);
            return null;
        });
    }

    public Task<Void> revealImmediate(String id) {
        return Games.answer(account, () -> {
            mine().putIfAbsent(id, STATE_REVEALED);
            return null;
        });
    }

    /** The screen's intent lists the unlocked and the revealed achievements. */
    public Task<Intent> getAchievementsIntent() {
        return Games.answer(account, () -> {
            ArrayList<String> unlocked = new ArrayList<>();
            ArrayList<String> revealed = new ArrayList<>();
            for (Map.Entry<String, Integer> e : mine().entrySet()) {
                (e.getValue() == STATE_UNLOCKED ? unlocked : revealed).add(e.getKey());
            }
            return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                    .putStringArrayListExtra("unlocked", unlocked)
                    .putStringArrayListExtra("revealed", revealed);
        });
    }
}

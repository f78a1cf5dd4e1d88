// Stand-in for the Play Games class LeaderboardsClient: submitted scores kept in memory and ranked per time span.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    /**
     * Scores are shared by every account in this process and lost when it ends; the real scores
     * live on the service's servers.
     */
    private static final Map<String, List<LeaderboardScore>> submissions = new HashMap<>();
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        return Games.answer(account, () -> {
            synchronized (submissions) {
                // Any leaderboard id is accepted and every submission is stored, and the
                // submission data returned is empty, unlike the real result, which describes the
                // new bests.
                submissions.computeIfAbsent(leaderboardId, k -> new ArrayList<>())
                        .add(new LeaderboardScore(0, score, System.currentTimeMillis(), new Player(account)));
            }
            return new ScoreSubmissionData();
        });
    }

    /** Up to maxResults ranked scores around the player's own (the top ones when the player has none). */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        // The collection and forceReload arguments are ignored, and every variant is reported as
        // public, whereas the real call loads the collection asked for.
        return Games.answer(account, () -> {
            List<LeaderboardScore> ranked = ranking(leaderboardId, span);
            int mine = indexOf(ranked, account.getId());
            int from = Math.max(0, Math.min(mine - maxResults / 2, ranked.size() - maxResults));
            List<LeaderboardScore> page = ranked.subList(from, Math.min(ranked.size(), from + maxResults));
            ArrayList<LeaderboardVariant> variants = new ArrayList<>();
            for (int s = LeaderboardVariant.TIME_SPAN_DAILY; s <= LeaderboardVariant.TIME_SPAN_ALL_TIME; s++) {
                List<LeaderboardScore> all = ranking(leaderboardId, s);
                int i = indexOf(all, account.getId());
                variants.add(new LeaderboardVariant(s, LeaderboardVariant.COLLECTION_PUBLIC, all.size(),
                        i < 0 ? null : all.get(i)));
            }
            return new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(new ArrayList<>(page)),
                    new Leaderboard(variants)));
        });
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Games.answer(account, () -> new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    private static int indexOf(List<LeaderboardScore> ranked, String playerId) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolder().getPlayerId().equals(playerId)) {
                return i;
            }
        }
        return -1;
    }

    /** Each player's best score submitted within the span, highest first (earlier first on a tie), ranked from 1. */
    private static List<LeaderboardScore> ranking(String leaderboardId, int span) {
        Calendar c = Calendar.getInstance();
        if (span == LeaderboardVariant.TIME_SPAN_WEEKLY) {
            // The game's week (its week of year 17 hours back) turns on the week's first day at 17:00.
            c.add(Calendar.HOUR_OF_DAY, -17);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (span == LeaderboardVariant.TIME_SPAN_WEEKLY) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            c.add(Calendar.HOUR_OF_DAY, 17);
        }
        long since = span == LeaderboardVariant.TIME_SPAN_ALL_TIME ? Long.MIN_VALUE : c.getTimeInMillis();
        Map<String, LeaderboardScore> best = new HashMap<>();
        synchronized (submissions) {
            for (LeaderboardScore s : submissions.getOrDefault(leaderboardId, new ArrayList<>())) {
                LeaderboardScore b = best.get(s.getScoreHolder().getPlayerId());
                if (s.getTimestampMillis() >= since && (b == null || s.getRawScore() > b.getRawScore())) {
                    best.put(s.getScoreHolder().getPlayerId(), s);
                }
            }
        }
        List<LeaderboardScore> sorted = new ArrayList<>(best.values());
        sorted.sort((a, b) -> a.getRawScore() != b.getRawScore() ? Long.compare(b.getRawScore(), a.getRawScore())
                : Long.compare(a.getTimestampMillis(), b.getTimestampMillis()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (LeaderboardScore s : sorted) {
            ranked.add(new LeaderboardScore(ranked.size() + 1, s.getRawScore(), s.getTimestampMillis(), s.getScoreHolder()));
        }
        return ranked;
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;
        private final Leaderboard leaderboard;

        LeaderboardScores(LeaderboardScoreBuffer scores, Leaderboard leaderboard) {
            this.scores = scores;
            this.leaderboard = leaderboard;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public Leaderboard getLeaderboard() {
            return leaderboard;
        }

        public void release() {
            scores.release();
        }
    }
}

// Stand-in for the Play Games class ScoreSubmissionData: the answer to a score submission (callers read nothing from it).
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
}

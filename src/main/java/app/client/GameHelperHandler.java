/*
 * Keeps sign-in, Play Games calls and the weekly reward state for the game behind one shared
 * object. Each load or submit method first records its callback in a field. It then either answers
 * at once with an empty or false result (when signed out, or for survival and PvP submits, inside
 * the event window), or starts a Games task and passes this handler to a small listener class that
 * finishes the work. Reward methods copy leaderboard results into GameState, roll the weekly state
 * over, then persist through DataStoreHandler. Cloud saves alternate between two snapshot slots,
 * and saveSnapshot writes only while snapshotLoaded is true.
 */
package app.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.game.main.option.GameOption;
import com.app.ui.TimeUtil;
import com.app.ui.DateUtils;
import com.app.ui.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.SnapshotsClient.SnapshotConflict;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Process-wide singleton for one Activity that wraps the sign-in helper, achievements,
 * leaderboards and cloud snapshots. It also receives sign-in callbacks and forwards them to the
 * listener set through signIn.
 */
public class GameHelperHandler implements SignInListener
{
	/**
	 * Shared instance. getInstance fills it once and release clears it, so a later getInstance
	 * with a different activity still returns the handler bound to the first activity until
	 * release runs.
	 */
	private static GameHelperHandler instance = null;
	private final String logTag = "GameHelperHandler";
	
	/**
	 * Used for Games clients, toasts and startActivityForResult; the listener classes in this
	 * package read it directly, and reset sets it to null.
	 */
	Activity activity;
	SignInHelper gameHelper;
	Player player;
	/**
	 * Receives forwarded sign-in results. SignInRunnable sets it when the delayed task posted by
	 * signIn runs, not when signIn is called.
	 */
	private SignInListener listener;
	
	private StateListener stateListener;
	
	/**
	 * Callback fields hold the caller of the latest load call so the asynchronous listener classes
	 * can answer it; each new load call replaces the previous value.
	 */
	SnapshotCallback snapshotCallback;
	
	/**
	 * One callback per board and request kind: the Leaderboard-named ones serve the single-entry
	 * player lookups (max results 1), the Ranking-named ones the ten-entry lists (max results 10).
	 */
	LeaderboardCallback survivalLeaderboardCallback;
	ScoreCallback pvpLeaderboardCallback;
	RankCallback stageLeaderboardCallback;
	
	EventCallback survivalRankingCallback;
	StatusCallback pvpRankingCallback;
	DoneCallback stageRankingCallback;
	
	/**
	 * Set from outside through the setters and reset to false by the matching clear method.
	 */
	boolean stageRankingLoaded;
	boolean survivalRankingLoaded;
	boolean pvpRankingLoaded;
	
	/**
	 * Null until filled elsewhere; every element must be non-null, since the clear methods call
	 * clear on each one.
	 */
	GameOption stageRankings[];
	GameOption survivalRankings[];
	GameOption pvpRankings[];
	
	/**
	 * Per-mode data objects returned by the getters; reset clears them in place before dropping
	 * them.
	 */
	GameOption stageData;
    GameOption survivalData;
    GameOption pvpData;
    
	/**
	 * Private, so the only way to get an instance is getInstance. The sign-in helper is created
	 * here at once, bound to the given activity.
	 */
	private GameHelperHandler(Activity activity)
	{
		this.activity = activity;
		
		if(this.gameHelper == null)
		{
			this.getGameHelper();
		}
	}
    
	/**
	 * Clears the static instance before resetting fields, so the next getInstance builds a new
	 * handler. Code still holding this object sees a null helper afterwards, and isSignedIn then
	 * returns false.
	 */
	public void release()
	{
		instance = null;
		
		this.reset();
	}
	
    /**
     * Drops every reference this handler holds. Ranking entries and data objects get clear before
     * being nulled, so they are emptied even if something else still references them.
     */
    private void reset()
    {
    	this.activity = null;
    	this.gameHelper = null;
    	this.listener = null;

		this.stateListener = null;
		
    	this.snapshotCallback = null;
    	
    	this.survivalLeaderboardCallback = null;
    	this.pvpLeaderboardCallback = null;
    	this.survivalRankingCallback = null;
    	this.pvpRankingCallback = null;
    	
    	this.stageLeaderboardCallback = null;
    	this.stageRankingCallback = null;
    	
    	this.clearRankings();
    	
    	if(stageData != null)
		{
    		stageData.clear();
    		stageData = null;
		}
		
		if(survivalData != null)
		{
			survivalData.clear();
			survivalData = null;
		}

		if(pvpData != null)
		{
			pvpData.clear();
			pvpData = null;
		}
    }
    
 	/**
 	 * Creates the handler on the first call only; once an instance exists, the activity argument
 	 * is ignored.
 	 */
 	public static GameHelperHandler getInstance(Activity activity)
	{
		if(instance == null)
		{
			instance = new GameHelperHandler(activity);
		}
		
		return instance;
	}
 	
	public static GameHelperHandler peekInstance()
	{
		// Unlike getInstance this never creates an instance. It may return null and only logs a
		// warning.
		if(instance == null)
    	{
			Logger.log("GameHelperHandler", "getInstance(Activity activity)를 " +
					"설정해야 합니다.");
    	}
    	
		return instance;
	}
	
	public void setPlayer(Player current)
	{
		this.player = current;
	}
	
	/**
	 * Resets all three modes' arrays and loaded flags; reset also runs this.
	 */
	public void clearRankings()
	{
		Logger.log("GameHelperHandler", "initRanking()");
		
		this.clearStageRankings();
		this.clearSurvivalRankings();
		this.clearPvPRankings();
	}
	
    public void connect()
    {
    	// Silent sign-in acts at once and, unlike signIn, does not replace the forwarded listener;
    	// getGameHelper creates a helper first if none exists.
    	this.getGameHelper().trySilentSignIn();
    }
    
	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		Logger.log("GameHelperHandler", "0908 onActivityResult() : request = " +
				requestCode + ", response = " + responseCode);
		
		// Request 2 shows a toast only for RESULT_OK or response 10007; any other response shows
		// nothing.
		if(requestCode == 2)
		{
			if(responseCode == Activity.RESULT_OK)
			{
				Toast.makeText(this.activity, "SUCCESSED TO SEND GIFT!", Toast.LENGTH_LONG).show();
			}
			else if(responseCode == 10007)
			{
				Toast.makeText(this.activity, "FAILED TO SEND GIFT!", Toast.LENGTH_LONG).show();
			}
		}
		else if((requestCode == 3) ||
				(requestCode == 4) ||
				(requestCode == 5))
		{
			if(responseCode == 10001)
			{
				this.gameHelper.signOut();
			}
		}
		
		// Every result, including those handled above, is then passed on to the helper.
		if(this.gameHelper != null)
		{
			this.gameHelper.handleActivityResult(requestCode, responseCode, intent);
		}
	}
	
    public SignInHelper getGameHelper()
    {
        // Lazily creates the helper for the current activity; the constructor and connect depend
        // on this.
        if(this.gameHelper == null)
        {
        	this.gameHelper = new SignInHelper(this.activity);
        }
        
        return this.gameHelper;
    }
    
    public boolean isSignedIn()
    {
    	// Reports false once release has nulled the helper, without calling into it.
    	return ((this.gameHelper != null) ? this.gameHelper.isSignedIn() : false);
    }
    
    public void signIn(SignInListener callback)
    {
    	Logger.log("@LOG@", "signIn()");
    	
    	// Posts to the main looper with a 10 ms delay, so starting sign-in and swapping the
    	// listener happen on the main thread even when signIn is called from another thread.
    	Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new SignInRunnable(this, callback), 10);
    }

	public void setListener(SignInListener listener)
	{
		this.listener = listener;
	}
    
    public boolean isAvailable()
    {
    	return true;
    }
    
    public String getPlayerId()
    {
    	// Needs both a signed-in helper and a player from setPlayer; a null player throws inside
    	// the try, the exception is swallowed, and the result is null.
    	if(this.gameHelper != null && this.isSignedIn())
    	{
    		try
			{
    			return this.player.getPlayerId();
			}
			catch (Exception ignored)
			{
			}
    	}
    	
    	return null;
    }

	/**
	 * @return 주차 정보.
	 */
    public static int getCurrentWeek()
	{
		// Week of year from TimeUtil.now() after DateUtils.adjustTimeZone, so week changes follow
		// that adjusted time, not the raw clock.
		return DateUtils.getWeekOfYear(DateUtils.adjustTimeZone(TimeUtil.now()));
	}
    
	/**
	 * Does nothing for a null id or when signed out. Otherwise it uses the last signed-in account,
	 * and the outcome goes only to the two listener classes.
	 */
	public void unlockAchievement(String achievement_id)
	{
		if(achievement_id != null && this.isSignedIn())
		{
			Logger.log("TEST", "unlockImmediate() id = " + achievement_id);
			
			AchievementsClient achClient = Games.getAchievementsClient(this.activity,
					GoogleSignIn.getLastSignedInAccount(this.activity));
			
			achClient.unlockImmediate(achievement_id).
					addOnSuccessListener(new UnlockAchievementsSuccessListener(this)).
					addOnFailureListener(new UnlockAchievementsFailureListener(this));
		}
	}

	/**
	 * Same guards and flow as unlockAchievement, using revealImmediate instead.
	 */
	public void revealAchievement(String achievement_id)
	{
		if(achievement_id != null && this.isSignedIn())
		{
			Logger.log("TEST", "revealImmediate() id = " + achievement_id);
			
			AchievementsClient achClient = Games.getAchievementsClient(this.activity,
					GoogleSignIn.getLastSignedInAccount(this.activity));
			
			achClient.revealImmediate(achievement_id).
					addOnSuccessListener(new RevealAchievementsSuccessListener(this)).
					addOnFailureListener(new RevealAchievementsFailureListener(this));
		}
	}
	
	/**
	 * Opens nothing when signed out; AchievementsIntentListener starts the returned intent under
	 * request code 3.
	 */
	public void showAchievements()
	{
		if(this.isSignedIn())
		{
			AchievementsClient achClient = Games.getAchievementsClient(this.activity,
					GoogleSignIn.getLastSignedInAccount(this.activity));
			
			achClient.getAchievementsIntent().
					addOnSuccessListener(new AchievementsIntentListener(this));
		}
	}

	/**
	 * Opens the all-leaderboards screen under request code 4. Like showAchievements, nothing
	 * happens when signed out.
	 */
	public void showLeaderboards()
	{
		if(!this.isSignedIn())
		{
			return;
		}
		
		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));
		
		boardClient.getAllLeaderboardsIntent()
				.addOnSuccessListener(new LeaderboardsIntentListener(this));
	}
	
	public GameOption getStageData()
	{
		return this.stageData;
	}
	
    public GameOption getSurvivalData()
    {
    	return this.survivalData;
    }
    
    public GameOption getPvPData()
    {
    	return this.pvpData;
    }
    
    public GameOption getSurvivalRanking(int index)
    {
    	// The null check must come before the count call, because the count methods read length
    	// with no null check. Example: with 10 entries, index 10 returns null.
    	if(this.survivalRankings == null || index < 0 || index >= this.getSurvivalRankingCount())
    	{
    		return null;
    	}
    	
    	return this.survivalRankings[index];
    }
    
    public GameOption getStageRanking(int index)
    {
    	if(this.stageRankings == null || index < 0 || index >= this.getStageRankingCount())
    	{
    		return null;
    	}
    	
    	return this.stageRankings[index];
    }
    
    public GameOption getPvPRanking(int index)
    {
    	if(this.pvpRankings == null || index < 0 || index >= this.getPvPRankingCount())
    	{
    		return null;
    	}
    	
    	return this.pvpRankings[index];
    }

	public void setStageRankingLoaded(boolean loaded)
	{
		this.stageRankingLoaded = loaded;
	}
	
	public void setSurvivalRankingLoaded(boolean loaded)
	{
		this.survivalRankingLoaded = loaded;
	}
	
	public void setPvPRankingLoaded(boolean loaded)
	{
		this.pvpRankingLoaded = loaded;
	}
	
	public boolean isStageRankingLoaded()
	{
		return this.stageRankingLoaded;
	}
	
	public boolean isSurvivalRankingLoaded()
	{
		return this.survivalRankingLoaded;
	}
	
	public boolean isPvPRankingLoaded()
	{
		return this.pvpRankingLoaded;
	}
	
	/**
	 * Reads length directly, so callers must be sure the array is loaded; the index getters check
	 * for null before calling this.
	 */
	public int getSurvivalRankingCount()
	{
		return this.survivalRankings.length;
	}
	
	public int getStageRankingCount()
	{
		return this.stageRankings.length;
	}
	
	public int getPvPRankingCount()
	{
		return this.pvpRankings.length;
	}
    
    /**
     * Converts to the adjusted time zone, then reports the weekly window from hour 22 of
     * WEEK_TYPE_7 through hour 1 of WEEK_TYPE_1; minute is only logged. Example: WEEK_TYPE_7 at
     * 22:05 is true, WEEK_TYPE_1 at 01:59 is true, WEEK_TYPE_1 at 02:00 is false.
     */
    public static boolean isSurvivalEventTime(long millis)
	{
		millis = DateUtils.adjustTimeZone(millis);
		
		int day = DateUtils.getDayOfWeek(millis);
		int hour = DateUtils.getHour(millis);
		int minute = DateUtils.getMinute(millis);
		
		Logger.log("GameHelperHandler", "date = " + day + ", hour = " + hour + ", minute = " + minute);

		return ((day == DateUtils.WEEK_TYPE_7 && hour >=22) ||
				(day == DateUtils.WEEK_TYPE_1 && hour <= 1));
	}
    
	/**
	 * When signed out, answers false at once; otherwise the stage score listener classes pass true
	 * on success and false on failure. Unlike the survival and PvP submits, there is no
	 * event-window check here.
	 */
	public void submitStageScore(long score, FlagCallback callback)
	{
		if(isSignedIn() == false)
		{
			if(callback != null)
			{
				callback.onResultFlag(false);
			}
			
			return;
		}
		
		Logger.log("GameHelperHandler", "###sendStageScore() AAAAA");
		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));
		
		boardClient.submitScoreImmediate("YOUR_STAGE_LEADERBOARD_ID", score)
				.addOnSuccessListener(new StageScoreSuccessListener(this, callback))
				.addOnFailureListener(new StageScoreFailureListener(this, callback));
	}
	
	/**
	 * Stores the callback before checking sign-in, so the signed-out path answers through the same
	 * field with false, null and two zeros. The signed-in path loads one player-centred entry with
	 * forced reload and leaves the answer to the stage leaderboard listeners.
	 */
	public void loadStageLeaderboard(RankCallback callback)
	{
		Logger.log("GameHelperHandler", "getStageLeaderboard()1");
		this.stageLeaderboardCallback = callback;
		
		if(!isSignedIn())
		{
			Logger.log("GameHelperHandler", "getStageLeaderboard fail3");
			
			if(this.stageLeaderboardCallback != null)
			{
				this.stageLeaderboardCallback.onRankReceived(false, null, 0L, 0L);
			}
			
			return;
		}
		
		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));
		
		boardClient.loadPlayerCenteredScores("YOUR_STAGE_LEADERBOARD_ID",
				1, 0, 1, true).
				addOnSuccessListener(new StageLeaderboardSuccessListener(this)).
				addOnFailureListener(new StageLeaderboardFailureListener(this));
	}

	/**
	 * Calls clear on each element before nulling it; the loaded flag drops to false even when the
	 * array was already null.
	 */
	public void clearStageRankings()
	{
		if(this.stageRankings != null)
		{
			for(int i = 0;i < this.stageRankings.length;i++)
			{
				this.stageRankings[i].clear();
				this.stageRankings[i] = null;
			}
			
			this.stageRankings = null;
		}
		
		this.stageRankingLoaded = false;
	}
	
	/**
	 * When signed out, calls onDone with no data; otherwise asks for up to ten player-centred
	 * entries, which the stage ranking listeners handle.
	 */
	public void loadStageRanking(DoneCallback callback)
	{
		Logger.log("GameHelperHandler", "###getStageRanking()");
		this.stageRankingCallback = callback;

		if(!isSignedIn())
		{
			if(this.stageRankingCallback != null)
			{
				this.stageRankingCallback.onDone();
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.loadPlayerCenteredScores("YOUR_STAGE_LEADERBOARD_ID",
				1, 0, 10, true).
				addOnSuccessListener(new StageRankingSuccessListener(this)).
				addOnFailureListener(new StageRankingFailureListener(this));
	}
	
	/**
	 * Two early exits both answer onToggle(false): first the event window, checked before sign-in,
	 * then the signed-out case.
	 */
	public void submitSurvivalScore(long score, ToggleCallback callback)
	{
		Logger.log("GameHelperHandler", "###sendSurvivalScore() : score = " + score);

		if(isSurvivalEventTime(TimeUtil.now()))
		{
			if(callback != null)
			{
				callback.onToggle(false);
			}
			
			return;
		}

		Logger.log("GameHelperHandler", "###sendSurvivalScore() 11");
		if(!isSignedIn())
		{
			if(callback != null)
			{
				callback.onToggle(false);
			}
			
			return;
		}

		Logger.log("GameHelperHandler", "###sendSurvivalScore() 22");
		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.submitScoreImmediate("YOUR_SURVIVAL_LEADERBOARD_ID", score).
				addOnSuccessListener(new SubmitScoreSuccessListener(this, callback)).
				addOnFailureListener(new SubmitScoreFailureListener(this, callback));
	}
	
	public void setSurvivalLeaderboardCallback(LeaderboardCallback callback)
	{
		this.survivalLeaderboardCallback = callback;
	}
    
	/**
	 * Same flow as loadStageLeaderboard for the survival board, answering
	 * onLeaderboardReceived(false, null, 0, 0) when signed out.
	 */
	public void loadSurvivalLeaderboard(LeaderboardCallback callback)
	{
		Logger.log("GameHelperHandler", "getSurvivalLeaderboard()1");
		this.survivalLeaderboardCallback = callback;

		if(!isSignedIn())
		{
			Logger.log("GameHelperHandler", "getSurvivalLeaderboard fail3");
			
			if(this.survivalLeaderboardCallback != null)
			{
				this.survivalLeaderboardCallback.onLeaderboardReceived(false, null, 0L, 0L);
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.loadPlayerCenteredScores("YOUR_SURVIVAL_LEADERBOARD_ID",
				1, 0, 1, true).
				addOnSuccessListener(new SurvivalLeaderboardSuccessListener(this)).
				addOnFailureListener(new SurvivalLeaderboardFailureListener(this));
	}

	public void clearSurvivalRankings()
	{
		if(this.survivalRankings != null)
		{
			for(int i = 0;i < this.survivalRankings.length;i++)
			{
				this.survivalRankings[i].clear();
				this.survivalRankings[i] = null;
			}
			
			this.survivalRankings = null;
		}
		
		this.survivalRankingLoaded = false;
	}
	
	public void setSurvivalRankingCallback(EventCallback callback)
	{
		this.survivalRankingCallback = callback;
	}
	
	/**
	 * When signed out, calls onEvent with no data; otherwise up to ten entries go to the survival
	 * status listeners.
	 */
	public void loadSurvivalRanking(EventCallback callback)
	{
		Logger.log("GameHelperHandler", "###getSurvivalRanking()");
		this.survivalRankingCallback = callback;

		if(!isSignedIn())
		{
			if(this.survivalRankingCallback != null)
			{
				this.survivalRankingCallback.onEvent();
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.loadPlayerCenteredScores("YOUR_SURVIVAL_LEADERBOARD_ID",
				1, 0, 10, true).
				addOnSuccessListener(new SurvivalStatusSuccessListener(this)).
				addOnFailureListener(new SurvivalStatusFailureListener(this));
	}
    
    /**
     * Negative inputs are clamped to zero. Only a positive rank moves the current count, rank and
     * score into the previous fields and stores the new ones. Example: rank -3 becomes 0 and
     * leaves GameState unchanged apart from the week check. The week check and save(null) run in
     * every case.
     */
    public void setSurvivalRewardData(long total_count, long rank, long score)
	{
		Logger.log("GameHelperHandler", "=============================");
		Logger.log("GameHelperHandler", "setSurvivalRewardData() total_count = " + total_count +
				", rank = " + rank + ", score = " + score);
		
		if(total_count < 0)
		{
			total_count = 0;
		}
		
		if(rank < 0)
		{
			rank = 0;
		}
		
		if(score < 0)
		{
			score = 0;
		}
		
		GameState data = GameState.getInstance();
		
		Logger.log("GameHelperHandler", "data.getSurvivalState() = " + data.getSurvivalState());
		
		if(rank > 0)
		{
			data.setSurvivalPrevTotalCount(data.getSurvivalTotalCount());
			data.setSurvivalPrevRank(data.getSurvivalRank());
			data.setSurvivalPrevScore(data.getSurvivalScore());
			
			data.setSurvivalTotalCount(total_count);
			data.setSurvivalRank(rank);
			data.setSurvivalScore(score);
		}
		
		// Runs after the rank update, so a week rollover copies the rank just stored into the
		// previous fields.
		checkSurvivalWeek();
		
		Logger.log("GameHelperHandler", "setSurvivalRewardData()");
		
		DataStoreHandler cacheHandler = DataStoreHandler.getInstance();
		
		cacheHandler.save(null);
	}
	
	/**
	 * A rollover needs a stored week other than -1 that differs from the current week, and state
	 * 1. The reward week is then zeroed unless it equals the current week. With a reward count
	 * below 2, the current count and rank become the previous ones, the count becomes 1, the
	 * stored week moves to now and the state goes to 2. Example: stored week 10, now 11, state 1,
	 * count 0 gives week 11 and state 2.
	 */
	public void checkSurvivalWeek()
	{
		GameState data = GameState.getInstance();
		
		int week = getCurrentWeek();
		
		Logger.log("GameHelperHandler", "Survival week = " + week +
				", " + data.getSurvivalWeek() + ", state = " + data.getSurvivalState());
		
		if(data.getSurvivalWeek() != -1 && week != data.getSurvivalWeek())
		{
			if(data.getSurvivalState() == 1)
			{
				if(data.getSurvivalRewardWeek() != week)
				{
					data.setSurvivalRewardWeek(0);
				}
				
				Logger.log("GameHelperHandler", "Survival week = " + week +
						", " + data.getSurvivalRewardWeek() + ", " +
						data.getSurvivalRewardCount());
				
				if(data.getSurvivalRewardCount() < 2)
				{
					// the reward follows the rank last loaded in the week that ended
					data.setSurvivalPrevTotalCount(data.getSurvivalTotalCount());
					data.setSurvivalPrevRank(data.getSurvivalRank());
					data.setSurvivalRewardCount(1);
					data.setSurvivalWeek(week);
					data.setSurvivalState(2);
				}
			}
		}
		
		// Also covers state 2 reached on an earlier call, so the reward flag is set again on every
		// check while the state stays 2.
		if(data.getSurvivalState() == 2)
		{
			data.setSurvivalReward(true);
		}
		
		Logger.log("GameHelperHandler", "PvP getSurvivalState = " +
				data.getSurvivalState() + ", getSurvivalReward() = " +
				data.getSurvivalReward());
	}
    
 	/**
 	 * Same two early exits as submitSurvivalScore, answering onSaveResult(false); the survival
 	 * event window blocks PvP submissions as well.
 	 */
 	public void submitPvPScore(long score, SaveCallback callback)
 	{
 		if(isSurvivalEventTime(TimeUtil.now()))
		{
			if(callback != null)
			{
				callback.onSaveResult(false);
			}
			
			return;
		}

		if(!isSignedIn())
		{
			if(callback != null)
			{
				callback.onSaveResult(false);
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.submitScoreImmediate("YOUR_PVP_LEADERBOARD_ID", score)
				.addOnSuccessListener(new SubmitRankScoreSuccessListener(this, callback))
				.addOnFailureListener(new SaveFailureListener(this, callback));
	}
	
	public void setPvPLeaderboardCallback(ScoreCallback callback)
	{
		this.pvpLeaderboardCallback = callback;
	}
	
	/**
	 * Same as the other single-entry lookups, answering onScoreReceived(false, null, 0, 0) when
	 * signed out.
	 */
	public void loadPvPLeaderboard(ScoreCallback callback)
	{
		Logger.log("GameHelperHandler", "getPvPLeaderboard()1");
		this.pvpLeaderboardCallback = callback;

		if(!isSignedIn())
		{
			Logger.log("GameHelperHandler", "getPvPLeaderboard fail3");
			
			if(this.pvpLeaderboardCallback != null)
			{
				this.pvpLeaderboardCallback.onScoreReceived(false, null, 0L, 0L);
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.loadPlayerCenteredScores("YOUR_PVP_LEADERBOARD_ID",
				1, 0, 1, true).
				addOnSuccessListener(new PvpLeaderboardSuccessListener(this)).
				addOnFailureListener(new PvpLeaderboardFailureListener(this));
	}

	public void clearPvPRankings()
	{
		if(this.pvpRankings != null)
		{
			for(int i = 0;i < this.pvpRankings.length;i++)
			{
				this.pvpRankings[i].clear();
				this.pvpRankings[i] = null;
			}
			
			this.pvpRankings = null;
		}
		
		this.pvpRankingLoaded = false;
	}
	
	public void setPvPRankingCallback(StatusCallback callback)
	{
		this.pvpRankingCallback = callback;
	}
	
	/**
	 * When signed out, answers onStatusChanged(false); otherwise up to ten entries go to the PvP
	 * status listeners.
	 */
	public void loadPvPRanking(StatusCallback callback)
	{
		Logger.log("GameHelperHandler", "###getPvPRanking()");
		this.pvpRankingCallback = callback;

		if(!isSignedIn())
		{
			if(this.pvpRankingCallback != null)
			{
				this.pvpRankingCallback.onStatusChanged(false);
			}
			
			return;
		}

		LeaderboardsClient boardClient = Games.getLeaderboardsClient(this.activity,
				GoogleSignIn.getLastSignedInAccount(this.activity));

		boardClient.loadPlayerCenteredScores("YOUR_PVP_LEADERBOARD_ID",
				1, 0, 10, true).
				addOnSuccessListener(new PvpStatusSuccessListener(this)).
				addOnFailureListener(new StatusFailureListener(this));
	}
    
    /**
     * Same clamping and rank rule as setSurvivalRewardData, applied to the PvP fields.
     */
    public void setPvPRewardData(long total_count, long rank, long score)
	{
		Logger.log("GameHelperHandler", "=============================");
		Logger.log("GameHelperHandler", "setPvPRewardData() total_count = " + total_count +
				", rank = " + rank + ", score = " + score);
		
		if(total_count < 0)
		{
			total_count = 0;
		}
		
		if(rank < 0)
		{
			rank = 0;
		}
		
		if(score < 0)
		{
			score = 0;
		}
		
		GameState data = GameState.getInstance();
		
		if(rank > 0)
		{
			data.setPvPPrevTotalCount(data.getPvPTotalCount());
			data.setPvPPrevRank(data.getPvPRank());
			data.setPvPPrevScore(data.getPvPScore());
			
			data.setPvPTotalCount(total_count);
			data.setPvPRank(rank);
			data.setPvPScore(score);
		}
		
		checkPvPWeek();
		
		Logger.log("GameHelperHandler", "setPvPRewardData()");
		
		DataStoreHandler cacheHandler = DataStoreHandler.getInstance();
		
		cacheHandler.save(null);
	}
	
	/**
	 * Mirrors checkSurvivalWeek on the PvP fields, with the same -1 sentinel, the same state 1 to
	 * 2 transition and the same reward count limit.
	 */
	public void checkPvPWeek()
	{
		GameState data = GameState.getInstance();
		
		int week = getCurrentWeek();
		
		Logger.log("GameHelperHandler", "PvP week = " + week +
				", " + data.getPvPWeek() + ", state = " + data.getPvPState());
		
		if(data.getPvPWeek() != -1 && week != data.getPvPWeek())
		{
			if(data.getPvPState() == 1)
			{
				if(data.getPvPRewardWeek() != week)
				{
					data.setPvPRewardWeek(0);
				}
				
				Logger.log("GameHelperHandler", "PvP week = " + week +
						", " + data.getPvPRewardWeek() + ", " +
						data.getPvPRewardCount());
				
				if(data.getPvPRewardCount() < 2)
				{
					// the reward follows the rank last loaded in the week that ended
					data.setPvPPrevTotalCount(data.getPvPTotalCount());
					data.setPvPPrevRank(data.getPvPRank());
					data.setPvPRewardCount(1);
					data.setPvPWeek(week);
					data.setPvPState(2);
				}
			}
		}
		
		if(data.getPvPState() == 2)
		{
			data.setPvPReward(true);
		}
		
		Logger.log("GameHelperHandler", "PvP getPvPState = " +
				data.getPvPState() + ", getPvPReward() = " + data.getPvPReward());
	}
    
    /**
     * Index 0 gives Snapshot_0 and index 1 gives Snapshot_1; loadSave and saveSnapshot both build
     * slot names here.
     */
    public String getSnapshotName(int index)
    {
		return "Snapshot_" + index;
    }
    
	// Opens a snapshot using SnapshotsClient.open.
	Task loadSnapshot(final String snapshot_name)
	{
		SnapshotsClient snapshotsClient;

		// Any exception or null client while building the client returns null, which loadSave
		// treats as a failed load.
		try
		{
			snapshotsClient =
					Games.getSnapshotsClient(this.activity, GoogleSignIn.getLastSignedInAccount(
							this.activity));

			if(snapshotsClient == null)
			{
				return null;
			}
		}
		catch(Exception e)
		{
			Logger.log("GameHelperHandler", "loadSnapshot Exception");
			return null;
		}

		// createIfNotFound is false, so a missing slot fails instead of being created. Conflicts
		// use the most-recently-modified policy, SnapshotReadContinuation reads the opened result,
		// and SnapshotCompleteListener receives the slot name.
		return snapshotsClient.open(snapshot_name, false, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).
				addOnFailureListener(new SnapshotOpenFailureListener(this)).
				continueWithTask(new SnapshotReadContinuation(this)).
				addOnCompleteListener(new SnapshotCompleteListener(this, snapshot_name));
	}
    
	/**
	 * Loads only slot 0. The callback is stored first so SnapshotLoadListener can answer it, and
	 * every failure handled here clears snapshotLoaded and answers onSnapshotLoaded(null, null).
	 */
	public void loadSave(SnapshotCallback callback)
	{
		this.snapshotCallback = callback;
		
		if(isSignedIn())
		{
			Logger.log("GameHelperHandler", "loadSnapshot 1");
			
			Task task = this.loadSnapshot(getSnapshotName(0));
			if(task != null)
			{
				task.addOnCompleteListener(new SnapshotLoadListener(this));
			}
			else
			{
				this.snapshotLoaded = false;
				Logger.log("GameHelperHandler", "loadSnapshot() - " +
						"loadSnapshot(getSnapshotName(0)) == null");
				
				if(this.snapshotCallback != null)
				{
					this.snapshotCallback.onSnapshotLoaded(null, null);
				}
			}
			
			Logger.log("GameHelperHandler", "loadSnapshot 99");
		}
		else
		{
			this.snapshotLoaded = false;
			Logger.log("GameHelperHandler", "loadSnapshot() - mGameHelper.isSignedIn() = false");
			
			if(this.snapshotCallback != null)
			{
				this.snapshotCallback.onSnapshotLoaded(null, null);
			}
		}
	}

	/**
	 * saveSnapshot refuses to write while this is false.
	 */
	boolean snapshotLoaded;
	byte[] buffer1;
	byte[] buffer2;
	
	/**
	 * Returns the slot to trust: 0 when only buff1 has bytes, 1 when only buff2 does. When both
	 * have bytes, it returns 0 if compareSaves gives 1 and 1 for any other result. With both null
	 * or empty it falls through to 0. Example: buff1 empty and buff2 holding 40 bytes gives 1.
	 */
	public int chooseSaveData(byte[] buff1, byte[] buff2)
	{
		int priority = 1;
		int last_snapshot_index = 0;
		int index = 0;
		
		// 1번 스냅샷 파일에만 데이터가 들어있는 경우.
		if((buff1 != null && buff1.length > 0) &&
				((buff2 == null) || ((buff2 != null) && (buff2.length == 0))))
		{
			Logger.log("GameHelperHandler", "readData(buff1)");
			
			index = 0;
		}
		// 2번 스냅샷 파일에만 데이터가 들어있는 경우.
		else if((buff2 != null && buff2.length > 0) &&
				((buff1 == null) || ((buff1 != null) && (buff1.length == 0))))
		{
			Logger.log("GameHelperHandler", "readData(buff2)");
			
			index = 1;
		}
		// 둘다 데이터가 들어있는 경우.
		else if((buff1 != null && buff1.length  > 0) &&
				(buff2 != null && buff2.length > 0))
		{
			priority = DataStoreHandler.compareSaves(buff1, buff2);
			
			Logger.log("GameHelperHandler", "loadSaveFile() priority = " + priority);
			
			if(priority == 1)
			{
				index = 0;
			}
			else
			{
				index = 1;
			}
		}
		
		last_snapshot_index = index;
		
		Logger.log("GameHelperHandler", "loadSaveFile() last_snapshot_index = " +
				last_snapshot_index);
		
		return last_snapshot_index;
	}
	
	/**
	 * Slot written last. saveSnapshot flips it before each write, so writes alternate between
	 * Snapshot_0 and Snapshot_1.
	 */
	int snapshotIndex;
	private SignInCallback saveCallback;

	/**
	 * onSaveHandled(1) is called on every path, and when signed in it is called before the upload
	 * starts, so it does not report whether CloudSave succeeded.
	 */
	public void saveSnapshot(SignInCallback callback)
	{
		saveCallback = callback;
		
		if(snapshotLoaded == false)
		{
			// 스냅샷을 불러오지 못한 경우 저장을 건너뛴다.
			Log.e("Snapshot", "saveSnapshot SKIP");
			
			if(this.saveCallback != null)
			{
				this.saveCallback.onSaveHandled(1);
			}
			
			return;
		}
		if(isSignedIn())
		{
			if(this.saveCallback != null)
			{
				this.saveCallback.onSaveHandled(1);
			}
			
			// Example: from 0 this write goes to Snapshot_1, and the next one to Snapshot_0.
			snapshotIndex = snapshotIndex != 0 ? 0 : 1;
			
			DataStoreHandler cacheHandler = DataStoreHandler.getInstance();
			
			String name = getSnapshotName(snapshotIndex);
			
			// The bytes are read from DataStoreHandler under the same slot name that the upload
			// uses.
			byte[] data = cacheHandler.readSaveData(name);
			
			CloudSave task = new CloudSave(data, name);
			
			task.save(this.activity);
		}
		else
		{
			if(this.saveCallback != null)
			{
				this.saveCallback.onSaveHandled(1);
			}
		}
	}
	
	/**
	 * Turns an open result into a Task of a Snapshot. Without a conflict, the data is wrapped in
	 * an already-completed task. With a conflict, it keeps the later-modified snapshot, resolves
	 * the conflict with it and chains SnapshotOpenRetryContinuation with the given retry count.
	 */
	public static Task processSnapshotOpenResult(DataOrConflict
			result, final int retryCount, final Activity activity)
	{
		Logger.log("GameHelperHandler", "processSnapshotOpenResult : " +
				retryCount + " - 1");
		
		Snapshot snapshot = null;

		if (!result.isConflict())
		{
			Logger.log("GameHelperHandler", "processSnapshotOpenResult : " +
					retryCount + " - 2");

			// There was no conflict, so return the result of the source.
			TaskCompletionSource<Snapshot> source = new TaskCompletionSource<>();
			source.setResult((Snapshot) result.getData());

			return source.getTask();
		}
		else
		{
			Logger.log("GameHelperHandler", "processSnapshotOpenResult : " +
					retryCount + " - 3");

			// There was a conflict. Keep the most recently modified snapshot.
			SnapshotConflict conflict = result.getConflict();
			Snapshot mine = conflict.getSnapshot();
			Snapshot theirs = conflict.getConflictingSnapshot();

			long my_play_time = mine.getMetadata().getLastModifiedTimestamp();
			long their_play_time = theirs.getMetadata().getLastModifiedTimestamp();

			// Example: mine and theirs both modified at 500 keeps mine; theirs at 501 wins.
			snapshot = my_play_time >= their_play_time ? mine : theirs;

			// Resolve the conflict.
			SnapshotsClient snapshotsClient = Games.getSnapshotsClient(activity,
					GoogleSignIn.getLastSignedInAccount(activity));

			String conflict_id = conflict.getConflictId();

			return snapshotsClient.resolveConflict(conflict_id, snapshot).
					continueWithTask(new SnapshotOpenRetryContinuation(retryCount, activity));
		}
	}

	/**
	 * Forwarded only when a listener has been set through setListener, which SignInRunnable calls.
	 */
	@Override
	public void onSignInFailed()
	{
		if(this.listener != null)
		{
			this.listener.onSignInFailed();
		}
	}

	@Override
	public void onSignInSucceeded()
	{
		// Stores the player id before notifying the listener; getPlayerId gives null here unless
		// setPlayer ran earlier.
		DataStoreHandler cacheHandler = DataStoreHandler.getInstance();
		
		cacheHandler.saveLastLoginId(this.getPlayerId());
		
		if(this.listener != null)
		{
			this.listener.onSignInSucceeded();
		}
	}
}

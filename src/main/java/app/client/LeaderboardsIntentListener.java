package app.client;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the leaderboards screen under request code 4, which onActivityResult checks for a
 * sign-out response.
 */
class LeaderboardsIntentListener implements OnSuccessListener
{
	final GameHelperHandler handler;

	LeaderboardsIntentListener(GameHelperHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(Object o)
	{
		startLeaderboardsActivity((Intent) o);
	}

	public void startLeaderboardsActivity(Intent intent)
	{
		handler.activity.startActivityForResult(intent, 4);
	}
}

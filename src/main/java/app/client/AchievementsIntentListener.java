package app.client;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the achievements screen under request code 3, which onActivityResult checks for a
 * sign-out response.
 */
class AchievementsIntentListener implements OnSuccessListener
{
	final GameHelperHandler handler;

	AchievementsIntentListener(GameHelperHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(Object o)
	{
		startAchievementsActivity((Intent) o);
	}
	
	public void startAchievementsActivity(Intent intent)
	{
		handler.activity.startActivityForResult(intent, 3);
	}
}

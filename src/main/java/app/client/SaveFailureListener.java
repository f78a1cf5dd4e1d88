/*
 * Reports a failed save task as false to the SaveCallback given at construction. With a null
 * callback the failure passes silently, and the exception itself is not inspected.
 */
package app.client;

import com.google.android.gms.tasks.OnFailureListener;

class SaveFailureListener implements OnFailureListener{
	final GameHelperHandler gameHelper;
	private final SaveCallback saveCallback;


	SaveFailureListener(GameHelperHandler gameHelper, SaveCallback saveCallback) {
		this.gameHelper = gameHelper;
		this.saveCallback = saveCallback;
	}

	@Override
	public void onFailure(Exception e) {
		if( saveCallback != null )
		{
			saveCallback.onSaveResult(false);
		}
	}

}//end of SaveFailureListener class

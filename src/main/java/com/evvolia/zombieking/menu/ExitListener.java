/*
 * Answers the GDPR dialog for an OptionWindow: on accept it clears the stored consent and then
 * finishes the window's activity, learn-more opens the privacy policy, and the other three
 * callbacks do nothing.
 */
package com.evvolia.zombieking.menu;

import com.evvolia.zombieking.main.gdpr.GdprDialog;
import com.evvolia.zombieking.main.gdpr.GdprHelper;
import com.evvolia.zombieking.main.gdpr.GdprListener;

class ExitListener implements GdprListener {

	final OptionWindow screen;
	
	ExitListener(OptionWindow target) {
		screen = target;
	}

	@Override
	public void onConsentChanged(boolean granted) {
	}

	@Override
	public void onAccepted() {
		GdprDialog.clearConsent(screen.activity);
		screen.activity.finish();
	}

	@Override
	public void onRejected() {
	}

	@Override
	public void onLearnMore() {
		GdprHelper.openPrivacyPolicy(screen.activity);
	}

	@Override
	public void onDismissed() {
	}

}

/*
 * Answers the GDPR dialog for an OptionWindow: rejecting opens the window's secondary dialog,
 * learn-more opens the privacy policy, and the other three callbacks do nothing.
 */
package com.evvolia.zombieking.menu;

import com.evvolia.zombieking.main.gdpr.GdprHelper;
import com.evvolia.zombieking.main.gdpr.GdprListener;

class ResumeListener implements GdprListener {
	
	final OptionWindow screen;
	
	ResumeListener(OptionWindow target) {
		screen = target;
	}

	@Override
	public void onConsentChanged(boolean granted) {
	}

	@Override
	public void onAccepted() {
	}

	@Override
	public void onRejected() {
		screen.showSecondaryDialog();
	}

	@Override
	public void onLearnMore() {
		GdprHelper.openPrivacyPolicy(screen.activity);
	}

	@Override
	public void onDismissed() {
	}

}

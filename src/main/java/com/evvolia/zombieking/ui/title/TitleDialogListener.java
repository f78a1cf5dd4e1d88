/*
 * Forwards GDPR consent-dialog events to a TitlePage. Accepting, or a change to granted consent,
 * moves the page to state 10. Learn-more opens the privacy policy, and dismissing finishes the
 * page's activity.
 */
package com.evvolia.zombieking.ui.title;

import com.evvolia.zombieking.main.gdpr.GdprHelper;
import com.evvolia.zombieking.main.gdpr.GdprListener;

class TitleDialogListener implements GdprListener {
    final TitlePage titlePage;

    TitleDialogListener(TitlePage titlePage) {
        this.titlePage = titlePage;
    }

    @Override
    public void onConsentChanged(boolean isConsent) {
        if (isConsent)
            titlePage.setState(10);
    }

    @Override
    public void onAccepted() {
        titlePage.setState(10);
    }

    @Override
    public void onRejected() {
    }

    @Override
    public void onLearnMore() {
        GdprHelper.openPrivacyPolicy(titlePage.activity);
    }

    @Override
    public void onDismissed() {
        // The page clears activity in dispose, so a dismissal after that does nothing.
        if (titlePage.activity != null)
            titlePage.activity.finish();
    }
}

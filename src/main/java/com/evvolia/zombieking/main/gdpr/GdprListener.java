/*
 * Callbacks from the GDPR dialogs: the consent result plus each button or back-key action.
 */
package com.evvolia.zombieking.main.gdpr;

public interface GdprListener
{
    void onConsentChanged(boolean consented);

    void onAccepted();
    void onRejected();
    void onLearnMore();
    void onDismissed();
}

package com.evvolia.zombieking.main.gdpr;

/**
 * GDPR 적용 여부를 전달하는 콜백 인터페이스.
 */
public interface GdprCallback {
    /**
     * Called once per check when a callback is given; true means the detected country is on the
     * EEA list.
     */
    void onGdprResult(boolean consentRequired);
}

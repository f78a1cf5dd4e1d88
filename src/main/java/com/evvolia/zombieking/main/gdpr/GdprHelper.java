/*
 * Decides whether GDPR consent is required: it takes the device country code from CountryDetector
 * and tests it against a fixed list of two-letter codes. It can also open a privacy policy page
 * through a view intent. checkConsentRequired answers synchronously through GdprCallback, at most
 * once. The answer is false when no code is detected or the code is not listed, and true
 * otherwise. All members are static and keep no state.
 */
package com.evvolia.zombieking.main.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.ui.CountryDetector;

/**
 * GDPR 대상 여부 판단 유틸리티.
 */
public class GdprHelper {

    /**
     * 주어진 국가 코드가 EEA 국가인지 확인.
     */
    public static boolean isEeaCountry(String countryCode) {
        // The matching ignores case, so "DE" and "de" both return true, while "US" falls through
        // to false. countryCode must be non-null, because the first comparison calls a method on
        // it.
        if (countryCode.compareToIgnoreCase("gr") == 0 ||
            countryCode.compareToIgnoreCase("si") == 0 ||
            countryCode.compareToIgnoreCase("nl") == 0 ||
            countryCode.compareToIgnoreCase("ie") == 0 ||
            countryCode.compareToIgnoreCase("dk") == 0 ||
            countryCode.compareToIgnoreCase("ee") == 0 ||
            countryCode.compareToIgnoreCase("de") == 0 ||
            countryCode.compareToIgnoreCase("gb") == 0 ||
            countryCode.compareToIgnoreCase("lv") == 0 ||
            countryCode.compareToIgnoreCase("at") == 0 ||
            countryCode.compareToIgnoreCase("ro") == 0 ||
            countryCode.compareToIgnoreCase("it") == 0 ||
            countryCode.compareToIgnoreCase("lu") == 0 ||
            countryCode.compareToIgnoreCase("cz") == 0 ||
            countryCode.compareToIgnoreCase("lt") == 0 ||
            countryCode.compareToIgnoreCase("hr") == 0 ||
            countryCode.compareToIgnoreCase("mt") == 0 ||
            countryCode.compareToIgnoreCase("cy") == 0 ||
            countryCode.compareToIgnoreCase("be") == 0 ||
            countryCode.compareToIgnoreCase("pt") == 0 ||
            countryCode.compareToIgnoreCase("bg") == 0 ||
            countryCode.compareToIgnoreCase("pl") == 0 ||
            countryCode.compareToIgnoreCase("se") == 0 ||
            countryCode.compareToIgnoreCase("fr") == 0 ||
            countryCode.compareToIgnoreCase("es") == 0 ||
            countryCode.compareToIgnoreCase("fi") == 0 ||
            countryCode.compareToIgnoreCase("sk") == 0 ||
            countryCode.compareToIgnoreCase("hu") == 0 ||
            countryCode.compareToIgnoreCase("is") == 0 ||
            countryCode.compareToIgnoreCase("no") == 0 ||
            countryCode.compareToIgnoreCase("li") == 0) {
            return true;
        }
        return false;
    }

    /**
     * GDPR 적용이 필요한지 확인.
     * 1. ISO 국가 코드 감지
     * 2. EEA 국가인지 확인
     *
     * @param activity  Activity 컨텍스트
     * @param callback  결과 콜백 (true 이면 GDPR 적용 대상)
     */
    public static void checkConsentRequired(Activity activity, GdprCallback callback) {
        // The result depends only on this detected code.
        String iso = CountryDetector.getCountryIso();

        // Comparing to "" with compareToIgnoreCase equals zero only for an empty string, so this
        // catches null and "".
        if (iso == null || iso.compareToIgnoreCase("") == 0) {
            // ISO 감지 불가 → GDPR 불필요
            if (callback != null) {
                callback.onGdprResult(false);
            }
            return;
        }

        // Null was ruled out above, so isEeaCountry never gets null from here.
        if (!isEeaCountry(iso)) {
            // EEA 국가 아님 → GDPR 불필요
            if (callback != null) {
                callback.onGdprResult(false);
            }
            return;
        }

        // EEA 국가 → GDPR 필요
        if (callback != null) {
            callback.onGdprResult(true);
        }
    }

    /**
     * 개인정보 처리방침 페이지 열기
     */
    public static void openPrivacyPolicy(Activity activity) {
        // Any exception from startActivity, such as no app handling the view intent, is swallowed,
        // so callers get no sign of failure.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://gdprinfo.example:33364/GdprServer/aosdesc.html"));
            activity.startActivity(intent);
        } catch (Exception e) {
            // 브라우저 열기 실패
        }
    }
}

/*
 * Caches the network country ISO code from the given activity's TelephonyManager in a static
 * field. getCountryIso returns null until detectCountry has run.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryDetector
{
    private static String countryIso;

    public static void detectCountry(Activity activity)
    {
        final TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        countryIso = telephonyManager.getNetworkCountryIso();
    }

    public static String getCountryIso()
    {
        return countryIso;
    }
}

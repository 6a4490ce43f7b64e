// Stand-in for the Mintegral SDK device info: the language of the context's locale, with its country
// (e.g. "zh-TW", "en-US", or "fr" when no country is set).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

import java.util.Locale;

public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}

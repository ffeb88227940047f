package com.dorlelor.adsdk.util;

import android.content.Context;

public class SettingHelper {
    /**
     * Tests write to this same file name; a different name would hide their stored ids.
     */
    private static final String PREFERENCE_NAME = "adsdk_setting";

    /**
     * Returns the string stored under key in the SDK's settings, or defValue where none is stored.
     */
    public static String getPreferenceString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}

/*
 * Reads and writes booleans and strings in the app's default SharedPreferences. The Context always
 * comes from AppHolder, so callers need none.
 */
package com.evdevex.community.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.albeza.platform.base.app.AppHolder;

/**
 * 应用的默认 SharedPreferences 读写
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.getContext());
    }

    public static boolean getBooleanSPValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String getStringSPValue(String key) {
        return getPreferences().getString(key, null);
    }

    public static void setSPValue(String key, boolean value) {
        // apply writes to disk in the background, and the new value is visible to the next read at
        // once. A string key never set reads back as null.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void setSPValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}

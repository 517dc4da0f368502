/*
 * Wraps one private SharedPreferences file for string values. saveSP writes with apply. getSP
 * reads back and returns an empty string for a missing key.
 */
package com.dorvono.renid.dorvono.domain.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's data (name and e-mail) in the app's preferences.
 */
public final class LibraryClass {
    private static final String PREF = "com.dorvono.renid.dorvono.PREF";

    private LibraryClass() {
    }

    public static void saveSP(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, so a getSP straight
        // after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public static String getSP(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
}

/*
 * Reads and writes string settings in one private SharedPreferences file. apply updates memory at
 * once and disk in the background, so a get right after a set already sees the new value.
 */
package com.brirelio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String SP_NAME = "brirelio_sdk";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}

/*
 * Reads and writes app settings through static helpers over one private SharedPreferences file
 * named Quotes: the sound toggle, last ad date, search date and count, and the FCM id. Setters use
 * apply(), so the write to disk is asynchronous, though later reads in the same process see the
 * new value at once.
 */
package com.lorrilio.videostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

//Class to manage shared preferences...
public class AppPreferences {

    private static String PREFS_NAME = "Quotes";
    private static String KEY_SOUND_ON = "is_sound_on";
    private static String KEY_SEARCH_DATE = "nvs_search_date";
    private static String KEY_LAST_AD_DATE = "last_date_for_ads";
    private static String KEY_SEARCH_COUNT = "nvs_search_count";

    //FCM ID....
    private static String KEY_FCM_ID = "FCMID";

    public static void setSearchCount(Context context, int count) {

        getEditor(context).putInt(KEY_SEARCH_COUNT, count).apply();
    }

    public static void setLastAdDate(Context context, Long date) {

        // putLong unboxes date, so passing null throws NullPointerException.
        getEditor(context).putLong(KEY_LAST_AD_DATE, date).apply();
    }

    //Save FCM Id......
    public static void setFcmId(Context context, String fcmId) {

        getEditor(context).putString(KEY_FCM_ID, fcmId).apply();
    }

    public static void setSoundOn(Context context, boolean soundOn) {

        getEditor(context).putBoolean(KEY_SOUND_ON, soundOn).apply();
    }

    public static boolean isSoundOn(Context context) {

        // Sound counts as on until a value is stored.
        return getPrefs(context).getBoolean(KEY_SOUND_ON, true);
    }

    public static Long getLastAdDate(Context context) {

        // Returns 0 when no ad date has been saved.
        return getPrefs(context).getLong(KEY_LAST_AD_DATE, 0L);
    }

    public static void setSearchDate(Context context, String date) {

        getEditor(context).putString(KEY_SEARCH_DATE, date).apply();
    }

    public static String getSearchDate(Context context) {

        // Returns an empty string until a search date is saved.
        return getPrefs(context).getString(KEY_SEARCH_DATE, "");
    }

    public static int getSearchCount(Context context) {

        // Returns 0 until a count is saved.
        return getPrefs(context).getInt(KEY_SEARCH_COUNT, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }
}

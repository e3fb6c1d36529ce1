/*
 * Small static helpers for settings and device info. An int store lives in a private preference
 * file named by Constants, and the display options live in the default preferences under
 * string-resource keys. Further helpers build a readable device name and read a system setting
 * that decides which edge panel side is active.
 */
package com.meldaren.edgecameramodes.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.meldaren.edgecameramodes.R;
import com.meldaren.edgecameramodes.model.Constants;

public class Utils {

    public static final int ACTIVE_LEFT_AREA = 0;
    public static final int ACTIVE_RIGHT_AREA = 1;

    /**
     * Uses the private file Constants.SHARED_PREFERENCE_NAME, not the default preferences that
     * Controller uses. commit makes the value readable as soon as this method returns.
     */
    public static void writeSharedPreference(Context context, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int readSharedPreference(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A key that was never written reads back as -1.
        int defaultValue = -1;
        return sharedPref.getInt(key, defaultValue);
    }

    public static int getDefaultVolumeStream(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is stored as a string and parsed here. If unset, the string "3" is used. A
        // stored string that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(sharedPrefs.getString(context.getResources().getString(R.string.key_preference_volume_stream_default), "3"));
    }

    public static boolean isShowVolumePopup(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(context.getResources().getString(R.string.key_preference_show_volume_popup), true);
    }

    public static boolean isShowVolumeControl(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(context.getResources().getString(R.string.key_preference_show_volume_control), true);
    }

    public static boolean isShowBrightnessControl(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(context.getResources().getString(R.string.key_preference_show_brightness_control), true);
    }

    /**
     * startsWith is case-sensitive. Manufacturer "acme" with model "acme One" returns "Acme One".
     * With model "One", the result is "Acme One" built from both parts.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is changed. Null or empty input becomes "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns true only when the system setting "active_edge_area" equals ACTIVE_LEFT_AREA (0).
     * Any other value, or a missing setting, gives false, and a missing setting is logged through
     * printStackTrace.
     */
    public static boolean isLeftSidePanel(Context context) {

        boolean isLeft = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), "active_edge_area") == Utils.ACTIVE_LEFT_AREA) {
                isLeft = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isLeft;
    }
}

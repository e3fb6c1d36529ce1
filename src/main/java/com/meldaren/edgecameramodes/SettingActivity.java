/*
 * Shows the preference screen built from the settings XML resource and colours the status bar. The
 * bar gets the fixed colour only when the reported device name contains G928 or G925; on every
 * other device, or when no name is available, it stays transparent.
 */
package com.meldaren.edgecameramodes;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.view.WindowManager;

import com.meldaren.edgecameramodes.controller.Utils;

public class SettingActivity extends PreferenceActivity {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.settings);
        setStatusColor();
    }

    private void setStatusColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Colour 0 is fully transparent in ARGB, so the status bar only shows a colour when the
        // device check below matches.
        int color = 0;
        String deviceName = Utils.getDeviceName();
        if(deviceName != null &&
                (deviceName.contains("G928") || deviceName.contains("G925"))) {
            color = Color.parseColor("#FF51B0D3");
        }

        window.setStatusBarColor(color);
    }
}

/*
 * Shows the help text: the activity only inflates activity_infomation and holds no state or logic
 * of its own.
 */
package com.meldaren.edgecameramodes;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Help screen opened from the menu.
 */
public class Infomation extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);
    }
}

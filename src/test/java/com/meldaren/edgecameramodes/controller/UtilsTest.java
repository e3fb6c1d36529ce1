/*
 * Checks three Utils helpers under Robolectric: how the device name is built from Build's
 * manufacturer and model, how the edge panel side is read from the system setting
 * active_edge_area, and what the stored-preference helpers return before and after a value is
 * written. Each test asserts the unset case first and only then writes. That order relies on
 * Robolectric giving every test a fresh application, settings and preferences.
 */
package com.meldaren.edgecameramodes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.meldaren.edgecameramodes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceNameShowsTheModelAloneWhenItStartsWithTheManufacturer() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G928F");
        // When the model does not start with the manufacturer, the manufacturer is capitalised and
        // put in front: "samsung" and "SM-G928F" give "Samsung SM-G928F", while "Acme" and "Acme
        // X1" give just the model.
        assertEquals("Samsung SM-G928F", Utils.getDeviceName());
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme X1");
        assertEquals("Acme X1", Utils.getDeviceName());
    }

    @Test
    public void leftSidePanelOnlyWhenActiveEdgeAreaIsZero() {
        // Nothing has written active_edge_area yet, so a missing setting must count as not left.
        assertFalse(Utils.isLeftSidePanel(app));
        Settings.System.putInt(app.getContentResolver(), "active_edge_area", Utils.ACTIVE_RIGHT_AREA);
        assertFalse(Utils.isLeftSidePanel(app));
        Settings.System.putInt(app.getContentResolver(), "active_edge_area", Utils.ACTIVE_LEFT_AREA);
        assertTrue(Utils.isLeftSidePanel(app));
    }

    @Test
    public void storedValuesAndTheirDefaults() {
        assertEquals(3, Utils.getDefaultVolumeStream(app));
        // The stream is stored as a string, so Utils must parse the stored "5" into the int 5.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_preference_volume_stream_default), "5").commit();
        assertEquals(5, Utils.getDefaultVolumeStream(app));

        // readSharedPreference gives -1 for a key that was never written.
        assertEquals(-1, Utils.readSharedPreference(app, "volumeedgepanel.KEY_VOLUME_LEVEL"));
        Utils.writeSharedPreference(app, "volumeedgepanel.KEY_VOLUME_LEVEL", 11);
        assertEquals(11, Utils.readSharedPreference(app, "volumeedgepanel.KEY_VOLUME_LEVEL"));
    }
}

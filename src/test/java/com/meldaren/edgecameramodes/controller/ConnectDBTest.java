/*
 * Checks ConnectDB's settings store through its public calls: initData seeds rows, updateSetting
 * and insertNewData change them, and insertOrUpdateSetting picks between the two by id. names
 * lists, in the order returned, the setting names that getSettingList gives for one showing mode.
 */
package com.meldaren.edgecameramodes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meldaren.edgecameramodes.model.ModelSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectDBTest {
    private final ConnectDB db = new ConnectDB(RuntimeEnvironment.getApplication());

    private List<String> names(int mode) {
        List<String> names = new ArrayList<>();
        for (ModelSetting setting : db.getSettingList(mode)) {
            names.add(setting.getmName());
        }
        return names;
    }

    /**
     * Builds a setting with a showing mode and an index; the assertions read the index back as
     * list order.
     */
    private static ModelSetting setting(String name, int id, int mode, int index) {
        ModelSetting setting = new ModelSetting(name, id);
        setting.setShowing(mode);
        setting.setIndex(index);
        return setting;
    }

    @Test
    public void initDataSeedsThirteenSettingsOnce() {
        db.initData();
        // A second seeding adds nothing, so the three modes still total 13.
        db.initData();

        assertEquals(Arrays.asList("Wifi", "Bluetooth", "Rotation", "Mobile Data", "Airplane Mode"), names(1));
        assertEquals(13, names(0).size() + names(1).size() + names(2).size());
        for (ModelSetting setting : db.getSettingList(1)) {
            assertFalse(setting.isEnable());
        }
    }

    @Test
    public void updateSettingChangesTheRowWithThatIdAndInsertNewDataAdds() {
        db.initData();
        // Row id 1 moves to mode 2 with index 20, ending that list; Torch, with id 70 and index
        // -1, leads mode 1.
        db.updateSetting(setting("Wi-Fi", 1, 2, 20));
        db.insertNewData(setting("Torch", 70, 1, -1));

        assertEquals(Arrays.asList("Torch", "Bluetooth", "Rotation", "Mobile Data", "Airplane Mode"), names(1));
        List<String> mode2 = names(2);
        assertEquals("Wi-Fi", mode2.get(mode2.size() - 1));
    }

    @Test
    public void insertOrUpdateSettingReplacesAnExistingIdAndAddsANewOne() {
        db.initData();
        // Id 1 exists, so Wifi is replaced with index 9 and follows Airplane Mode; id 70 is new
        // and is added after Wifi.
        db.insertOrUpdateSetting(setting("Wifi", 1, 1, 9));
        db.insertOrUpdateSetting(setting("Torch", 70, 1, 10));

        assertEquals(Arrays.asList("Bluetooth", "Rotation", "Mobile Data", "Airplane Mode", "Wifi", "Torch"), names(1));
    }
}

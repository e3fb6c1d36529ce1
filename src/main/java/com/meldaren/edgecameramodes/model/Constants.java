/*
 * Holds the shared string keys, intent action names, numeric codes and view-id tables that the
 * app's components use to talk to each other. Senders and receivers only match when both sides use
 * the same constant, so changing a value here changes every place that uses it at once. The volume
 * and brightness action strings form parallel sets indexed by a level from 0 to 15, and the id
 * arrays line up with levels 1 to 15.
 */
package com.meldaren.edgecameramodes.model;

import com.meldaren.edgecameramodes.R;

public class Constants {
    /**
     * This name differs by one letter from SHARED_PREFERENCE_NAME below. If both are passed to
     * getSharedPreferences, they open two separate preference files, so each key must be read from
     * the same file it was written to.
     */
    public static final String SHARE_PREFERENCE_NAME = "settingedgepanel.SHARE_PREFERENCE_NAME";

    /**
     * The key is a plain string. Reading it with a different key string returns the default value
     * instead of the stored one.
     */
    public static final String KEY_STRING_IS_UPDATE_PANEL_DONE = "settingedgepanel.KEY_STRING_IS_UPDATE_PANEL_DONE";


    // sound and vibration
    public static final int ACTIVITY_SOUNDS_AND_VIBRATION = 0;

    // sound quality and effects
    public static final int ACTIVITY_SOUNDS_QUALITY_AND_EFFECTS = 1;

    // BRIGHTNESS SETTING
    public static final int MAX_BRIGHTNESS = 255;
    /**
     * Together with MAX_BRIGHTNESS this gives the inclusive range 0 to 255, which is wider than
     * the 0 to 15 level range used by the brightness actions below.
     */
    public static final int MIN_BRIGHTNESS = 0;
    public static final String SHARED_PREFERENCE_NAME = "volumeedgepanel.SHARED_PREFERENCE_NAME";
    /**
     * The five stream keys are distinct strings, so each stream's value is stored under its own
     * entry and none of them overwrite each other.
     */
    public static final String KEY_VOLUME_TYPE_RINGTONE = "volumeedgepanel.KEY_VOLUME_TYPE_RINGTONE";
    public static final String KEY_VOLUME_TYPE_VOICE_CALL = "volumeedgepanel.KEY_VOLUME_TYPE_VOICE_CALL";
    public static final String KEY_VOLUME_TYPE_MEDIA = "volumeedgepanel.KEY_VOLUME_TYPE_MEDIA";
    public static final String KEY_VOLUME_TYPE_SYSTEM = "volumeedgepanel.KEY_VOLUME_TYPE_SYSTEM";
    public static final String KEY_VOLUME_TYPE_NOTIFICATION = "volumeedgepanel.KEY_VOLUME_TYPE_NOTIFICATION";
    /**
     * These are generic keys, unlike the per-stream keys above. They suit extras or preferences
     * that carry the stream type and the level as two separate values.
     */
    public static final String KEY_VOLUME_TYPE = "volumeedgepanel.KEY_VOLUME_TYPE";
    public static final String KEY_VOLUME_LEVEL = "volumeedgepanel.KEY_VOLUME_LEVEL";
    /**
     * -1 lies outside MIN_LEVEL to MAX_LEVEL, so it can never be mistaken for a real volume level.
     */
    public static final int STREAM_VOLUME_DEFAULT = -1;
    /**
     * With MIN_LEVEL this bounds the level to 0..15 inclusive, which is 16 positions. That matches
     * the 16 numbered INTENT_ACTION_VOLUME_LEVEL_ strings.
     */
    public static final int MAX_LEVEL = 15;
    public static final int MIN_LEVEL = 0;
    public static final String INTENT_ACTION_VOLUME_RINGTONE = "volumeedgepanel.INTENT_ACTION_VOLUME_RINGTONE";
    public static final String INTENT_ACTION_VOLUME_VOICE_CALL = "volumeedgepanel.INTENT_ACTION_VOLUME_VOICE_CALL";
    public static final String INTENT_ACTION_VOLUME_MEDIA = "volumeedgepanel.INTENT_ACTION_VOLUME_MEDIA";
    public static final String INTENT_ACTION_VOLUME_SYSTEM = "volumeedgepanel.INTENT_ACTION_VOLUME_SYSTEM";
    public static final String INTENT_ACTION_VOLUME_NOTIFICATION = "volumeedgepanel.INTENT_ACTION_VOLUME_NOTIFICATION";
    public static final String INTENT_ACTION_SOUND_MODE = "volumeedgepanel.INTENT_ACTION_SOUND_MODE";
    /**
     * The orientation codes are 0 and 1. Code that compares against these must use the constants,
     * not the raw numbers.
     */
    public static final int VOLUME_CONTROL_ORIENTATION_PORTRAIT = 0;
    public static final int VOLUME_CONTROL_ORIENTATION_LANDSCAPE = 1;
    /**
     * Appending a level number to this prefix gives exactly one of the numbered actions below. For
     * example, the prefix plus 7 equals INTENT_ACTION_VOLUME_LEVEL_7. This lets a level be turned
     * into an action, or an action into a level, without a lookup table.
     */
    public static final String INTENT_ACTION_VOLUME_LEVEL_ = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_";
    public static final String INTENT_ACTION_VOLUME_LEVEL_0 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_0";
    public static final String INTENT_ACTION_VOLUME_LEVEL_1 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_1";
    public static final String INTENT_ACTION_VOLUME_LEVEL_2 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_2";
    public static final String INTENT_ACTION_VOLUME_LEVEL_3 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_3";
    public static final String INTENT_ACTION_VOLUME_LEVEL_4 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_4";
    public static final String INTENT_ACTION_VOLUME_LEVEL_5 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_5";
    public static final String INTENT_ACTION_VOLUME_LEVEL_6 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_6";
    public static final String INTENT_ACTION_VOLUME_LEVEL_7 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_7";
    public static final String INTENT_ACTION_VOLUME_LEVEL_8 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_8";
    public static final String INTENT_ACTION_VOLUME_LEVEL_9 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_9";
    public static final String INTENT_ACTION_VOLUME_LEVEL_10 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_10";
    public static final String INTENT_ACTION_VOLUME_LEVEL_11 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_11";
    public static final String INTENT_ACTION_VOLUME_LEVEL_12 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_12";
    public static final String INTENT_ACTION_VOLUME_LEVEL_13 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_13";
    public static final String INTENT_ACTION_VOLUME_LEVEL_14 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_14";
    public static final String INTENT_ACTION_VOLUME_LEVEL_15 = "volumeedgepanel.INTENT_ACTION_VOLUME_LEVEL_15";
    /**
     * Holds 15 ids for levels 1 to 15, so the index is the level minus one, and level 0 has no
     * entry. For example, level 7 maps to index 6, which is txtVolumeLevel_7. Because the array is
     * final, only the reference is fixed: any code can still overwrite the elements.
     */
    public static final int[] ARR_VOLUME_LEVEL_HELP_VIEW_ID = new int[]{R.id.txtVolumeLevel_1,
            R.id.txtVolumeLevel_2, R.id.txtVolumeLevel_3, R.id.txtVolumeLevel_4, R.id.txtVolumeLevel_5,
            R.id.txtVolumeLevel_6, R.id.txtVolumeLevel_7, R.id.txtVolumeLevel_8, R.id.txtVolumeLevel_9,
            R.id.txtVolumeLevel_10, R.id.txtVolumeLevel_11, R.id.txtVolumeLevel_12, R.id.txtVolumeLevel_13,
            R.id.txtVolumeLevel_14, R.id.txtVolumeLevel_15};

    /**
     * This has the same shape as the volume table: 15 entries where index = level - 1, covering
     * brightness levels 1 to 15 only.
     */
    public static final int[] ARR_BRIGHTNESS_LEVEL_HELP_VIEW_ID = new int[]{R.id.txtBrightnessLevel_1,
            R.id.txtBrightnessLevel_2, R.id.txtBrightnessLevel_3, R.id.txtBrightnessLevel_4,
            R.id.txtBrightnessLevel_5, R.id.txtBrightnessLevel_6, R.id.txtBrightnessLevel_7,
            R.id.txtBrightnessLevel_8, R.id.txtBrightnessLevel_9, R.id.txtBrightnessLevel_10,
            R.id.txtBrightnessLevel_11, R.id.txtBrightnessLevel_12, R.id.txtBrightnessLevel_13,
            R.id.txtBrightnessLevel_14, R.id.txtBrightnessLevel_15};

    /**
     * Feature codes 0 to 11 run without gaps, so they can also serve as positions in a list of the
     * same order.
     */
    public static final int VIBRATE = 0;
    public static final int WIFI = 1;
    public static final int BLUETOOTH = 2;
    public static final int MOBILEDATA = 3;
    public static final int WIFI_HOTSPOT = 4;
    public static final int AUTO_ROTATION = 5;
    public static final int LOCATION = 6;
    public static final int AIRPLANE = 7;
    public static final int NFC = 8;
    public static final int DATA_USAGE = 9;
    public static final int BATTERY = 10;
    public static final int SYNC = 11;
    /**
     * 66 sits outside the 0..11 run, so code must not treat these codes as a dense range ending at
     * SYNC.
     */
    public static final int FLASH = 66;

    /**
     * Manual and auto are separate actions, so the brightness mode is set apart from the level
     * actions below.
     */
    public static final String INTENT_ACTION_BRIGHTNESS_MANUAL = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_MANUAL";
    public static final String INTENT_ACTION_BRIGHTNESS_AUTO = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_AUTO";
    /**
     * There are 16 level actions, 0 to 15, the same count as the volume levels. Each string
     * differs only in its trailing number.
     */
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_0 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_0";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_1 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_1";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_2 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_2";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_3 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_3";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_4 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_4";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_5 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_5";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_6 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_6";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_7 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_7";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_8 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_8";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_9 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_9";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_10 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_10";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_11 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_11";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_12 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_12";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_13 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_13";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_14 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_14";
    public static final String INTENT_ACTION_BRIGHTNESS_LEVEL_15 = "BRIGHTNESSedgepanel.INTENT_ACTION_BRIGHTNESS_LEVEL_15";
    /**
     * The actions below mix the settingedgepanel and volumeedgepanel prefixes. A receiver must
     * register the exact string, prefix included.
     */
    public static final String INTENT_ACTION_CHANGE_LIST_SIZE = "settingedgepanel.INTENT_ACTION_CHANGE_LIST_SIZE";
    public static final String INTENT_ACTION_SETTING_APP = "settingedgepanel.INTENT_ACTION_SETTING_APP";
    public static final String INTENT_ACTION_SETTING = "volumeedgepanel.INTENT_ACTION_SETTING";
    /**
     * This is the only action written with a full dotted package-style namespace. Any sender or
     * filter must copy it character for character.
     */
    public static final String INTENT_ACTION_UPDATE_EDGE_PANEL = "com.meldaren.quicksettingforedgepanel.action.UPDATE_EDGE_PANEL";
    public static final String INTENT_ACTION_CONTAINER_HELP_VIEW = "volumeedgepanel.INTENT_ACTION_CONTAINER_HELP_VIEW";
    public static final String INTENT_ACTION_VOLUME_CHANGE = "settingedgepanel.INTENT_ACTION_VOLUME_CHANGE";
    /**
     * CODE_MODEL and CODE_NUMBER below are keys, not values. The data they label is supplied by
     * whoever puts it under these names.
     */
    public static final String CODE_MODEL = "settingedgepanel.CODE_MODEL";
    /**
     * These two extra keys travel together: a flag and an index for a volume change.
     */
    public static final String EXTRA_FLAG_VOLUME = "settingedgepanel.EXTRA_FLAG_VOLUME";
    public static final String EXTRA_INDEX_VOLUME = "settingedgepanel.EXTRA_INDEX_VOLUME";
    public static final String COCKTAIL_LIST_ADAPTER_CLICK_ACTION = "settingedgepanel.COCKTAIL_LIST_ADAPTER_ITEM_CLICK";
    /**
     * This string has no panel prefix, unlike the other keys, so it is matched as the bare text.
     */
    public static final String DATA_OBSERVABLE_UPDATE = "DATA_OBSERVABLE_UPDATE";
    public static final String CODE_NUMBER = "settingedgepanel.CODE_NUMBER";
}

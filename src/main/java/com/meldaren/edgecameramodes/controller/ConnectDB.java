/*
 * Stores a list of quick-setting entries in a single SQLite table, one row per setting, holding
 * its code number, name, a mode value and a display index. The table is created the first time the
 * database is opened and is dropped and rebuilt when VERSION changes. initData fills it with a
 * fixed set of defaults when it is empty. getSettingList reads back the rows for one mode in index
 * order as ModelSetting objects, and the update and insert methods write them back. Every public
 * query or write opens its own connection through getWritableDatabase instead of holding one open.
 */
package com.meldaren.edgecameramodes.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.meldaren.edgecameramodes.model.Constants;
import com.meldaren.edgecameramodes.model.ModelSetting;

import java.util.ArrayList;

/**
 * Its constructor only records the name and version; the first getWritableDatabase call is what
 * creates or upgrades the database file.
 */
public class ConnectDB extends SQLiteOpenHelper {
    public static final String TAG 			= "ConnectDB";
    public static final String DATA_NAME 		= "DBQuickSettingS7M";
    public static final String TABLE_SETTINGS	= "tbl_settings";

    public static final String CL_SETTING_ID 			= "ID";
    public static final String CL_SETTING_NAME		= "name";
    public static final String CL_SETTING_SHOW_MODE	= "mode";
    public static final String CL_SETTING_SHOW_INDEX	= "indexshow";

    /**
     * Raising this makes the helper call onUpgrade, which deletes every stored row.
     */
    public static final int VERSION = 1;

    /**
     * Used only to show the Toast when an insert fails in insertNewData.
     */
    public Context mContext;

    public ConnectDB(Context context) {
        super(context, DATA_NAME, null, VERSION);
        mContext = context;
    }

    /**
     * Looks the name up in sqlite_master with a bound argument and returns true when at least one
     * row matches. The finally block closes the cursor even on the early return.
     */
    public boolean isTableExists(SQLiteDatabase db , String tableName) {
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if(cursor != null) {
            try {
                if(cursor.getCount() > 0) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Returns the rows whose mode column equals pos, sorted by indexshow ascending. It returns
     * null only when opening the database throws. Otherwise the list is non-null, and it is empty
     * or partial if the query fails, since that exception is only logged. Example: after initData,
     * pos 1 yields Wifi(0), Bluetooth(2), Rotation(3), Mobile Data(4), Airplane Mode(8).
     */
    public ArrayList<ModelSetting> getSettingList(int pos) {
        Log.d(TAG, "getSettingList pos: " + pos);
        SQLiteDatabase mdb 			= null;
        Cursor cursor 				= null;
        ArrayList<ModelSetting> listData 	= null;

        try {
            mdb = getWritableDatabase();
        } catch(Exception e) {
            Log.d(TAG, "getSettingList exp 1: "+e.toString());
            return null;
        }

        if(mdb == null) {
            Log.d(TAG, "getSettingList exp 2: ");
        } else {
            listData = new ArrayList<>();
            try {
                // pos is an int, so the concatenated SQL can only contain a number here. The
                // square brackets are SQLite identifier quoting around the table name.
                String sql				= "SELECT * FROM " + "["+TABLE_SETTINGS+"]" + " WHERE mode = "+pos +" ORDER BY "+CL_SETTING_SHOW_INDEX+" ASC";
                cursor					= mdb.rawQuery(sql,null);
                Log.d(TAG, "getSettingList count: " + cursor.getCount());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int cl_id 			= cursor.getColumnIndex(CL_SETTING_ID);
                        int cl_name 		= cursor.getColumnIndex(CL_SETTING_NAME);
                        int cl_posShow 		= cursor.getColumnIndex(CL_SETTING_SHOW_MODE);
                        int cl_indexShow 	= cursor.getColumnIndex(CL_SETTING_SHOW_INDEX);

                        int id 				= cursor.getInt(cl_id);
                        String name 		= cursor.getString(cl_name);
                        int posShow 		= cursor.getInt(cl_posShow);
                        int indexShow 		= cursor.getInt(cl_indexShow);

                        ModelSetting modelSetting = new ModelSetting();
                        // The enable flag has no column, so every loaded setting starts disabled
                        // whatever it was before.
                        modelSetting.setEnable(false);
                        modelSetting.setIndex(indexShow);
                        // The ID column carries the model's code number, which updateSetting and
                        // insertOrUpdateSetting later use to find the row.
                        modelSetting.setmCodeNumber(id);
                        modelSetting.setmName(name);
                        // The mode column is read back into showing, which is the value that
                        // insert and update write to it.
                        modelSetting.setShowing(posShow);

                        listData.add(modelSetting);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getSettingList exp 3: " + e.toString());
            } finally {
                if (cursor != null) cursor.close();
            }

            if (mdb != null) {
                try {
                    mdb.close();
                } catch (Exception e) {
                    Log.d(TAG, "getSettingList exp 4: " + e.toString());
                }
            }

            if(listData != null) {
                Log.d(TAG, "getSettingList size: " + listData.size());
            } else {
                Log.d(TAG, "getSettingList list is null");
            }
        }

        return listData;
    }

    /**
     * Returns true when the table holds at least one row. It returns false when the database
     * cannot be opened, the query throws or the table is empty. initData uses it as the guard
     * against seeding twice.
     */
    public boolean isDataExists() {
        SQLiteDatabase mdb 			= null;
        Cursor cursor 				= null;
        try {
            mdb = getWritableDatabase();
        } catch(Exception e) {
            Log.d(TAG, "getListThread error 1: "+e.toString());
            return false;
        }

        if(mdb == null) {
            Log.d(TAG, "getListThread error 2: ");
        } else {
            try {
                String sql				= "SELECT * FROM " + "["+TABLE_SETTINGS+"]";
                cursor					= mdb.rawQuery(sql,null);

                if(cursor != null && cursor.getCount() != 0) {
                    return true;
                }
            } catch (Exception e) {
                // A failed query counts as no data
            } finally {
                if (cursor != null) cursor.close();
            }

            if (mdb != null) {
                try {
                    mdb.close();
                } catch (Exception e) {
                    Log.d(TAG, "getListThread error 3: " + e.toString());
                }
            }
        }

        return false;
    }

    /**
     * Seeds thirteen defaults only when isDataExists finds no rows, and otherwise does nothing.
     * Each insertNewData call opens and closes its own connection. Indexes run from 0 to 12 and
     * set the starting order. The showing value selects the mode list a row appears in. Mode 0
     * gets NFC, Data Usage and Battery, mode 1 gets five entries, and mode 2 gets the other five.
     */
    public void initData() {
        Log.d(TAG, "initData");
        // isDataExists opens the database first, which runs onCreate on a fresh install, so the
        // table exists before the inserts below.
        if(isDataExists()) {
            Log.e(TAG, "data isDataExists");
        } else {

            Log.e(TAG, "data !isDataExists");
            ModelSetting mSettingWifi = new ModelSetting("Wifi", Constants.WIFI);
            mSettingWifi.setShowing(1);
            mSettingWifi.setIndex(0);
            insertNewData(mSettingWifi);

            ModelSetting mSettingNFC = new ModelSetting("NFC", Constants.NFC);
            mSettingNFC.setShowing(0);
            mSettingNFC.setIndex(1);
            insertNewData(mSettingNFC);

            ModelSetting mSettingBluetooth = new ModelSetting("Bluetooth", Constants.BLUETOOTH);
            mSettingBluetooth.setShowing(1);
            mSettingBluetooth.setIndex(2);
            insertNewData(mSettingBluetooth);

            ModelSetting mSettingRotation = new ModelSetting("Rotation", Constants.AUTO_ROTATION);
            mSettingRotation.setShowing(1);
            mSettingRotation.setIndex(3);
            insertNewData(mSettingRotation);

            ModelSetting mSettingNetworkData = new ModelSetting("Mobile Data", Constants.MOBILEDATA);
            mSettingNetworkData.setShowing(1);
            mSettingNetworkData.setIndex(4);
            insertNewData(mSettingNetworkData);

            ModelSetting mSettingHotspot = new ModelSetting("Mobile Hotspot", Constants.WIFI_HOTSPOT);
            mSettingHotspot.setShowing(2);
            mSettingHotspot.setIndex(5);
            insertNewData(mSettingHotspot);

            ModelSetting mSoundMode = new ModelSetting("Sound Mode", Constants.VIBRATE);
            mSoundMode.setShowing(2);
            mSoundMode.setIndex(6);
            insertNewData(mSoundMode);

            ModelSetting mSettingLocation = new ModelSetting("Location", Constants.LOCATION);
            mSettingLocation.setShowing(2);
            mSettingLocation.setIndex(7);
            insertNewData(mSettingLocation);

            ModelSetting mSettingAirplane = new ModelSetting("Airplane Mode", Constants.AIRPLANE);
            mSettingAirplane.setShowing(1);
            mSettingAirplane.setIndex(8);
            insertNewData(mSettingAirplane);

            ModelSetting mSettingDataUsage = new ModelSetting("Data Usage", Constants.DATA_USAGE);
            mSettingDataUsage.setShowing(0);
            mSettingDataUsage.setIndex(9);
            insertNewData(mSettingDataUsage);

            ModelSetting mSettingBattery = new ModelSetting("Battery", Constants.BATTERY);
            mSettingBattery.setShowing(0);
            mSettingBattery.setIndex(10);
            insertNewData(mSettingBattery);

            ModelSetting mSync = new ModelSetting("Sync", Constants.SYNC);
            mSync.setShowing(2);
            mSync.setIndex(11);
            insertNewData(mSync);

            ModelSetting mFlash = new ModelSetting("Flashlight", Constants.FLASH);
            mFlash.setShowing(2);
            mFlash.setIndex(12);
            insertNewData(mFlash);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or constraints, so nothing in SQLite keeps the ID values
        // unique.
        String createTableSettings = "CREATE TABLE "+TABLE_SETTINGS+" (" +
                CL_SETTING_ID+" INTEGER, "+
                CL_SETTING_NAME+" TEXT, "+
                CL_SETTING_SHOW_MODE+" INTEGER, "+
                CL_SETTING_SHOW_INDEX+" INTEGER"+
                ");";

        // onCreate runs only for a new database file. The check skips the CREATE if the table is
        // already present.
        if(!isTableExists(db, TABLE_SETTINGS)) {
            Log.d(TAG , "Create Table " + createTableSettings);
            db.execSQL(createTableSettings);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored setting is lost here, and onCreate rebuilds an empty table. Rows come back
        // only when initData is called again.
        String sqlDropTableSettings 	= "DROP TABLE IF EXISTS " + TABLE_SETTINGS;
        db.execSQL(sqlDropTableSettings);

        onCreate(db);
    }

    /**
     * Rewrites name, mode and index on every row whose ID equals the model's code number, leaving
     * the ID unchanged. It returns true whenever the database opened, even if no row matched,
     * because the affected-row count from update is not checked.
     */
    public boolean updateSetting(ModelSetting model) {
        SQLiteDatabase mdb 	= null;
        try {
            mdb = getWritableDatabase();
        } catch(Exception e) {
            Log.d(TAG, "insertMail error 1: "+e.toString());
            return false;
        }

        if(mdb == null) {
            Log.d(TAG, "insertMail error 2: ");
        } else {
            ContentValues values = new ContentValues();
            values.put(CL_SETTING_NAME, model.getmName());
            // The mode column takes getShowing(), which getSettingList reads back through
            // setShowing.
            values.put(CL_SETTING_SHOW_MODE, model.getShowing());
            values.put(CL_SETTING_SHOW_INDEX, model.getIndex());

            // The code number is passed as its decimal string in the bound arguments for the ID
            // match.
            mdb.update(TABLE_SETTINGS, values, CL_SETTING_ID + " = ? ", new String[]{Integer.toString(model.getmCodeNumber())});

            if (mdb != null) {
                try {
                    mdb.close();
                } catch (Exception e) {
                    Log.d(TAG, "deleteDB error 4: " + e.toString());
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Adds one row with all four columns and returns true whenever the database could be opened,
     * whatever the insert's result. SQLiteDatabase.insert reports failure by returning -1 rather
     * than throwing. That case shows a short Toast through mContext, while a thrown exception is
     * only logged.
     */
    public boolean insertNewData(ModelSetting model) {
        SQLiteDatabase mdb 	= null;
        try {
            mdb = getWritableDatabase();
        } catch(Exception e) {
            Log.d(TAG, "insertMail error 1: "+e.toString());
            return false;
        }

        if(mdb == null) {
            Log.d(TAG, "insertMail error 2: ");
        } else {
            ContentValues values = new ContentValues();
            // The ID is written explicitly because the table has no rowid alias or autoincrement
            // of its own.
            values.put(CL_SETTING_ID, model.getmCodeNumber());
            values.put(CL_SETTING_NAME, model.getmName());
            values.put(CL_SETTING_SHOW_MODE, model.getShowing());
            values.put(CL_SETTING_SHOW_INDEX, model.getIndex());

            try {
                long checkId = mdb.insert(TABLE_SETTINGS, null, values);
                if (checkId == -1 ) {
                    Toast.makeText(mContext,"Add New Error", Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e2) {
                Log.d(TAG,"insertAttachement error 3: "+e2.toString());
            }

            if (mdb != null) {
                try {
                    mdb.close();
                } catch (Exception e) {
                    Log.d(TAG, "deleteDB error 4: " + e.toString());
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Writes the model by code number, changing an existing row or adding one when none exists,
     * and reports nothing to the caller. Example: for a code number with no row, update affects 0
     * rows and the insert adds it. For one already stored, update rewrites it and no insert runs.
     */
    public void insertOrUpdateSetting(ModelSetting model) {
        SQLiteDatabase mdb 	= null;
        try {
            mdb = getWritableDatabase();
        } catch(Exception e) {
            Log.d(TAG, "insertMail error 1: "+e.toString());
            return;
        }

        if(mdb == null) {
            Log.d(TAG, "insertMail error 2: ");
        } else {
            // The same values serve both paths. Including the ID is harmless on update, since it
            // is set to the value it was matched on.
            ContentValues values = new ContentValues();
            values.put(CL_SETTING_ID, model.getmCodeNumber());
            values.put(CL_SETTING_NAME, model.getmName());
            values.put(CL_SETTING_SHOW_MODE, model.getShowing());
            values.put(CL_SETTING_SHOW_INDEX, model.getIndex());

            String query = "INSERT OR REPLACE INTO " + TABLE_SETTINGS + "(" +
                            CL_SETTING_ID+", "+
                            CL_SETTING_NAME+", "+
                            CL_SETTING_SHOW_MODE+", "+
                            CL_SETTING_SHOW_INDEX+
                            ") VALUES " +
                            "('"+model.getmCodeNumber()+"', '"+model.getmName()+"', '"+model.getShowing()+"', '"+model.getIndex()+"')";

            try {
                // The table has no key, so CONFLICT_REPLACE never fires: the row with this ID is
                // updated, and a new one inserted only when none matched.
                if (mdb.update(TABLE_SETTINGS, values, CL_SETTING_ID + " = ? ", new String[]{Integer.toString(model.getmCodeNumber())}) == 0)
                    mdb.insertWithOnConflict(TABLE_SETTINGS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch(Exception e2) {
                Log.e(TAG,"Insert Setting exception = "+e2.toString());
            }

            // Closed after the write so the next method's getWritableDatabase call starts from a
            // fresh connection.
            if (mdb != null) {
                try {
                    mdb.close();
                } catch (Exception e) {
                    Log.d(TAG, "deleteDB error 4: " + e.toString());
                }
            }
        }
    }

}

/*
 * Drives the edge panel. It builds the panel's main view with a list backed by
 * CocktailListAdapterService, colors that view from the background style preference, and wires
 * click intents that broadcast back to this same provider. onReceive routes those broadcasts: a
 * list tap decodes the chosen camera mode from JSON and starts it, and the settings button opens
 * camera settings. An update broadcast asks the host to reload the list, which runs the factory's
 * onDataSetChanged. When the panel becomes visible, the provider rebuilds the view and forces that
 * reload too, so style and list changes made while the panel was hidden show up.
 */
package com.meldaren.edgecameramodes.controller;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.meldaren.edgecameramodes.R;
import com.meldaren.edgecameramodes.model.Constants;
import com.meldaren.edgecameramodes.model.ModelCameraMode;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CocktailListAdapterProvider extends SlookCocktailProvider {

    private static final String TAG = "CocktailProvider";

    /**
     * Cocktail update callback method
     */

    @Override
    public void onUpdate(Context context, SlookCocktailManager cocktailManager,
                         int[] cocktailIds) {

        // The intent's own URI becomes its data. Intent matching compares data but not extras, so
        // the data is what distinguishes adapter intents.
        final Intent updateService = new Intent(context, CocktailListAdapterService.class);
        updateService.setData(Uri.parse(updateService.toUri(Intent.URI_INTENT_SCHEME)));
        // Each requested panel instance gets a freshly built main view bound to the same adapter
        // intent.
        for (int i = 0; i < cocktailIds.length; i++) {
            cocktailManager.updateCocktail(cocktailIds[i],
                    getMainView(context, updateService));
        }
    }

    private RemoteViews getMainView(final Context context, Intent updateService) {
        // get cocktail view layout

        final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.panel_layout);

        // set adapter to listview

        remoteView.setRemoteAdapter(R.id.widgetlist, updateService);

        // The empty view replaces the list whenever the adapter reports zero rows, that is, when
        // both mode lists are empty.
        remoteView.setEmptyView(R.id.widgetlist, R.id.emptylist);


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        int style = 0;
        try {
            // Reads the same string preference as the factory. A parse failure makes the catch
            // skip the whole switch, and so does any value other than 0 to 2; either way the
            // layout's default background and text colors stay.
            style = Integer.parseInt(sharedPref.getString(context.getResources().getString(R.string.key_preference_bg), "0"));


            switch (style) {
                case 0:
                    remoteView.setInt(R.id.rootview, "setBackgroundColor", Color.TRANSPARENT);
                    remoteView.setTextColor(R.id.btnSettings, Color.WHITE);
                    remoteView.setTextColor(R.id.emptylist, Color.WHITE);
                    break;
                case 1:
                    remoteView.setInt(R.id.rootview, "setBackgroundColor", Color.parseColor("#FAFAFA"));
                    remoteView.setTextColor(R.id.btnSettings, Color.parseColor("#454545"));
                    remoteView.setTextColor(R.id.emptylist, Color.parseColor("#454545"));
                    break;
                case 2:
                    remoteView.setInt(R.id.rootview, "setBackgroundColor", Color.parseColor("#222222"));
                    remoteView.setTextColor(R.id.btnSettings, Color.WHITE);
                    remoteView.setTextColor(R.id.emptylist, Color.WHITE);
                    break;


            }
        }catch (Exception e){}
        // Click wiring is set after styling and outside the try, so it is attached even when the
        // style cannot be read.
        setPendingIntent(context, remoteView, R.id.widgetlist);
        setPendingIntent(context, remoteView, R.id.btnSettings);
        return remoteView;
    }

    /**
     * Get name of volume type
     */

    private String getVolumeName(Context context, int volumeType) {
        // Any stream type other than the five handled here returns null.
        String result = null;
        switch (volumeType) {
            case AudioManager.STREAM_VOICE_CALL:
                result = context.getString(R.string.volume_type_voice_call);
                break;
            case AudioManager.STREAM_RING:
                result = context.getString(R.string.volume_type_ringtone);
                break;
            case AudioManager.STREAM_MUSIC:
                result = context.getString(R.string.volume_type_media);
                break;
            case AudioManager.STREAM_SYSTEM:
                result = context.getString(R.string.volume_type_system);
                break;
            case AudioManager.STREAM_NOTIFICATION:
                result = context.getString(R.string.volume_type_notification);
                break;
        }
        return result;
    }

    /**
     * Notifies only the first panel instance returned for this provider.
     */
    private void updateUI(Context context) {
        Log.d(TAG, "updateUI");
        SlookCocktailManager cocktailManager = SlookCocktailManager
                .getInstance(context);
        ComponentName provider = new ComponentName(context,
                CocktailListAdapterProvider.class);
        int[] cocktailIds = cocktailManager.getCocktailIds(provider);
        // refresh the list data
        cocktailManager.notifyCocktailViewDataChanged(cocktailIds[0], R.id.widgetlist);

    }

    /**
     * Handle cocktail click events and panel update broadcasts
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base provider handle the broadcast before this class checks the action.
        super.onReceive(context, intent);


        // A missing intent or action ends handling, so the action.equals calls below never see
        // null.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Log.d(TAG, "onReceive() action: " + action);

        if (action.equals(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION)) {

            // The extra arrives from a row's fill-in intent merged into the list's click template.
            // It holds the mode's toString output.
            String strModel = intent.getStringExtra(Constants.CODE_MODEL);

            Log.d(TAG, "onReceive() COCKTAIL_LIST_ADAPTER_CLICK_ACTION: " + strModel);
            // Start the selected camera mode
            if (strModel != null) {
                try {
                    // Malformed JSON is only printed as a stack trace, and no camera is started.
                    Controller.startIntentCamera(context, new ModelCameraMode(context, new JSONObject(strModel)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (action.equals(Constants.INTENT_ACTION_UPDATE_EDGE_PANEL)) {

            SlookCocktailManager cocktailManager = SlookCocktailManager
                    .getInstance(context);
            ComponentName provider = new ComponentName(context,
                    CocktailListAdapterProvider.class);
            int[] cocktailIds = cocktailManager.getCocktailIds(provider);
            // refresh the list data
            if (cocktailIds != null && cocktailIds.length > 0) {
                cocktailManager.notifyCocktailViewDataChanged(cocktailIds[0], R.id.widgetlist);
            }

        } else if (action.equals(Constants.INTENT_ACTION_SETTING_APP)) {

            Controller.openCameraSetting(context);

        } else if (action.equals(Constants.INTENT_ACTION_VOLUME_CHANGE)) {


            // Both extras default to -1 when absent, and the values are only logged.
            int flag = intent.getIntExtra(Constants.EXTRA_FLAG_VOLUME, -1);
            int index_value = intent.getIntExtra(Constants.EXTRA_INDEX_VOLUME, -1);
            Log.e("Hazard", "Hazard value: " + index_value + " flag: " + flag);
        }
    }

    @Override
    public void onVisibilityChanged(Context context, int cocktailId,
                                    int visibility) {
        super.onVisibilityChanged(context, cocktailId, visibility);
        // 1: the panel became visible
        if (visibility == 1) {
            // Stores the default volume stream, then rebuilds this instance's main view before
            // requesting a list reload. This way the panel background and the row title colors
            // both follow the current preferences.
            int defaultStream = Utils.getDefaultVolumeStream(context);
            Utils.writeSharedPreference(context,
                    Constants.KEY_VOLUME_TYPE, defaultStream);
            onUpdate(context, SlookCocktailManager.getInstance(context),
                    new int[]{cocktailId});
            SlookCocktailManager.getInstance(context)
                    .notifyCocktailViewDataChanged(cocktailId, R.id.widgetlist);

        }

    }

    /**
     * Set PendingIntent for receive click event
     */
    private void setPendingIntent(Context context, RemoteViews remoteViews, int viewId) {
        // The list gets a template intent that each row's fill-in intent completes, because list
        // rows use fill-in intents rather than their own pending intents. The settings button gets
        // a complete pending intent.
        switch (viewId) {

            case R.id.widgetlist:
                remoteViews.setPendingIntentTemplate(viewId, getPendingSelfIntent(
                        context, Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION));
                break;
            case R.id.btnSettings:
                remoteViews.setOnClickPendingIntent(viewId, getPendingSelfIntent(
                        context, Constants.INTENT_ACTION_SETTING_APP));
                break;

        }

    }

    /**
     * createPending Intent
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // Request code 0 is shared, but the two actions differ, so each action gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT reuses an existing one and replaces its extras.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled");

    }
}

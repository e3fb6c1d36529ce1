/*
 * Supplies the rows of the edge panel's list. Each row holds up to two camera modes, one from a
 * left list and one from a right list, and the row count is the size of the longer list. Both
 * lists are filled through Controller.getListSettingForPanel at construction. They are filled
 * again whenever the host calls onDataSetChanged, which also rereads the background style
 * preference used to color the row titles. getViewAt builds each row's RemoteViews and attaches a
 * fill-in intent carrying the mode's text form, which the provider's list click template turns
 * into a broadcast back to the provider.
 */
package com.meldaren.edgecameramodes.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.meldaren.edgecameramodes.R;
import com.meldaren.edgecameramodes.model.Constants;
import com.meldaren.edgecameramodes.model.ModelCameraMode;

import java.util.ArrayList;

public class CocktailListAdapterFactory implements RemoteViewsService.RemoteViewsFactory {


    /**
     * Used on every row build for the package name, resources, preferences and icon loading.
     */
    private final Context mContext;

    static final String TAG = "CocktailListAdapter ";
    int modeList;
    /**
     * Background style index read from preferences, matching the provider's cases 0 to 2. It stays
     * 0 until onDataSetChanged first reads it, since the constructor does not.
     */
    int style = 0;
    /**
     * A row at position p shows mListLeft[p] and mListRight[p] wherever those indexes exist.
     */
    private ArrayList<ModelCameraMode> mListLeft;
    private ArrayList<ModelCameraMode> mListRight;

    public CocktailListAdapterFactory(Context context){
        Log.d(TAG, "CocktailListAdapterFactory constructor ");
        this.mContext     = context;
        this.mListLeft = new ArrayList<>();
        this.mListRight = new ArrayList<>();

        updateStatus();

    }
    /**
     * Refills both lists from the panel settings. It runs in the constructor and on every
     * onDataSetChanged, so the rows follow the current settings.
     */
    private void updateStatus() {
        Controller.getListSettingForPanel(mContext, mListLeft, mListRight);
        Log.d(TAG, "zorro updateStatus:  " + mListLeft.size());
        Log.d(TAG, "zorro updateStatus:  " + mListRight.size());
    }
    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        Log.d(TAG, "zorro onDataSetChanged");
        Log.d(TAG, "Hazard test Data Change ======");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);

        try {
            // The preference is stored as a string and defaults to "0" when missing. If parsing
            // fails, the exception is swallowed and the previous style value is kept.
            style = Integer.parseInt(sharedPref.getString(mContext.getResources().getString(R.string.key_preference_bg), "0"));
        } catch (Exception es) {


        }
        updateStatus();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // The row count is the longer of the two lists. For example, 3 left and 5 right modes give
        // 5 rows, and rows 3 and 4 show only a right item.
        int result = 0;
        if (mListLeft != null)
            result = mListLeft.size();

        if (mListRight != null && mListRight.size() > result)
            result = mListRight.size();


        Log.d(TAG, "zorro getCount:  " +result);
        return result;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Log.d(TAG, "zorro getViewAt ");
        final RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.panel_item);


        //Change Text color depending on style
        switch (style) {
            // A style value other than 0, 1 or 2 sets no color, which leaves the layout's own
            // title colors.
            case 0: //Style Transparent
                remoteView.setTextColor(R.id.txtItemTitleLeft, Color.WHITE);
                remoteView.setTextColor(R.id.txtItemTitleRight, Color.WHITE);
                break;
            case 1: //Style Light
                remoteView.setTextColor(R.id.txtItemTitleLeft, Color.parseColor("#454545"));
                remoteView.setTextColor(R.id.txtItemTitleRight, Color.parseColor("#454545"));
                break;
            case 2:  //Style Dark
                remoteView.setTextColor(R.id.txtItemTitleLeft, Color.WHITE);
                remoteView.setTextColor(R.id.txtItemTitleRight, Color.WHITE);
                break;


        }

        //Left Item
        if (position < mListLeft.size()) {
            remoteView.setViewVisibility(R.id.layoutContainerItemLeft, View.VISIBLE);

            Bundle extras =new Bundle();
            // The provider parses this string back with new JSONObject, so the model's toString
            // must stay JSON that ModelCameraMode's JSON constructor accepts.
            extras.putString(Constants.CODE_MODEL, mListLeft.get(position).toString());
            Intent fillInIntent = new Intent();
            fillInIntent.setAction(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION);
            fillInIntent.putExtras(extras);

            // The container and the icon both get the same fill-in intent, so a tap on either one
            // completes the list's click template with this mode's extra.
            remoteView.setOnClickFillInIntent(R.id.layoutContainerItemLeft, fillInIntent);
            remoteView.setOnClickFillInIntent(R.id.imgvItemIconLeft, fillInIntent);
            remoteView.setImageViewBitmap(R.id.imgvItemIconLeft, mListLeft.get(position).getBitmapIcon(mContext));

            remoteView.setTextViewText(R.id.txtItemTitleLeft, mListLeft.get(position).getName());

            // The download badge shows only for an installable mode whose store package is not yet
            // installed.
            if (mListLeft.get(position).isInstallable() && !Controller.isPackageInstalled(mContext, mListLeft.get(position).getPackageInStore()))
                remoteView.setViewVisibility(R.id.imgdownloadleft, View.VISIBLE);
            else
                remoteView.setViewVisibility(R.id.imgdownloadleft, View.INVISIBLE);



        } else {
            // INVISIBLE rather than GONE keeps the empty left slot's space in the row.
            remoteView.setViewVisibility(R.id.layoutContainerItemLeft, View.INVISIBLE);
        }

        //RIGHT ITEM
        if (position < mListRight.size()) {
            // Mirrors the left column, using the right-side view ids.
            remoteView.setViewVisibility(R.id.layoutContainerItemRight, View.VISIBLE);

            Bundle extras =new Bundle();
            extras.putString(Constants.CODE_MODEL, mListRight.get(position).toString());
            Intent fillInIntent = new Intent();
            fillInIntent.setAction(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION);
            fillInIntent.putExtras(extras);

            remoteView.setOnClickFillInIntent(R.id.layoutContainerItemRight, fillInIntent);
            remoteView.setOnClickFillInIntent(R.id.imgvItemIconRight, fillInIntent);

            remoteView.setImageViewBitmap(R.id.imgvItemIconRight, mListRight.get(position).getBitmapIcon(mContext));

            remoteView.setTextViewText(R.id.txtItemTitleRight, mListRight.get(position).getName());


            if (mListRight.get(position).isInstallable() && !Controller.isPackageInstalled(mContext, mListRight.get(position).getPackageInStore()))
                remoteView.setViewVisibility(R.id.imgdownloadright, View.VISIBLE);
            else
                remoteView.setViewVisibility(R.id.imgdownloadright, View.INVISIBLE);

        } else {
            remoteView.setViewVisibility(R.id.layoutContainerItemRight, View.INVISIBLE);
        }

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row indexes, and hasStableIds is false, so an id carries no identity for a
        // mode across reloads.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}

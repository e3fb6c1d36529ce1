/*
 * Stand-in for the Look SDK's SlookCocktailManager, which no registry here serves. It keeps the
 * views that the phone's edge panel host would show, so that a test or the start can apply them.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;

public class SlookCocktailManager {
    private static final String TAG = "SlookCocktailManager";
    private static SlookCocktailManager sInstance;

    private final Context mContext;
    private final SparseArray<RemoteViews> mCocktails = new SparseArray<>();

    private SlookCocktailManager(Context context) {
        mContext = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized SlookCocktailManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new SlookCocktailManager(application);
        }
        return sInstance;
    }

    public void updateCocktail(int cocktailId, RemoteViews remoteViews) {
        mCocktails.put(cocktailId, remoteViews);
    }

    /**
     * The views that the panel of this id shows; null before its first update.
     */
    public RemoteViews getCocktail(int cocktailId) {
        return mCocktails.get(cocktailId);
    }

    public int[] getCocktailIds(ComponentName provider) {
        // The provider is ignored here: every id ever updated comes back, whereas the Look SDK
        // returns only the ids bound to that provider.
        int[] ids = new int[mCocktails.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mCocktails.keyAt(i);
        }
        return ids;
    }

    public void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
        Log.d(TAG, "notifyCocktailViewDataChanged cocktailId: " + cocktailId + " viewId: " + viewId);
    }
}

/*
 * Hands each adapter request from the panel host a new CocktailListAdapterFactory built on the
 * application context.
 */
package com.meldaren.edgecameramodes.controller;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CocktailListAdapterService extends RemoteViewsService {

    private static final String TAG = "CocktailListAdapterService1";

    @Override
    public RemoteViewsFactory onGetViewFactory(final Intent intent) {
        return new CocktailListAdapterFactory(getApplicationContext());
    }
}

/*
 * A LinearLayout that carries one AbsListView reference, set in code after inflation, so drag
 * handlers on the pane can reach the list it wraps.
 */
package com.meldaren.edgecameramodes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A drop area that keeps the list or grid it holds, so a drop on the area reaches that view's
 * adapter.
 */
public class LinearLayoutAbsListView extends LinearLayout {
    AbsListView absListView;

    public LinearLayoutAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsListView(AbsListView listView) {
        absListView = listView;
    }
}

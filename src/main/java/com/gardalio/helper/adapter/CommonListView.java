/*
 * A plain ListView, usable from XML layouts through the two-argument constructor, adding no
 * behavior of its own.
 */
package com.gardalio.helper.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommonListView extends ListView {

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

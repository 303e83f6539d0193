package com.peldavel.jitsdk.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** SKELETON: signatures only. */
public class NetworkLoading extends LinearLayout {
    public NetworkLoading(Context context, AttributeSet attrs) { super(context, attrs); }
    public void showLoading(String text) { }
}

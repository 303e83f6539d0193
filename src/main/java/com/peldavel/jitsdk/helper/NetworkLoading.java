/*
 * Builds a vertical, centred loading view in code: a progress spinner with a caption under it, and
 * showLoading replaces the caption's text.
 */
package com.peldavel.jitsdk.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading view: a spinner above the text given to showLoading.
 */
public class NetworkLoading extends LinearLayout {

    private TextView text;

    public NetworkLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The spinner is added before the caption so the text sits under it in the vertical
        // layout.
        addView(new ProgressBar(context));
        text = new TextView(context);
        addView(text);
    }

    public void showLoading(String text) {
        this.text.setText(text);
    }
}

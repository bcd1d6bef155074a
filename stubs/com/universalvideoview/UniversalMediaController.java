/*
 * Stand-in for the UniversalVideoView library's controller (com.universalvideoview), which no
 * registry here serves: only the members the app calls. It shows the video's title.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Only a title; no play, seek or fullscreen controls, unlike the library.
 */
public class UniversalMediaController extends FrameLayout {
    private final TextView titleView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

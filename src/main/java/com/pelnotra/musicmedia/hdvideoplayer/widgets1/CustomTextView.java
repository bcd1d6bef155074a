/*
 * A TextView subclass that adds no behaviour; its one constructor serves layout inflation.
 */
package com.pelnotra.musicmedia.hdvideoplayer.widgets1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the app's rows and toolbars.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which no registry here serves: only the
 * members the app calls. No ad is fetched; a native banner loads at once with plain stand-in texts.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdIconView extends ImageView {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

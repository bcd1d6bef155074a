/*
 * A plain SurfaceView; its one constructor takes an AttributeSet, which layout inflation supplies.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Extra1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface Extra_activiry1 draws its video on.
 */
public class ResizeSurfaceView1 extends SurfaceView {
    public ResizeSurfaceView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

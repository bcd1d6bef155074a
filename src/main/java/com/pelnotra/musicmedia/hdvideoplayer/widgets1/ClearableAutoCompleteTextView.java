/*
 * Adds a clear icon on the right and turns a touch lifted over it into an OnClearListener call
 * instead of normal text handling.
 */
package com.pelnotra.musicmedia.hdvideoplayer.widgets1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;


/**
 * An AutoCompleteTextView with a clear icon at its end. A touch released on the icon calls the
 * OnClearListener.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private OnClearListener onClearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the constructor put
        // the icon.
        Drawable icon = getCompoundDrawables()[2];
        // Only ACTION_UP is taken, so the earlier events of the press still reach the text view.
        // With width 500, right padding 16 and a 48-pixel icon, a lift at x 436 or more clears.
        if (icon != null && onClearListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            onClearListener.onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

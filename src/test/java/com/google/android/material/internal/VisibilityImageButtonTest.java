/*
 * Checks that a visibility change made with fromUser false shows on the button but leaves the
 * remembered user-set visibility unchanged: INVISIBLE stays remembered while GONE is shown.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisibilityImageButtonTest {
    @Test
    public void internalChangeKeepsUserSetVisibility() {
        VisibilityImageButton button = new VisibilityImageButton(RuntimeEnvironment.getApplication());
        button.setVisibility(View.INVISIBLE);

        button.setVisibilityInternal(View.GONE, false);

        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.INVISIBLE, button.getUserSetVisibility());
    }
}

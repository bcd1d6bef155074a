/*
 * Checks SettingActivity11 against its shared preferences. Two check boxes, each toggled by the
 * box or by its row, save text flags. The resume row opens a single-choice dialog that saves the
 * picked index. Back returns RESULT_OK to the caller.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity11Test {
    @Test
    public void boxesRowsResumeAndBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefHelper.PREFS_NAME, Context.MODE_PRIVATE);
        // The preferences are cleared and then seeded with only the resume choice, committed
        // before the activity reads them during setup.
        prefs.edit().clear().putString("SHOW_RESUME1", "2").commit();
        SettingActivity11 activity = Robolectric.buildActivity(SettingActivity11.class).setup().get();
        CheckBox last = activity.findViewById(R.id.last_check);
        CheckBox folder = activity.findViewById(R.id.check_folders);
        // With no saved last_played or AUTO_ROTATED1, the last-played box starts unchecked and the
        // folder box starts checked.
        assertFalse(last.isChecked());
        assertTrue(folder.isChecked());

        // Clicking the box and clicking its row both toggle the same value. last_played is stored
        // as "1" when checked and "0" when unchecked.
        last.performClick();
        assertEquals("1", prefs.getString("last_played", null));
        assertTrue(last.isChecked());
        activity.findViewById(R.id.last_play).performClick();
        assertEquals("0", prefs.getString("last_played", null));
        assertFalse(last.isChecked());

        // The folder flag runs the other way round: unchecked stores "1" and checked stores "0".
        folder.performClick();
        assertEquals("1", prefs.getString("AUTO_ROTATED1", null));
        assertFalse(folder.isChecked());
        activity.findViewById(R.id.folder_layout).performClick();
        assertEquals("0", prefs.getString("AUTO_ROTATED1", null));
        assertTrue(folder.isChecked());

        // The dialog lists three choices and preselects index 2 from the saved "2". Its
        // RecyclerView has to be measured and laid out before child 1 exists to be clicked, and
        // that click saves "1".
        activity.findViewById(R.id.resume_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getItems().size());
        assertEquals(2, dialog.getSelectedIndex());
        dialog.getRecyclerView().measure(1080, 1920);
        dialog.getRecyclerView().layout(0, 0, 1080, 1920);
        dialog.getRecyclerView().getChildAt(1).performClick();
        assertEquals("1", prefs.getString("SHOW_RESUME1", null));

        // Back sets RESULT_OK as the activity result.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

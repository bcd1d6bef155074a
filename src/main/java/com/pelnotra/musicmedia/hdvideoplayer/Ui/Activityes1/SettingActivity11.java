/*
 * Shows a settings screen for three stored preferences: two on/off options backed by the string
 * keys "last_played" and "AUTO_ROTATED1", and a single-choice "Resume" option stored as an index
 * under "SHOW_RESUME1". onCreate inflates the layout, then initViews binds the views and sets each
 * check box from the stored string, then setListeners attaches the click handlers. That order
 * matters because the handlers use the fields that initViews fills. Every toggle reads the stored
 * value, flips it between "0" and "1" and sets the check box to match, so the preference, not the
 * box's own click state, decides what is shown.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui.Activityes1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.pelnotra.musicmedia.hdvideoplayer.Extra1.PrefHelper;
import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.Ui.BaseActivity1;

public class SettingActivity11 extends BaseActivity1 {
    RelativeLayout lastPlayLayout;
    CheckBox lastPlayedCheck;
    CheckBox folderCheck;
    RelativeLayout folderLayout;
    RelativeLayout resumeLayout;
    boolean flag = false;


    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        this.lastPlayLayout = findViewById(R.id.last_play);
        this.folderLayout = findViewById(R.id.folder_layout);
        this.lastPlayedCheck = findViewById(R.id.last_check);
        this.folderCheck = findViewById(R.id.check_folders);
        this.resumeLayout = findViewById(R.id.resume_layout);


        String lastPlayed = PrefHelper.getPref(getApplicationContext(), "last_played");

        // Any value other than "0" counts as on, so "1" or any other string checks the box.
        if (lastPlayed.equals("0")) {
            this.lastPlayedCheck.setChecked(false);
        } else {
            this.lastPlayedCheck.setChecked(true);
        }

        // This key uses the opposite mapping to "last_played": "0" checks folderCheck and anything
        // else clears it.
        String autoRotated = PrefHelper.getPref(getApplicationContext(), "AUTO_ROTATED1");
        if (autoRotated.equals("0")) {
            this.folderCheck.setChecked(true);
        } else {
            this.folderCheck.setChecked(false);
        }

    }

    public void setListeners() {
        // A CheckBox toggles itself on click, and this handler then overwrites that toggle with
        // the state derived from the stored value. For example, a stored "1" gives an unchecked
        // box and stores "0".
        this.lastPlayedCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only an exact "1" takes the off branch; any other stored value is switched to
                // "1" and the box is checked.
                if (PrefHelper.getPref(SettingActivity11.this.getApplicationContext(), "last_played").equals("1")) {
                    SettingActivity11.this.lastPlayedCheck.setChecked(false);
                    PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.lastPlayedCheck.setChecked(true);
                PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        // Tapping the whole row runs the same toggle as tapping the box itself, so both keep the
        // box in step with "last_played".
        this.lastPlayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PrefHelper.getPref(SettingActivity11.this.getApplicationContext(), "last_played").equals("1")) {
                    SettingActivity11.this.lastPlayedCheck.setChecked(false);
                    PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.lastPlayedCheck.setChecked(true);
                PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        this.folderCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The mapping is inverted here: a stored "1" means unchecked, so the box becomes
                // checked and "0" is stored. Trace: a stored "0" starts the box checked; a click
                // fails the "1" test, so the box is cleared and "1" is stored.
                if (PrefHelper.getPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    SettingActivity11.this.folderCheck.setChecked(true);
                    PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.folderCheck.setChecked(false);
                PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        // A row tap repeats the folderCheck handler for "AUTO_ROTATED1", so both paths change the
        // same key the same way.
        this.folderLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PrefHelper.getPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    SettingActivity11.this.folderCheck.setChecked(true);
                    PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.folderCheck.setChecked(false);
                PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        this.resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lists the entries of R.array.resume, and the negative callback only dismisses
                // the dialog. The stored "SHOW_RESUME1" value preselects a radio item, so it must
                // parse as a decimal int; otherwise Integer.parseInt throws NumberFormatException
                // before the dialog opens.
                new MaterialDialog.Builder(SettingActivity11.this).title("Resume").items(R.array.resume).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                }).itemsCallbackSingleChoice(Integer.parseInt(PrefHelper.getPref(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1")), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Saves the chosen position as its decimal string, so picking the third
                        // item stores "2"; returning true accepts the selection.
                        PrefHelper.setPref(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1", String.valueOf(i));
                        return true;
                    }
                }).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: " + this.flag);
        // RESULT_OK is sent on every back press, whether or not any setting changed.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, because its findViewById calls search this
        // layout.
        setContentView(R.layout.activity_setting);
        LinearLayout the_ad = findViewById(R.id.native_ad_container);
        Environment.getExternalStorageState().equals("mounted");
        initViews();
        setListeners();
    }
}

/*
 * Acts as a common activity base that can replace the action bar content with a custom view
 * holding a title, and finishes the activity when the home/up item is chosen. Subclasses call
 * setupToolbar after setContentView.
 */
package com.pelnotra.musicmedia.hdvideoplayer.Ui;

import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.musicmedia.hdvideoplayer.R;
import com.pelnotra.musicmedia.hdvideoplayer.widgets1.CustomTextView;

public class BaseActivity1 extends AppCompatActivity {
    public CustomTextView title;
    Boolean enabled = false;
    private RelativeLayout toolbar;

    /**
     * Looks up views in the current layout, so setContentView must run first; titleRes is a string
     * resource id, and showHome chooses the true or false branch of the same three calls.
     */
    public void setupToolbar(int titleRes, boolean showHome) {
        this.toolbar = findViewById(R.id.toolbar);
        // The title text view sits inside the toolbar view; the field is public, so subclasses can
        // change the text later.
        this.title = this.toolbar.findViewById(R.id.tv_tital);
        this.title.setText(getResources().getString(titleRes));
        getSupportActionBar().setCustomView(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Home, up and home display are enabled or disabled together, never mixed.
        if (showHome) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            return;
        }
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item finishes the activity, but the event is still passed to super, and super's
        // return value is returned in both cases.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

/*
 * Displays a video's title, duration and path, passed in as string extras, in a title-less
 * activity styled as a dialog with a transparent background. Touching outside the window does not
 * close it. When extras are present, the OK image button finishes the activity.
 */
package com.pelnotra.musicmedia.hdvideoplayer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.musicmedia.hdvideoplayer.R;

public class More_Option_Dialog extends Activity implements View.OnClickListener {
    ImageView okButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_detail);
        // Full width and a height that fits the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);
        // Without extras, no text is filled in and the OK button gets no listener, so the window
        // closes only through back.
        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            // getString returns null for a missing key, and TextView.setText(null) then shows
            // empty text.
            String title = bundleExtras.getString("title");
            String duration = bundleExtras.getString("duration");
            String path = bundleExtras.getString("path");
            // The three values are logged at error level under one fixed tag.
            Log.e("---vvh---", "**** Title =  " + title);
            Log.e("---vvh---", "**** Duration =  " + duration);
            Log.e("---vvh---", "**** Path =  " + path);
            TextView titleView = findViewById(R.id.txt_title);
            TextView durationView = findViewById(R.id.txt_duration);
            TextView pathView = findViewById(R.id.txt_path);
            this.okButton = findViewById(R.id.btn_ok);
            // Since touches outside the window are ignored, finishing from this button is the way
            // the window closes on screen.
            this.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    More_Option_Dialog.this.finish();
                }
            });
            titleView.setText(title);
            durationView.setText(duration);
            pathView.setText(path);
        }
    }
}

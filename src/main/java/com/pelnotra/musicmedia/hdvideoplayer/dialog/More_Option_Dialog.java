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
        // Touches outside the window do not close it; the ok button closes it.
        setFinishOnTouchOutside(false);
        Bundle bundleExtras = getIntent().getExtras();
        // Without extras, the text views stay empty and the ok button gets no listener.
        if (bundleExtras != null) {
            String _str_title = bundleExtras.getString("title");
            String _str_duration = bundleExtras.getString("duration");
            String _str_path = bundleExtras.getString("path");
            Log.e("---vvh---", "**** Title =  " + _str_title);
            Log.e("---vvh---", "**** Duration =  " + _str_duration);
            Log.e("---vvh---", "**** Path =  " + _str_path);
            TextView txt_Title = findViewById(R.id.txt_title);
            TextView txt_Duration = findViewById(R.id.txt_duration);
            TextView txt_Path = findViewById(R.id.txt_path);
            this.okButton = findViewById(R.id.btn_ok);
            this.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    More_Option_Dialog.this.finish();
                }
            });
            txt_Title.setText(_str_title);
            txt_Duration.setText(_str_duration);
            txt_Path.setText(_str_path);
        }
    }
}

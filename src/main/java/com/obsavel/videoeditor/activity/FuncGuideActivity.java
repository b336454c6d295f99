package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.SettingsPrefs;

// The feature guide, shown once after installation.
public class FuncGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_guide);
    }

    // The guide's button (android:onClick in the layout)
    public void onGuideDone(View v) {
        SettingsPrefs.setGuideShown(this, true);
        finish();
    }
}

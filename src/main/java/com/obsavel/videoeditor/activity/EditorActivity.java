package com.obsavel.videoeditor.activity;

import android.app.Activity;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.util.DialogUtil;

// The editor screen: the intents of the other screens name it.
public class EditorActivity extends Activity {

    // Offers to move the saving to the other storage; current 1 is the SD card, 0 internal.
    static void showSwitchStorageDialog(Activity activity, int messageId, int current) {
        DialogUtil.showDialog(activity, activity.getString(R.string.editor_text_dialog_title),
                activity.getString(messageId), true, true,
                new SwitchStorageListener(activity, current), null);
    }
}

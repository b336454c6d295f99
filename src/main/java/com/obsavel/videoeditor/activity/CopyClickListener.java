/*
 * Copies the share screen's shareText to the system clipboard as plain text with no label, then
 * confirms with a short toast.
 */
package com.obsavel.videoeditor.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.wen.ling.videoeditor.R;
import com.obsavel.videoeditor.tool.ToastUtil;

class CopyClickListener implements View.OnClickListener {

	final ShareActivity activity;

	CopyClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// ClipData.newPlainText accepts a null label. setPrimaryClip replaces whatever the
		// clipboard held before.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, activity.shareText));
		ToastUtil.show(R.string.share_copied, Toast.LENGTH_SHORT);
	}
}

/*
 * Builds every dialog in one place: showDialog fills the shared layout's title and message, wires
 * both buttons through DialogButtonListener, shows the dialog and returns it. The other methods
 * only choose the arguments, that is, which buttons are visible and which listeners they get. The
 * list variant adds an adapter to a dialog that is already on screen.
 */
package com.obsavel.videoeditor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;

/** Shows the app's dialogs (layout dialog_util); each button dismisses, then calls its listener. */
public class DialogUtil {

	public static Dialog showDialog(Context context, String title, String message, boolean cancelable,
			boolean showCancel, View.OnClickListener ok, View.OnClickListener cancel) {
		Dialog dialog = new Dialog(context, R.style.Transparent);
		dialog.setContentView(R.layout.dialog_util);
		dialog.setCancelable(cancelable);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		TextView messageView = (TextView) dialog.findViewById(R.id.tv_dialog_message);
		// A null message hides its view entirely instead of showing empty text.
		if (message == null) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		dialog.findViewById(R.id.bt_dialog_ok).setOnClickListener(new DialogButtonListener(dialog, ok));
		View cancelButton = dialog.findViewById(R.id.bt_dialog_cancel);
		// The listener is attached even when the button is hidden right after.
		cancelButton.setOnClickListener(new DialogButtonListener(dialog, cancel));
		if (!showCancel) {
			cancelButton.setVisibility(View.GONE);
		}
		dialog.show();
		return dialog;
	}

	public static Dialog showDialog(Context context, String title, String message, boolean cancelable,
			View.OnClickListener ok) {
		// Cancel is shown with a null listener, so it only closes the dialog.
		return showDialog(context, title, message, cancelable, true, ok, null);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, boolean cancelable,
			boolean unused, View.OnClickListener ok, View.OnClickListener cancel) {
		return showDialog(context, title, message, cancelable, true, ok, cancel);
	}

	public static Dialog showTipDialog(Context context, String title, String message, boolean cancelable,
			View.OnClickListener ok) {
		// Only the OK button is shown.
		return showDialog(context, title, message, cancelable, false, ok, null);
	}

	public static Dialog showListDialog(Context context, String title, ListAdapter adapter,
			AdapterView.OnItemClickListener listener) {
		// OK stays visible with no listener, so it only closes the dialog. The list is filled
		// after the dialog is already showing, and choosing an item does not dismiss the dialog
		// unless the listener does.
		Dialog dialog = showDialog(context, title, null, true, false, null, null);
		ListView list = (ListView) dialog.findViewById(R.id.lv_dialog_list);
		list.setVisibility(View.VISIBLE);
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
		return dialog;
	}
}

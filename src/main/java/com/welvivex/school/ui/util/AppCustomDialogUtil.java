/*
 * Both public methods call showInputDialog and differ only in the id given to the EditText and the
 * Bundle key. The dialog is built in code with a bare EditText as its view. Neither button
 * dismisses the dialog itself; AlertDialog closes after any button click.
 */
package com.welvivex.school.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.welvivex.school.R;

/**
 * 输入对话框: a dialog with one text field whose text goes to the listener in a Bundle, or null when it is empty.
 */
public class AppCustomDialogUtil {

	/** 填写理由: the text under "remarks". */
	public static void showConfirmRemarkInputDialog(Context context, String title, String positive, String negative,
			CourseSignConfirmInputDialogListener listener) {
		showInputDialog(context, title, positive, negative, R.id.et_remarks, "remarks", listener);
	}

	/** 添加相册: the album's name under "name". */
	public static void showAddAlbumInputDialog(Context context, String title, String positive, String negative,
			CourseSignConfirmInputDialogListener listener) {
		showInputDialog(context, title, positive, negative, R.id.et_name, "name", listener);
	}

	private static void showInputDialog(Context context, String title, String positive, String negative, int id,
			final String key, final CourseSignConfirmInputDialogListener listener) {
		final EditText input = new EditText(context);
		// A view with an id has its text saved and restored with the window's state.
		input.setId(id);
		new AlertDialog.Builder(context).setTitle(title).setView(input)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle args = null;
						// Only emptiness is tested, so a field holding only spaces still produces
						// a Bundle containing those spaces.
						if (input.getText().length() > 0) {
							args = new Bundle();
							args.putString(key, input.getText().toString());
						}
						// listener must be non-null, and because args is null for an empty field,
						// it has to check args before reading the key.
						listener.onPositive(dialog, args);
					}
				}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegative(dialog);
					}
				}).show();
	}
}

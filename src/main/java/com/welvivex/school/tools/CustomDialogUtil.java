/*
 * Both overloads build the same AlertDialog: the int version resolves four string resource ids
 * through the context and passes the texts to the String version. Each button calls the listener
 * first and then dismisses, so the listener sees a dialog that is still showing.
 */
package com.welvivex.school.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.rick.core.inter.ConfirmDialogListener;

/**
 * 确认对话框: a title, a message and two buttons; the dialog closes itself after the callback.
 */
public class CustomDialogUtil {

	/**
	 * All four ids must resolve; getString throws Resources.NotFoundException for a missing one.
	 */
	public static void showCustomerDialog(Context context, int title, int message, int positive, int negative,
			ConfirmDialogListener listener) {
		showCustomerDialog(context, context.getString(title), context.getString(message),
				context.getString(positive), context.getString(negative), listener);
	}

	public static void showCustomerDialog(Context context, String title, String message, String positive,
			String negative, final ConfirmDialogListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// listener is called without a null check, so it must be non-null for
						// either button to work.
						listener.onPositive(dialog);
						dialog.dismiss();
					}
				}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegative(dialog);
						dialog.dismiss();
					}
				}).show();
	}
}

/*
 * Shows a prompt that asks the user to turn on location. The positive button dismisses the prompt
 * and opens the system location settings for a result. The negative button cancels the prompt and
 * runs the given callback, so the caller continues without location.
 */
package com.welvivex.school.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.rick.core.util.AbstractCallBack;

import com.welvivex.school.R;
import com.welvivex.school.constant.ActionCode;

public class DialogUtil {

	/**
	 * context must be an Activity, because the positive path casts it in order to start the
	 * settings screen. finshMethod must be non-null whenever the user can press the negative
	 * button.
	 */
	public static void openGpsDialog(final Context context,
			final AbstractCallBack finshMethod) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// setCancelable(false) stops the back key from closing the dialog, so the user leaves only
		// through one of the two buttons.
		builder.setTitle(R.string.text_location_title)
				.setMessage(R.string.text_location_prompt)
				.setCancelable(false)
				.setPositiveButton(R.string.text_location_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Uses request code ActionCode.OPEN_GPS, which the activity's
								// onActivityResult must match. finshMethod is not called on this path.
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								((Activity) context).startActivityForResult(
										intent, ActionCode.OPEN_GPS);
							}
						})
				.setNegativeButton(R.string.text_location_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The dialog is cancelled before the callback runs, so the
								// callback never sees the prompt still on screen.
								dialog.cancel();
								finshMethod.doCallBack();
							}
						});
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}

/*
 * Confirm dialog callbacks: positive gets the dialog plus a Bundle of arguments, negative gets
 * only the dialog.
 */
package com.welvivex.school.ui.util;

import android.content.DialogInterface;
import android.os.Bundle;

public interface CourseSignConfirmInputDialogListener {
	void onPositive(DialogInterface dialog, Bundle args);
	void onNegative(DialogInterface dialog);
}

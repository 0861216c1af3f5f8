// Stand-in for the maker's framework interface cn.rick.core.inter.ConfirmDialogListener.
package cn.rick.core.inter;

import android.content.DialogInterface;

public interface ConfirmDialogListener {
	void onPositive(DialogInterface dialog);

	void onNegative(DialogInterface dialog);
}

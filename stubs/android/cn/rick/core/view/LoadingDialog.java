// Stand-in for the maker's framework class cn.rick.core.view.LoadingDialog.
package cn.rick.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal spinner with a line of text; setResLayout swaps in another layout. */
public class LoadingDialog extends Dialog {

	private int resLayout;
	private final int msgResId;

	public LoadingDialog(Context context) {
		this(context, 0, 0);
	}

	public LoadingDialog(Context context, int theme) {
		this(context, theme, 0);
	}

	public LoadingDialog(Context context, int theme, int msgResId) {
		super(context, theme);
		this.msgResId = msgResId;
		setCancelable(false);
	}

	public void setResLayout(int layoutResId) {
		resLayout = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (resLayout != 0) {
			setContentView(resLayout);
			return;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(getContext()));
		TextView text = new TextView(getContext());
		text.setPadding(20, 0, 0, 0);
		if (msgResId != 0) {
			text.setText(msgResId);
		}
		layout.addView(text);
		setContentView(layout);
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.ListFooterView.
package cn.rick.core.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A list footer showing "more", "loading" or "no more"; ViewUtil's ListView path sets its state. */
public class ListFooterView extends LinearLayout {

	public static final int STATE_MORE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_NO_MORE = 2;

	private final TextView text;
	private final ProgressBar progress;
	private int state;

	public ListFooterView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 30, 0, 30);
		progress = new ProgressBar(context);
		addView(progress, new LayoutParams(48, 48));
		text = new TextView(context);
		addView(text);
		setState(STATE_MORE);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		text.setText(state == STATE_MORE ? "点击加载更多" : state == STATE_LOADING ? "正在加载..." : "没有更多了");
	}
}

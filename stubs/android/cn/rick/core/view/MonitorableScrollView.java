// Stand-in for the maker's framework class cn.rick.core.view.MonitorableScrollView.
package cn.rick.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll position, the top and the bottom. */
public class MonitorableScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);

		void onHead();

		void onBottom();
	}

	private OnScrollListener listener;

	public MonitorableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener == null) {
			return;
		}
		listener.onScroll(t);
		View child = getChildAt(0);
		if (t == 0) {
			listener.onHead();
		} else if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
			listener.onBottom();
		}
	}
}

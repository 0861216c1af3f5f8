// Stand-in for the maker's framework class cn.rick.core.view.pulltorefresh.PullToRefreshBase.
package cn.rick.core.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivex.school.R;

/**
 * A view with a pull-down header above it: pulled past the threshold and let go, it calls
 * onHeaderRefresh until onRefreshComplete. The mode (app:pullmode) says which ends refresh:
 * 1 header, 2 footer, 3 both.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	public static final int MODE_BOTH = 3;

	public static interface OnRefreshListener {
		void onHeaderRefresh();

		void onFooterRefresh();
	}

	protected OnRefreshListener refreshListener;
	protected int mode;
	private final T refreshableView;
	private final TextView header;
	private final int threshold;
	private String lastUpdated;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mode = a.getInt(R.styleable.PullToRefresh_pullmode, MODE_BOTH);
		a.recycle();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view is scrolled to its top. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setmMode(int mode) {
		this.mode = mode;
	}

	public void onRefreshComplete() {
		onRefreshComplete(null);
	}

	public void onRefreshComplete(String lastUpdated) {
		if (lastUpdated != null) {
			this.lastUpdated = lastUpdated;
		}
		refreshing = false;
		header.setVisibility(GONE);
	}

	private boolean canPull() {
		return (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && refreshListener != null && !refreshing
				&& isReadyForPullDown();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && canPull()
				&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		int distance = (int) (ev.getY() - downY) / 2;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			header.setVisibility(VISIBLE);
			header.setPadding(0, distance / 2, 0, distance / 2);
			header.setText((distance > threshold ? "松开即可刷新" : "下拉可以刷新")
					+ (lastUpdated != null ? "\n最后更新: " + lastUpdated : ""));
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			if (distance > threshold && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				header.setPadding(0, 20, 0, 20);
				header.setText("正在刷新...");
				refreshListener.onHeaderRefresh();
			} else {
				header.setVisibility(GONE);
			}
		}
		return true;
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.viewpager.ex.ViewPagerCustomDuration.
package cn.rick.core.view.viewpager.ex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import cn.rick.core.constant.CorePreferences;

/**
 * A ViewPager whose page change takes a set time and that can turn its pages by itself every timeSpan.
 * It leaves the single OnPageChangeListener to the page indicator.
 */
public class ViewPagerCustomDuration extends ViewPager {

	private long timeSpan = 4000;
	private boolean autoFlow;
	private boolean consumeTouchEvent;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable flow = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, timeSpan);
		}
	};

	public ViewPagerCustomDuration(Context context) {
		super(context);
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollDuration(final long ms) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, (int) ms);
				}
			});
		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}
	}

	public void setTimeSpan(long ms) {
		timeSpan = ms;
	}

	public void startAutoFlowTimer() {
		handler.removeCallbacks(flow);
		autoFlow = true;
		handler.postDelayed(flow, timeSpan);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		handler.removeCallbacks(flow);
	}

	public void setConsumeTouchEvent(boolean consume) {
		consumeTouchEvent = consume;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (consumeTouchEvent) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				handler.removeCallbacks(flow);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (autoFlow) {
					handler.removeCallbacks(flow);
					handler.postDelayed(flow, timeSpan);
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoFlowTimer();
		super.onDetachedFromWindow();
	}
}

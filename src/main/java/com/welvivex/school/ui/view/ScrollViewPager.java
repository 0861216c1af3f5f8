/*
 * ViewPager whose swiping can be switched off. When isScroll is false, both touch methods return
 * false, so the pager neither intercepts nor consumes touches, and gestures go to its children or
 * its parent instead.
 */
package com.welvivex.school.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welvivex.school.R;

public class ScrollViewPager extends ViewPager {
	private boolean isScroll;

	public ScrollViewPager(Context context) {
		super(context);
		isScroll=true;
	}
	
	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ScrollViewPager);
		// Read from the is_scrool XML attribute. The default is true, matching the one-argument
		// constructor.
		isScroll=typedArray.getBoolean(R.styleable.ScrollViewPager_is_scrool, true);
		typedArray.recycle();
	}

	public boolean isScroll() {
		return isScroll;
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When isScroll is false, the event is not passed to ViewPager at all, so no drag begins.
		return isScroll ? super.onTouchEvent(event) : false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isScroll ? super.onInterceptTouchEvent(event) : false;
	}

}

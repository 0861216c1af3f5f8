// Stand-in for the maker's framework interface cn.rick.core.view.viewpager.PageIndicator.
package cn.rick.core.view.viewpager;

import android.support.v4.view.ViewPager;

/** A view that shows which page of a ViewPager is current and follows its changes. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager pager);

	void notifyDataSetChanged();
}

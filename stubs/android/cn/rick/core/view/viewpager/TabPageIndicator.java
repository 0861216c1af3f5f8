// Stand-in for the maker's framework class cn.rick.core.view.viewpager.TabPageIndicator.
package cn.rick.core.view.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page, titled with the adapter's getPageTitle. The current page's tab is
 * highlighted and scrolled into view; tapping a tab switches the pager to its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private static final int SELECTED = Color.rgb(0x1e, 0x88, 0xe5);
	private static final int NORMAL = Color.rgb(0x66, 0x66, 0x66);

	private final LinearLayout tabs;
	private ViewPager pager;
	private int selected;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(Math.min(pager.getCurrentItem(), Math.max(0, count - 1)));
	}

	/** Selects the tab and the pager's page. */
	public void setCurrentItem(int item) {
		selected = item;
		if (pager.getCurrentItem() != item) {
			pager.setCurrentItem(item);
		}
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(i == item ? SELECTED : NORMAL);
			tab.setBackgroundColor(i == item ? Color.rgb(0xe3, 0xf2, 0xfd) : Color.TRANSPARENT);
		}
		final View tab = tabs.getChildAt(item);
		if (tab != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position != selected) {
			setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.pulltorefresh.PullToRefreshExpandableListView.
package cn.rick.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** A pull-to-refresh ExpandableListView: while there is more, reaching the last row calls onFooterRefresh once. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	private boolean hasMore;
	private boolean loadingMore;

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (visible > 0 && first + visible >= total && hasMore && !loadingMore
						&& (mode & MODE_PULL_UP_TO_REFRESH) != 0 && refreshListener != null) {
					loadingMore = true;
					refreshListener.onFooterRefresh();
				}
			}
		});
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ExpandableListView list = getRefreshableView();
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** Whether another page can be loaded; set after each load. */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public void onRefreshComplete(String lastUpdated) {
		super.onRefreshComplete(lastUpdated);
		loadingMore = false;
	}
}

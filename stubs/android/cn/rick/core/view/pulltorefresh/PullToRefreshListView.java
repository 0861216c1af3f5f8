// Stand-in for the maker's framework class cn.rick.core.view.pulltorefresh.PullToRefreshListView.
package cn.rick.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView with a load-more footer: while there is more, reaching the last row or
 * tapping the footer calls onFooterRefresh once, until onRefreshComplete. The ListView has no
 * header view, so item positions are adapter positions.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView footer;
	private boolean hasMore;
	private boolean loadingMore;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		getRefreshableView().addFooterView(footer, null, false);
		setHasMore(false);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (visible > 0 && first + visible >= total) {
					loadMore();
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private void loadMore() {
		if (hasMore && !loadingMore && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && refreshListener != null) {
			loadingMore = true;
			footer.setText("正在加载...");
			refreshListener.onFooterRefresh();
		}
	}

	/** Whether another page can be loaded; set after each load. */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		footer.setText(hasMore ? "点击加载更多" : "");
		footer.setVisibility(hasMore ? VISIBLE : GONE);
	}

	@Override
	public void onRefreshComplete(String lastUpdated) {
		super.onRefreshComplete(lastUpdated);
		loadingMore = false;
		setHasMore(hasMore);
	}

	public ListView getActureListView() {
		return getRefreshableView();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setEmptyView(View view) {
		getRefreshableView().setEmptyView(view);
	}

	public void setFooterViewVisible(int visibility) {
		footer.setVisibility(visibility);
	}
}

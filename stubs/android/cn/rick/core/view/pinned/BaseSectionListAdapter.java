// Stand-in for the maker's framework class cn.rick.core.view.pinned.BaseSectionListAdapter.
package cn.rick.core.view.pinned;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.rick.core.adapter.BaseListAdapter;

/**
 * Rows grouped by section, in section order. Subclasses draw a section's title above its first row
 * (isSectionStart); PinnedHeaderListView keeps the current section's title pinned at the top.
 */
public abstract class BaseSectionListAdapter extends BaseListAdapter<SectionListItem> implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public interface SectionListItemClickListener {
		void onSubItemClick(AdapterView<?> parent, View view, int position, long id);

		void onHeaderItemClick(View view, int startposition, int endposition);
	}

	private SectionListItemClickListener listener;

	public BaseSectionListAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(SectionListItemClickListener listener) {
		this.listener = listener;
	}

	public String getSection(int position) {
		SectionListItem item = getItem(position);
		return item == null ? null : item.getSection();
	}

	public boolean isSectionStart(int position) {
		return position == 0 || !getSection(position).equals(getSection(position - 1));
	}

	/** The pinned header shows the section of the first visible row. */
	public void configurePinnedHeader(View header, int position) {
		if (header instanceof TextView && getSection(position) != null) {
			((TextView) header).setText(getSection(position));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onSubItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.pinned.PinnedHeaderListView.
package cn.rick.core.view.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the current section's header pinned at its top, pushed up as the next
 * section arrives.
 */
public class PinnedHeaderListView extends ListView {

	private View header;
	private boolean headerVisible;
	private int headerOffset;
	private BaseSectionListAdapter sectionAdapter;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View header) {
		this.header = header;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BaseSectionListAdapter) {
			sectionAdapter = (BaseSectionListAdapter) adapter;
			setOnScrollListener(sectionAdapter);
			setOnItemClickListener(sectionAdapter);
		}
	}

	void configureHeaderView(int position) {
		if (header == null || sectionAdapter == null) {
			return;
		}
		headerVisible = sectionAdapter.getCount() > 0;
		sectionAdapter.configurePinnedHeader(header, position);
		headerOffset = 0;
		View first = getChildAt(0);
		if (first != null && position + 1 < sectionAdapter.getCount() && sectionAdapter.isSectionStart(position + 1)
				&& first.getBottom() < header.getHeight()) {
			headerOffset = first.getBottom() - header.getHeight();
		}
		header.layout(0, headerOffset, header.getMeasuredWidth(), headerOffset + header.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (header != null) {
			header.layout(0, headerOffset, header.getMeasuredWidth(), headerOffset + header.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && headerVisible) {
			drawChild(canvas, header, getDrawingTime());
		}
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.ListFooterView.
package cn.rick.core.view;

import android.content.Context;
import android.widget.LinearLayout;

/** A list footer; the app makes one per list screen but shows it through PullToRefreshListView's own. */
public class ListFooterView extends LinearLayout {

	public ListFooterView(Context context) {
		super(context);
	}
}

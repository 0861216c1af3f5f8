// Stand-in for the maker's framework class cn.rick.core.adapter.BaseListAdapter.
package cn.rick.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a live list; callers notify after addAll or clear. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	public void addAll(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public void addItem(T item) {
		list.add(item);
	}

	public void clear() {
		list.clear();
	}
}

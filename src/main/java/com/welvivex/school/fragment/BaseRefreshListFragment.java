/*
 * Lets a support Fragment host any layout and still act like a list fragment. Once the activity is
 * created, it searches the view tree for the first ListView, sends item clicks to an overridable
 * callback and attaches the adapter. The adapter may be set before or after that point; whichever
 * step comes second does the attaching.
 */
package com.welvivex.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.rick.core.adapter.BaseListAdapter;

/**
 * 列表Fragment：适配器和点击绑定到视图里的第一个ListView
 */
public class BaseRefreshListFragment<T> extends Fragment {

	private BaseListAdapter<T> listAdapter;
	private ListView listView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = findListView(getView());
		if (listView != null) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onListItemClick((ListView) parent, view, position, id);
				}
			});
			if (listAdapter != null) {
				listView.setAdapter(listAdapter);
			}
		}
	}

	public void setListAdapter(BaseListAdapter<T> adapter) {
		listAdapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public BaseListAdapter<T> getListAdapter() {
		return listAdapter;
	}

	/**
	 * Empty by default; subclasses override it to react to taps. It runs only if a ListView was
	 * found in the view tree.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	/**
	 * Searches depth-first with children in order, so in a layout with two lists the one reached
	 * first wins. A null view, or a tree with no ListView, gives null.
	 */
	private static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findListView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Wraps a pull-to-refresh list in a fragment whose divider, header view, empty view, refresh
 * listener and mode can be set before the view exists. Setters store values in fields, and
 * onCreateView applies them while inflating the list. onActivityCreated applies the mode and sets
 * isActivityCreated, after which the empty-view, divider-height and refresh-listener setters push
 * changes straight to lv_listview. Item clicks are forwarded to an outside listener along with the
 * fragment itself. Row data is read through the list adapter held by the base class.
 */
package com.welvivex.school.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.interfaces.OnListFragmentItemClickListener;

import java.util.List;

public class RefreshListFragment<T> extends BaseRefreshListFragment<T> {

	/**
	 * Set true in onActivityCreated; setters check it to decide whether lv_listview exists yet and
	 * can take a change at once.
	 */
	boolean isActivityCreated=false;
	OnListFragmentItemClickListener onItemClickListener;
	View emptyView;
	PullToRefreshListView lv_listview;
	int dividerHeight;
	PullToRefreshBase.OnRefreshListener onRefreshListener;

	int mode;

	/**
	 * Read only in onCreateView, so it has an effect only if set before the view is created.
	 */
	boolean isHeadviewShow;

	/**
	 * When true, onCreateView still attaches the listener but skips the first header refresh.
	 */
	boolean dontNeedFirstRefresh;

	/**
	 * Read only in onCreateView, so setDontNeedDivider after view creation changes nothing.
	 */
	boolean dontNeedDivider;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_list, null, false);
		lv_listview = (PullToRefreshListView) view.findViewById(R.id.pull_list);
		if(dontNeedDivider){
			// 0x000000 as an ARGB colour has zero alpha, so the divider is drawn fully
			// transparent.
			lv_listview.getRefreshableView().setDivider(new ColorDrawable(0x000000));
		}
		if(isHeadviewShow){
			View view_head = inflater.inflate(R.layout.list_head_view, null);
			// Added with null data and isSelectable false, so tapping the header does not count as
			// selecting a list item.
			lv_listview.getActureListView().addHeaderView(view_head, null, false);
		}

		lv_listview.getRefreshableView().setSelector(new ColorDrawable(0x000000));
		if (onRefreshListener != null) {
			lv_listview.setOnRefreshListener(onRefreshListener);
			// The first load is started synchronously while the view is being built, unless
			// dontNeedFirstRefresh is set.
			if(!dontNeedFirstRefresh){
				onRefreshListener.onHeaderRefresh();
			}
		}
		if (emptyView != null) {
			lv_listview.setEmptyView(emptyView);
		}
		// 0 is the "not set" value, so the list keeps its default divider height.
		if (dividerHeight != 0) {
			lv_listview.getActureListView().setDividerHeight(dividerHeight);
		}

		return view;
	}


	public boolean isHeadviewShow() {
		return isHeadviewShow;
	}

	public void setHeadviewShow(boolean isHeadviewShow) {
		this.isHeadviewShow = isHeadviewShow;
	}

	public void setDontNeedFirstRefresh(boolean dontNeedFirstRefresh) {
		this.dontNeedFirstRefresh = dontNeedFirstRefresh;
	}


	public boolean isDontNeedFirstRefresh() {
		return dontNeedFirstRefresh;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (onItemClickListener != null) {
			 // Passes the fragment itself so one listener can tell several list fragments apart.
			 onItemClickListener.onItemClickListener(this, v, position, id);
		}
	}
	
	
	public void setAdapter(BaseListAdapter<T> adapter){
		setListAdapter(adapter);
	}
	
	public T getItemData(int position){
		
		// Out-of-range positions return null instead of throwing: with 3 items, position 3 or -1
		// gives null, and position 2 gives the last item.
		List<T> list = this.getListAdapter().getList();
		if (position < 0 || list == null ||
				(list != null&&(position >= list.size()))) {
			return null;
		} 
		return list.get(position);
	}

	public void setEmptyView(View emptyView)  {
		this.emptyView = emptyView;
		// Before the activity is created the value is only stored, and onCreateView applies it.
		if (isActivityCreated) {
			lv_listview.setEmptyView(emptyView);
		} 
	}
	
	public void setDividerHeight(int height){
		dividerHeight = height;
		if (isActivityCreated){
			lv_listview.getActureListView().setDividerHeight(height);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	

	public View getEmptyView() {
		
		// Reads the empty view from the list view itself, not the emptyView field, so it needs the
		// view to exist.
		return this.getRefreshListview().getActureListView().getEmptyView();
	}
	

	
	public PullToRefreshListView getRefreshListview() {
		return lv_listview;
	}

	
	public void setOnItemClickListener(OnListFragmentItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	
	
	public PullToRefreshBase.OnRefreshListener getOnRefreshListener() {
		return onRefreshListener;
	}
	
	
	
	public void setDontNeedDivider(boolean dontNeedDivider) {
		this.dontNeedDivider = dontNeedDivider;
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isActivityCreated = true;
		// mode is read only here, so a setMode call after this point does not reach the view. 0
		// leaves the view's own mode, and MODE_BOTH also makes the footer visible.
		if (0 != mode){
			lv_listview.setmMode(mode);
			if (PullToRefreshBase.MODE_BOTH == mode){
				lv_listview.setFooterViewVisible(View.VISIBLE);
			} 
		}
	}
	
	/**
	 * Starts a header refresh by hand; does nothing if no listener has been set.
	 */
	public void onHeadRefresh(){
		if (onRefreshListener != null){
			onRefreshListener.onHeaderRefresh();
		}
	}


	@SuppressWarnings("unchecked")
	public void clearContent() {
		this.getListAdapter().clear();
		// Notifying after the clear makes the list redraw as empty.
		this.getListAdapter().notifyDataSetChanged();
	}


	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		// Before activity creation, onCreateView attaches the stored listener instead.
		if (isActivityCreated) {
			lv_listview.setOnRefreshListener(onRefreshListener);
		}
	}


}

/*
 * Binds each string to an item_condition TextView, reusing convertView when one is given.
 * currentSelected and selected are read only while binding, so a change shows only after the list
 * is redrawn.
 */
package com.welvivex.school.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseListAdapter;

import com.welvivex.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件弹窗的一级列表：当前项白底，已选过值的项橙色字
 */
public class FirstGradeListAdapter extends BaseListAdapter<String> {

	private String currentSelected;
	private List<String> selected = new ArrayList<String>();

	public FirstGradeListAdapter(Context context) {
		super(context);
	}

	public void setCurrentSelected(String currentSelected) {
		this.currentSelected = currentSelected;
	}

	public String getCurrentSelected() {
		return currentSelected;
	}

	/**
	 * The list is stored by reference, so later changes made by the caller appear on the next
	 * redraw; null makes getView throw on contains.
	 */
	public void setSelected(List<String> selected) {
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must be a TextView, because the view is cast directly.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_condition, parent, false));
		String item = getItem(position);
		tv.setText(item);
		// Background and text colour are set on every bind, because a recycled view may still
		// carry another row's colours.
		tv.setBackgroundColor(item.equals(currentSelected) ? Color.WHITE : 0xFFF0F0F0);
		tv.setTextColor(selected.contains(item) ? 0xFFFF7F00 : 0xFF333333);
		return tv;
	}
}

/*
 * Binds strings to item_condition TextViews. The one item equal to currentSelected is drawn orange
 * and the rest dark grey, and a null currentSelected leaves every row grey.
 */
package com.welvivex.school.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseListAdapter;

import com.welvivex.school.R;

/**
 * 条件弹窗的二级列表：当前选中的值橙色字
 */
public class SecondGradeListAdapter extends BaseListAdapter<String> {

	private String currentSelected;

	public SecondGradeListAdapter(Context context) {
		super(context);
	}

	public void setCurrentSelected(String currentSelected) {
		this.currentSelected = currentSelected;
	}

	public String getCurrentSelected() {
		return currentSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_condition, parent, false));
		// Each item must be non-null, because equals is called on it.
		String item = getItem(position);
		tv.setText(item);
		// The colour is set on every bind, so a recycled row that was orange is reset.
		tv.setTextColor(item.equals(currentSelected) ? 0xFFFF7F00 : 0xFF333333);
		return tv;
	}
}

/*
 * Shows each ClassCourse as one row holding only its category name.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.ClassCourse;

/**
 * 课程分类: one category name a row, for the filter dialog.
 */
public class SchoolDetailClassCategoryListAdapter extends BaseListAdapter<ClassCourse> {
	private LayoutInflater inflater;

	public SchoolDetailClassCategoryListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row passed back by the list is reused. With no holder, though, the TextView is looked
		// up again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_category, parent, false);
		}
		TextView tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
		// Only category_name is read; the item's category ID and course list are not shown.
		tv_category_name.setText(getItem(position).getCategory_name());
		return convertView;
	}
}

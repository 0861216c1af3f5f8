/*
 * Supplies the rows of a search filter popup and styles them by the list type fixed at
 * construction. TYPE_GRADE gives each row the grade background and text selector, then paints the
 * row whose position equals grade in the top bar colour with white text. TYPE_EXPAND applies the
 * expand background and selector to every row. After setGrade, the highlight moves only when
 * getView runs again for the affected rows.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.tool.CommSelectOption;

public class SearchPopupViewAdapter extends BaseListAdapter<CommSelectOption> {

	private LayoutInflater inflater;
	private Context context;
	// 当前展示单选框说在的条目
	private int grade;
	// 当前展示单选框说在的条目(展开收起)
	private int expand;
	// 当前列表类型(1代表难度,2代表展开收起)
	private int type;
	/**
	 * These are the only two values getView styles; any other type leaves a row's background and
	 * text colour as inflated or as left from its last use.
	 */
	public static final int TYPE_GRADE = 1;
	public static final int TYPE_EXPAND = 2;

	public SearchPopupViewAdapter(Context context, int type) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setExpand(int expand) {
		this.expand = expand;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the view to it.
			convertView = inflater.inflate(R.layout.keysearch_pop_item, parent, false);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置列表背景
		if (type == TYPE_GRADE) {
			// The defaults are applied before the highlight check, so a recycled row that was
			// highlighted before returns to the normal look.
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_grade));
			holder.name.setTextColor(context.getResources().getColor(R.color.find_filter_grade_item_text_selector));
			// grade is compared with the adapter position, so setGrade(0) highlights the first
			// row, and the default of 0 highlights the first row until it is changed.
			if (grade == position) {
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_topbar_color));
				holder.name.setTextColor(context.getResources().getColor(R.color.white));
			} 
		}
		if (type == TYPE_EXPAND) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_expand));
			holder.name.setTextColor(context.getResources().getColor(R.color.find_filter_expand_item_text_selector));
		}
		
		
		CommSelectOption item = getItem(position);
		holder.name.setText(item.getName());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
	}

}

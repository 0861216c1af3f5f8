/*
 * BaseSectionListAdapter supplies the positions, section names and wrapped items; getView only
 * fills one expandale_city_item row from them.
 */
package com.welvivex.school.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.view.pinned.BaseSectionListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.CityInfo;

/**
 * 城市列表: one row a city, with its section's letter above the first city of each section.
 */
public class ExpandableCityAdapter extends BaseSectionListAdapter {

	public ExpandableCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expandale_city_item, parent, false);
		}
		View header = convertView.findViewById(R.id.friends_item_header_parent);
		// A row that does not start a section hides the header explicitly, because a recycled view
		// may still show one.
		if (isSectionStart(position)) {
			header.setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.friends_item_header_text)).setText(getSection(position));
		} else {
			header.setVisibility(View.GONE);
		}
		// Each wrapped item has to be a CityInfo, or this cast throws ClassCastException.
		CityInfo city = (CityInfo) getItem(position).getItem();
		((TextView) convertView.findViewById(R.id.friends_item)).setText(city.getCity_name());
		return convertView;
	}
}

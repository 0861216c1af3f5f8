/*
 * Shows course rows with a cached thumbnail, title, class hours, price, distance, view count and
 * address from each Course. Rows reuse item_course views through a ViewHolder stored as the view's
 * tag. Class hours and address always stay visible with their label, while price and distance hide
 * when empty.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.Course;

import org.apache.commons.lang.StringUtils;

public class CourseListAdapter extends BaseCacheListAdapter<Course> {

	private LayoutInflater inflater;

	class ViewHolder {
		private TextView tv_title, tv_class_hours, tv_price, tv_distance,
				tv_views, tv_address;
		private ImageView iv;
	}

	public CourseListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_course, null, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_class_hours = (TextView) convertView.findViewById(R.id.tv_class_hours);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_views);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Course bean = getItem(position);
		// Loads the thumbnail URL through the inherited cache helper, passing img_default as the
		// default drawable.
		setCacheImage(holder.iv, bean.getThumb(), R.drawable.img_default, 1);
		holder.tv_title.setText(bean.getTitle());
		// An empty class-hours value still writes the bare "课时：" label, so a recycled row drops
		// the old course's hours. The address line below works the same way.
		if (!StringUtils.isEmpty(bean.getClass_hours())) {
			holder.tv_class_hours.setText("课时："+bean.getClass_hours());
		} else {
			holder.tv_class_hours.setText("课时：");
		}

		// Price instead hides the whole line when empty: price "200" shows "价格：200", while ""
		// hides it.
		if (!StringUtils.isEmpty(bean.getPrice())) {
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price.setText("价格："+bean.getPrice());
		} else {
			holder.tv_price.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(bean.getDistance())) {
			holder.tv_distance.setVisibility(View.VISIBLE);
			holder.tv_distance.setText(bean.getDistance());
		} else {
			holder.tv_distance.setVisibility(View.GONE);
		}

		// Views is set without a check, so a null value shows an empty text.
		holder.tv_views.setText(bean.getViews());

		if (!StringUtils.isEmpty(bean.getAddress())) {
			holder.tv_address.setText("地址："+bean.getAddress());
		} else {
			holder.tv_address.setText("地址：");
		}

		return convertView;
	}
}

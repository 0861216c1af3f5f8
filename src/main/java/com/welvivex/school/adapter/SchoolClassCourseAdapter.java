/*
 * Feeds an expandable list in which each group is a course category and each child is a course in
 * that category. Group and child counts and items are read straight from the ClassCourse list
 * passed to the constructor; with the one-argument constructor, getGroupCount reports zero groups.
 * Group rows show a category name with a fallback heading, and child rows show course title,
 * hours, price, views and address, hiding empty optional fields. Each of the two row kinds is
 * recycled through its own holder type kept in the view tag.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.Course;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SchoolClassCourseAdapter extends BaseExpandableListAdapter {
	private Context context;
	private FyApplication mApp;
	private int expandPosition = -1;
	private int collapsePosition = -1;
	/**
	 * Each element supplies one group, and its getCourses list supplies that group's children, so
	 * that list's size becomes the child count.
	 */
	private List<ClassCourse> list;
	private LayoutInflater inflater;

	public SchoolClassCourseAdapter(Context context) {
		this.context = context;
		this.mApp = (FyApplication) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
	}

	public SchoolClassCourseAdapter(Context context, List<ClassCourse> list) {
		this.context = context;
		this.mApp = (FyApplication) context.getApplicationContext();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		expandPosition = position;
	}

	public void setCollapsePosition(int position) {
		collapsePosition = position;
	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups, so an adapter built without data shows nothing instead
		// of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires a non-null list and a non-null course list for each group; the list view asks
		// only for positions below getGroupCount.
		return list.get(groupPosition).getCourses().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getCourses().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupClassCategoryHolder groupHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_course, null);
			groupHolder = new GroupClassCategoryHolder();

			groupHolder.catgory_name = (TextView) convertView.findViewById(R.id.catgory_name);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupClassCategoryHolder) convertView.getTag();
		}

		ClassCourse bean = list.get(groupPosition);

		// A category with an empty or null name is shown under a fixed default heading rather than
		// as a blank row.
		if (!StringUtils.isEmpty(bean.getCategory_name())) {
			groupHolder.catgory_name.setText(bean.getCategory_name());
		} else {
			groupHolder.catgory_name.setText("开设课程");
		}

		convertView.setClickable(true);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildCousreHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school_detail_class_course, null, false);
			holder = new ChildCousreHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_class_hours = (TextView) convertView.findViewById(R.id.tv_class_hours);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_praises = (TextView) convertView.findViewById(R.id.tv_praises);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);

			convertView.setTag(holder);
		} else {
			holder = (ChildCousreHolder) convertView.getTag();
		}

		// The cast to Course throws ClassCastException if a group's course list holds any other
		// type.
		Course bean = (Course) list.get(groupPosition).getCourses().get(childPosition);

		// The image view is hidden on every child row, so course rows never show a picture.
		holder.iv.setVisibility(View.GONE);
		holder.tv_title.setText(bean.getTitle());
		
		// Hours, price and address follow the same rule: a non-empty value shows the view with a
		// label prefix, and an empty or null one hides it, so reused rows never keep a previous
		// course's values.
		if (!StringUtils.isEmpty(bean.getClass_hours())) {
			holder.tv_class_hours.setVisibility(View.VISIBLE);
			holder.tv_class_hours.setText("课时：" + bean.getClass_hours());
		} else {
			holder.tv_class_hours.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(bean.getPrice())) {
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv_price.setText("价格：" + bean.getPrice());
		} else {
			holder.tv_price.setVisibility(View.GONE);
		}
		
		// The praises view gets the course's view count, with no label, and is never hidden.
		holder.tv_praises.setText(bean.getViews());
		
		if (!StringUtils.isEmpty(bean.getAddress())) {
			holder.tv_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText("地址：" + bean.getAddress());
		} else {
			holder.tv_address.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive click events from the list.
		return true;
	}

	/**
	 * Caches the six child-row views so findViewById runs once per inflated row.
	 */
	private static class ChildCousreHolder {
		private TextView tv_title;
		private TextView tv_class_hours;
		private TextView tv_price;
		private TextView tv_praises;
		private TextView tv_address;
		private ImageView iv;
	}

	private static class GroupClassCategoryHolder {
		TextView catgory_name;
	}

	private void showToast(int message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}

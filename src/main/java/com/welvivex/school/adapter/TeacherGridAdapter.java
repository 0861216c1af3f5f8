/*
 * Binds each Teacher to a grid cell with its thumbnail and its name. The thumbnail is fetched
 * through the base class's cached-image helper with a default drawable. Cells are recycled with a
 * ViewHolder kept in the view's tag.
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
import com.welvivex.school.model.Teacher;

/**
 * 教师网格: a photo and the name in each cell.
 */
public class TeacherGridAdapter extends BaseCacheListAdapter<Teacher> {
	private LayoutInflater inflater;

	public TeacherGridAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell gets its holder stored as the tag here, so a recycled cell always has one
		// when getTag is cast below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_teacher_grid, parent, false);
			holder = new ViewHolder();
			holder.imgv_thumb = (ImageView) convertView.findViewById(R.id.imgv_thumb);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Teacher bean = getItem(position);
		setCacheImage(holder.imgv_thumb, bean.getThumb(), R.drawable.img_default, 1);
		holder.tv_name.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		private ImageView imgv_thumb;
		private TextView tv_name;
	}
}

/*
 * Fills each album row from a SchoolAlbumInfoBean: a cover image loaded through the base class's
 * cached-image helper with a default drawable, the album name, and the photo count with a fixed
 * suffix. Rows are recycled, and a ViewHolder kept as the view's tag means the child views are
 * looked up only once per row.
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
import com.welvivex.school.model.SchoolAlbumInfoBean;

/**
 * 相册列表: the cover, the album's name and how many photos it holds.
 */
public class SchoolAlbumInfoListAdapter extends BaseCacheListAdapter<SchoolAlbumInfoBean> {
	private LayoutInflater inflater;

	public SchoolAlbumInfoListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row this adapter builds gets its holder set as the tag. That keeps the cast in the
		// else branch valid for a recycled row, and only a new row pays for findViewById.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school_albuml_info, parent, false);
			holder = new ViewHolder();
			holder.imgv_thumb = (ImageView) convertView.findViewById(R.id.imgv_thumb);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SchoolAlbumInfoBean bean = getItem(position);
		setCacheImage(holder.imgv_thumb, bean.getCover(), R.drawable.img_default, 1);
		holder.tv_name.setText(bean.getCategory_name());
		// count is an int, so 12 shows as "12张" and an unset count shows as "0张".
		holder.tv_count.setText(bean.getCount() + "张");
		return convertView;
	}

	class ViewHolder {
		private ImageView imgv_thumb;
		private TextView tv_name;
		private TextView tv_count;
	}
}

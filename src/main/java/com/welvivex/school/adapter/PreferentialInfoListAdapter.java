/*
 * Binds offer items to rows of title, publish date, thumbnail and view count, reusing recycled
 * rows through a holder in the view tag. The thumbnail view is never hidden: every item, with or
 * without an image path, goes through setCacheImage with img_default as the fallback drawable.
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
import com.welvivex.school.model.PreferentialInfoBean;

public class PreferentialInfoListAdapter extends BaseCacheListAdapter<PreferentialInfoBean> {
	private LayoutInflater inflater;
	
	public PreferentialInfoListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_preferential_info, null, false);
			holder = new ViewHolder();
			holder.imgv_thumb = (ImageView) convertView.findViewById(R.id.imgv_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_views);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PreferentialInfoBean bean = getItem(position);
		
		holder.tv_title.setText(bean.getTitle());
		// The date column shows the item's pubdate, although the view is the one called
		// tv_addtime.
		holder.tv_addtime.setText(bean.getPubdate());
		
		setCacheImage(holder.imgv_thumb, bean.getThumb(), R.drawable.img_default, 1);
		
		holder.tv_views.setText("浏览量：" + bean.getViews());
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView imgv_thumb;
		private TextView tv_title;
		private TextView tv_addtime;
		private TextView tv_views;
	}

}

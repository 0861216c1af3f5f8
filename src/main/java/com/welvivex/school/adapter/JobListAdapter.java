/*
 * Turns job items into rows of title, date, optional thumbnail and view count. A row is inflated
 * only when no recycled view is supplied, and its views are cached in a holder kept in the tag.
 * Every bind rewrites all four views, and the thumbnail is hidden when an item has no image path,
 * so a reused row drops the previous item's picture.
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
import com.welvivex.school.model.JobBean;

import org.apache.commons.lang.StringUtils;

public class JobListAdapter extends BaseCacheListAdapter<JobBean> {
	private LayoutInflater inflater;
	
	public JobListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news, null, false);
			holder = new ViewHolder();
			holder.imgv_thumb = (ImageView) convertView.findViewById(R.id.imgv_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_views);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		JobBean bean = getItem(position);
		
		holder.tv_title.setText(bean.getTitle());
		holder.tv_addtime.setText(bean.getAddtime());
		
		// With an empty thumb the image view is set GONE and setCacheImage is not called;
		// otherwise the path goes to setCacheImage with img_default as the fallback drawable.
		if (!StringUtils.isEmpty(bean.getThumb())) {
			holder.imgv_thumb.setVisibility(View.VISIBLE);
			setCacheImage(holder.imgv_thumb, bean.getThumb(), R.drawable.img_default, 1);
		} else {
			holder.imgv_thumb.setVisibility(View.GONE);
		}
		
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

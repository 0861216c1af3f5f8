/*
 * Binds news items to the news row layout, and whether thumbnails show is decided for the whole
 * adapter rather than per item. The type string is fixed at construction, and the one-argument
 * constructor leaves it null, which behaves like any value other than "school". Rows are recycled
 * through a holder cached in the view tag.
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
import com.welvivex.school.model.News;

public class NewsListAdapter extends BaseCacheListAdapter<News> {
	private LayoutInflater inflater;
	/**
	 * Only the value "school" changes behaviour, and it hides the thumbnail on every row.
	 */
	private String type;
	
	public NewsListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	public NewsListAdapter(Context context, String type) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.type = type;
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
		
		News news = getItem(position);
		
		holder.tv_title.setText(news.getTitle());
		holder.tv_addtime.setText(news.getAddtime());
		
		// Putting the constant first keeps a null type from throwing; a null type falls to the
		// else branch and shows the image.
		if ("school".equals(type)) {
			holder.imgv_thumb.setVisibility(View.GONE);
		} else {
			holder.imgv_thumb.setVisibility(View.VISIBLE);
			
			// The thumbnail is requested even when the item's path is empty, and that case is left
			// to setCacheImage with img_default as fallback.
			setCacheImage(holder.imgv_thumb, news.getThumb(), R.drawable.img_default, 1);
		}
		
		holder.tv_views.setText("浏览量：" + news.getViews());
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView imgv_thumb;
		private TextView tv_title;
		private TextView tv_addtime;
		private TextView tv_views;
	}

}

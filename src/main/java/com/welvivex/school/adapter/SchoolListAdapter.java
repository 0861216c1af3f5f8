/*
 * Binds school search results to rows with a title, image, rating, three text attributes and three
 * yes/no badges. getView recycles rows through a holder in the view tag, then fills each view from
 * the School at that position, and skips binding for a null item. Two helpers decide visibility:
 * setTextView shows a view only for non-empty text, and setBooleanView shows a badge only when the
 * flag string is exactly "1".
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
import com.welvivex.school.model.School;

import org.apache.commons.lang.StringUtils;

public class SchoolListAdapter extends BaseCacheListAdapter<School> {
	private LayoutInflater inflater;
	
	public SchoolListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school, null, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_praises = (TextView) convertView.findViewById(R.id.tv_praises);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_region = (TextView) convertView.findViewById(R.id.tv_region);
			holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
			holder.tv_is_certificated = (TextView) convertView.findViewById(R.id.tv_is_certificated);
			holder.tv_has_discount = (TextView) convertView.findViewById(R.id.tv_has_discount);
			holder.tv_is_free = (TextView) convertView.findViewById(R.id.tv_is_free);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		School bean = getItem(position);
		
		// A null item leaves the row's views as they were, so a reused row keeps whatever its
		// previous item put there.
		if (bean != null) {
			holder.tv_title.setText(bean.getTitle());
			
			// The thumb path is passed to setCacheImage without an emptiness check, with
			// img_default as the fallback drawable.
			setCacheImage(holder.iv, bean.getThumb(), R.drawable.img_default, 1);
			
			// An empty rating clears the text left from the row's last item.
			if (!StringUtils.isEmpty(bean.getPraises())) {
				holder.tv_praises.setText(bean.getPraises());
			} else {
				holder.tv_praises.setText("");
			}
			
			// Distance, region and category are hidden when empty rather than blanked, unlike the
			// rating, which keeps its space.
			setTextView(holder.tv_distance, bean.getDistance());
			setTextView(holder.tv_region, bean.getRegion());
			setTextView(holder.tv_category, bean.getCategory());
			setBooleanView(holder.tv_is_certificated, bean.getIs_certificated());
			setBooleanView(holder.tv_has_discount, bean.getHas_discount());
			setBooleanView(holder.tv_is_free, bean.getIs_free());
		}
		
		return convertView;
	}
	
	/**
	 * Only the exact string "1" makes the badge visible; "0", "true", "" or null all hide it.
	 */
	private void setBooleanView(View view, String value) {
		if (!StringUtils.isEmpty(value) && "1".equals(value)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Text is set only in the visible branch, so a hidden view keeps its old text, which is not
	 * seen while it is GONE.
	 */
	private void setTextView(TextView view, String value) {
		if (!StringUtils.isEmpty(value)) {
			view.setVisibility(View.VISIBLE);
			view.setText(value);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	class ViewHolder {
		private TextView tv_title; //标题
		private TextView tv_praises; //好评度
		private TextView tv_distance; //距离
		private TextView tv_region; //地域
		private TextView tv_category; //类型
		private TextView tv_is_certificated; //是否认证
		private TextView tv_has_discount; //是否打折
		private TextView tv_is_free; //是否免费试听
		private ImageView iv;
	}

}

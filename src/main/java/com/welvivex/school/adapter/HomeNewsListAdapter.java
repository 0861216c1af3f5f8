/*
 * Lists schools on the home page from School items, using the item_school layout and a ViewHolder
 * tag for recycling. Each row shows a cached thumbnail, title and praise count. Distance, region
 * and category go through setTextView, and the three flag badges go through setBooleanView. These
 * two helpers decide what each recycled row hides.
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

public class HomeNewsListAdapter extends BaseCacheListAdapter<School> {

	private LayoutInflater inflater;

	class ViewHolder {
		private TextView tv_title, tv_praises, tv_distance, tv_region,
				tv_category, tv_is_certificated, tv_has_discount, tv_is_free;
		private ImageView iv;
	}

	public HomeNewsListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school, null, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_praises = (TextView) convertView
					.findViewById(R.id.tv_praises);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_region = (TextView) convertView
					.findViewById(R.id.tv_region);
			holder.tv_category = (TextView) convertView
					.findViewById(R.id.tv_category);
			holder.tv_is_certificated = (TextView) convertView
					.findViewById(R.id.tv_is_certificated);
			holder.tv_has_discount = (TextView) convertView
					.findViewById(R.id.tv_has_discount);
			holder.tv_is_free = (TextView) convertView
					.findViewById(R.id.tv_is_free);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		School bean = getItem(position);
		// A null item skips binding, so the row keeps whatever it last showed.
		if (null != bean) {
			
			holder.tv_title.setText(bean.getTitle());
			// The image loads through the inherited cache helper with img_default as the default
			// drawable.
			setCacheImage(holder.iv, bean.getThumb(), R.drawable.img_default, 1);
			// An empty praises value clears the text left from the row's last item.
			if(!StringUtils.isEmpty(bean.getPraises())){
				holder.tv_praises.setText(bean.getPraises());
			}else{
				holder.tv_praises.setText("");
			}
			setTextView(holder.tv_distance, bean.getDistance());
			setTextView(holder.tv_region, bean.getRegion());
			setTextView(holder.tv_category, bean.getCategory());
			setBooleanView(holder.tv_is_certificated,
					bean.getIs_certificated());
			setBooleanView(holder.tv_has_discount, bean.getHas_discount());
			setBooleanView(holder.tv_is_free, bean.getIs_free());
		}
		return convertView;
	}

	/**
	 * Shows the value when it is non-empty and hides the view otherwise. An empty distance
	 * therefore removes the line instead of leaving it blank.
	 */
	private void setTextView(TextView view, String value) {
		if (!StringUtils.isEmpty(value)) {
			view.setVisibility(View.VISIBLE);
			view.setText(value);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * A badge is visible only for the exact string "1". A null, "", "0" or "true" value hides it.
	 */
	private void setBooleanView(View view, String value) {
		if (!StringUtils.isEmpty(value) && "1".equals(value)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

}

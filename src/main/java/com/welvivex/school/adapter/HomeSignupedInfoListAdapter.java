/*
 * Binds each signup record to a row showing name, phone, source and time, and reuses recycled rows
 * through a holder stored in the view tag. getView inflates a row only when no recycled view is
 * passed in, then rewrites every field from the item at that position. Optional fields are hidden
 * rather than blanked, so a row reused from a record that had a phone or source does not keep
 * showing it.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.SignupedCommonBean;

import org.apache.commons.lang.StringUtils;

public class HomeSignupedInfoListAdapter extends BaseCacheListAdapter<SignupedCommonBean> {
	private LayoutInflater inflater;
	
	public HomeSignupedInfoListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its four text views are looked up once and cached in a holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_signuped_info, null, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SignupedCommonBean bean = getItem(position);
		
		holder.tv_name.setText("姓名：" + bean.getName());
		
		// The phone line is hidden when the phone is null or empty; a record with tel "" gives
		// GONE, not an empty label.
		if (!StringUtils.isEmpty(bean.getTel())) {
			holder.tv_tel.setVisibility(View.VISIBLE);
			holder.tv_tel.setText("电话：" + bean.getTel());
		} else {
			holder.tv_tel.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(bean.getType())) {
			holder.tv_type.setVisibility(View.VISIBLE);
			
			// Only four type codes map to a source label; any other non-empty code, such as "vip",
			// hides the line just as an empty one does.
			if ("course".equals(bean.getType())) {
				holder.tv_type.setText("来源：课程报名");
			} else if ("trial".equals(bean.getType())) {
				holder.tv_type.setText("来源：试听报名");
			} else if ("tuition".equals(bean.getType())) {
				holder.tv_type.setText("来源：赚学费报名");
			} else if ("coupon".equals(bean.getType())) {
				holder.tv_type.setText("来源：现金券报名");
			} else {
				holder.tv_type.setVisibility(View.GONE);
			}
		} else {
			holder.tv_type.setVisibility(View.GONE);
		}
		
		holder.tv_addtime.setText("推荐时间：" + bean.getAddtime());
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView tv_name;
		private TextView tv_tel;
		private TextView tv_type;
		private TextView tv_addtime;
	}

}

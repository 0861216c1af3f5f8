/*
 * Lists referral records from EarnTuitionBean items in the item_signuped_info_common layout,
 * recycling rows through a ViewHolder tag. Name, phone and referral time are always shown. Status,
 * commission and remarks each hide when empty.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.EarnTuitionBean;

import org.apache.commons.lang.StringUtils;

public class EarnTutionInfoListAdapter extends
		BaseCacheListAdapter<EarnTuitionBean> {

	private LayoutInflater inflater;

	class ViewHolder {
		private TextView tv_name, tv_tel, tv_salary, tv_stauts_desc,
				tv_remarks, tv_addtime;
	}

	public EarnTutionInfoListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_signuped_info_common,
					null, false);

			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_salary);
			holder.tv_stauts_desc = (TextView) convertView
					.findViewById(R.id.tv_stauts_desc);
			holder.tv_remarks = (TextView) convertView
					.findViewById(R.id.tv_remarks);
			holder.tv_addtime = (TextView) convertView
					.findViewById(R.id.tv_addtime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EarnTuitionBean bean = getItem(position);

		holder.tv_name.setText(bean.getName());// 姓名
		// Phone and time are prefixed without a check, so a null value appears as the text "null"
		// after the label, as in "电话：null".
		holder.tv_tel.setText("电话：" + bean.getCellphone());// 电话

		// Each optional line sets its visibility in both branches, so a recycled row never keeps a
		// line hidden or shown from the previous record.
		if (!StringUtils.isEmpty(bean.getStatus_desc())) {
			holder.tv_stauts_desc.setVisibility(View.VISIBLE);
			holder.tv_stauts_desc.setText("状态：" + bean.getStatus_desc());// 状态描述
		} else {
			holder.tv_stauts_desc.setVisibility(View.GONE);
		}

		// Commission is written as "佣金" directly followed by the value, with no colon. Salary "50"
		// therefore reads "佣金50".
		if (!StringUtils.isEmpty(bean.getSalary())) {
			holder.tv_salary.setVisibility(View.VISIBLE);
			holder.tv_salary.setText("佣金" + bean.getSalary());
		} else {
			holder.tv_salary.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(bean.getRemarks())) {
			holder.tv_remarks.setVisibility(View.VISIBLE);
			holder.tv_remarks.setText("说明：" + bean.getRemarks());// 说明
		} else {
			holder.tv_remarks.setVisibility(View.GONE);
		}

		holder.tv_addtime.setText("推荐时间：" + bean.getDatetime());
		return convertView;
	}

}

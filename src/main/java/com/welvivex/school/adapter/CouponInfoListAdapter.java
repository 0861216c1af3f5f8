/*
 * Renders coupon rows from CouponBean items and lets the user start claiming a coupon. getView
 * inflates item_coupon_info once per recycled row and keeps its text views in a ViewHolder tag. It
 * then makes each optional field either visible with text or GONE. The status code chooses between
 * a claim button and a colored status label. The claim button opens GetCouponActivity with the
 * coupon's id under the "coupon_id" extra.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.rick.core.adapter.BaseCacheListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ConsultSignBean;
import com.welvivex.school.model.CouponBean;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.ui.user.GetCouponActivity;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class CouponInfoListAdapter extends BaseCacheListAdapter<CouponBean> {
	private LayoutInflater inflater;

	public CouponInfoListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Caches the row's views, which are found once at inflation. Every getView call must reset
	 * each of them, because a recycled row still shows its previous coupon.
	 */
	class ViewHolder {
		private TextView tv_c_num;
		private TextView tv_amount;
		private TextView tv_duration;
		private TextView tv_tel;
		private TextView tv_sign_name;
		private TextView tv_category_name;// 课程类别
		private TextView tv_school_name;
		private TextView tv_status;
		private TextView tv_get_coupon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent and a false attach flag, inflate returns the inflated root itself
			// and leaves the list to attach it.
			convertView = inflater.inflate(R.layout.item_coupon_info, null,
					false);

			holder = new ViewHolder();
			holder.tv_c_num = (TextView) convertView
					.findViewById(R.id.tv_c_num);
			holder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.tv_duration = (TextView) convertView
					.findViewById(R.id.tv_duration);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_sign_name = (TextView) convertView
					.findViewById(R.id.tv_sign_name);
			holder.tv_category_name = (TextView) convertView
					.findViewById(R.id.tv_category_name);
			holder.tv_school_name = (TextView) convertView
					.findViewById(R.id.tv_school_name);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_get_coupon = (TextView) convertView
					.findViewById(R.id.tv_get_coupon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final because the claim listener below captures this coupon.
		final CouponBean bean = getItem(position);

		holder.tv_amount.setText(bean.getAmount());
		// Each optional field sets its visibility in both branches. A field hidden for one coupon
		// therefore comes back when the recycled row later shows a coupon that has it.
		if (!StringUtils.isEmpty(bean.getDuration())) {
			holder.tv_duration.setVisibility(View.VISIBLE);
			holder.tv_duration.setText(bean.getDuration());
		} else {
			holder.tv_duration.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(bean.getSign_tel())) {
			holder.tv_tel.setVisibility(View.VISIBLE);
			// Only the number gets the "电话：" prefix. With no phone, the whole line is hidden
			// rather than left showing the bare label.
			holder.tv_tel.setText("电话：" + bean.getSign_tel());
		} else {
			holder.tv_tel.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(bean.getSign_name())) {
			holder.tv_sign_name.setVisibility(View.VISIBLE);
			holder.tv_sign_name.setText(bean.getSign_name());
		} else {
			holder.tv_sign_name.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(bean.getCategory_name())) {
			holder.tv_category_name.setVisibility(View.VISIBLE);
			holder.tv_category_name.setText(bean.getCategory_name());
		} else {
			holder.tv_category_name.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(bean.getSchool_name())) {
			holder.tv_school_name.setVisibility(View.VISIBLE);
			holder.tv_school_name.setText(bean.getSchool_name());
		} else {
			holder.tv_school_name.setVisibility(View.GONE);
		}

		// status "1" shows the get button, "2" and "3" show the status text
		String status = bean.getStatus();
		String status_str = bean.getStatus_str();
		// A null, empty or unknown status shows neither.
		holder.tv_status.setVisibility(View.GONE);
		holder.tv_get_coupon.setVisibility(View.GONE);
		if(!StringUtils.isEmpty(status)){
			if("1".equals(status)){
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_get_coupon.setVisibility(View.VISIBLE);
			}else if("2".equals(status)||"3".equals(status)){
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_get_coupon.setVisibility(View.GONE);
				// An empty status_str keeps whatever text the label last had.
				if(!StringUtils.isEmpty(status_str)){
					holder.tv_status.setText(status_str);
				}
				// Status "2" colors the label blue_coupon and "3" gray_light. In both cases the
				// label stays visible.
				if("2".equals(status)){
					holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_coupon));
				}else if("3".equals(status)){
					holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray_light));
				}
			}
		}

		// Each bind sets a new listener, replacing the one from the row's last coupon, so a tap
		// always uses the coupon now shown. A GONE view takes no touches, so the listener fires
		// only for status "1".
		holder.tv_get_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GetCouponActivity.class);
				intent.putExtra("coupon_id", bean.getC_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class SubmitSignTask extends FYAsyncTask<HasHeadResult> {

		private ConsultSignBean bean;

		public SubmitSignTask(Context context, ConsultSignBean bean) {
			super(context, R.string.text_submiting);
			this.bean = bean;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			if (r != null) {
				Toast.makeText(context, r.getMsg(), Toast.LENGTH_LONG).show();
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			try {
				result = mApp.getApi().submitCourseSign(bean);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return result;
		}
	}

	private FyApplication mApp;

}

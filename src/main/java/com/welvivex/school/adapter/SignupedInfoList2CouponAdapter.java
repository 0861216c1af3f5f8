/*
 * Binds each CouponBean in the adapter's cached list to a recycled row view. The row is inflated
 * once and its TextViews are cached in a ViewHolder stored as the view tag; every later call
 * refills them from getItem(position). Optional fields are shown or hidden per item, and status
 * "2" or "3" shows a colored status label. Tapping the get-coupon view dials the item's sign phone
 * when the SIM is ready. A nested FYAsyncTask subclass sends a ConsultSignBean to submitCourseSign
 * and toasts the server message.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import cn.rick.core.util.IntentUtil;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.ConsultSignBean;
import com.welvivex.school.model.CouponBean;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.FYAsyncTask;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 我的代金券列表
 *
 */
public class SignupedInfoList2CouponAdapter extends BaseCacheListAdapter<CouponBean> {
		/**
		 * Created once from the constructor's context and reused by getView for every new row.
		 */
		private LayoutInflater inflater;
		private FyApplication mApp;
		public SignupedInfoList2CouponAdapter(Context context) {
			super(context);
			inflater=LayoutInflater.from(context);
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A null convertView means there is no recycled row, so inflate and look up views
			// once, then cache them through setTag; recycled rows skip the lookups and read the
			// holder back with getTag.
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.item_signup_coupon_info, null, false);
				viewHolder=new ViewHolder();
				viewHolder.tv_c_num=(TextView)convertView.findViewById(R.id.tv_c_num);
				viewHolder.tv_amount=(TextView)convertView.findViewById(R.id.tv_amount);
				viewHolder.tv_duration=(TextView)convertView.findViewById(R.id.tv_duration);
				viewHolder.tv_tel=(TextView)convertView.findViewById(R.id.tv_tel);
				viewHolder.tv_sign_name=(TextView)convertView.findViewById(R.id.tv_sign_name);
				viewHolder.tv_category_name=(TextView)convertView.findViewById(R.id.tv_category_name);
				
				viewHolder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
				viewHolder.tv_get_coupon=(TextView)convertView.findViewById(R.id.tv_get_coupon);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder)convertView.getTag();
			}
			
			// Final so the click listener below can capture it; each bind installs a new listener,
			// so a recycled row dials the current item's number rather than the previous one's.
			final CouponBean bean=getItem(position);
			viewHolder.tv_amount.setText(bean.getAmount());
			// Each optional field sets visibility in both branches because rows are recycled:
			// without the GONE branch a row reused from an item with a duration would still show
			// that old text. StringUtils.isEmpty treats both null and "" as empty.
			if (!StringUtils.isEmpty(bean.getDuration())) {
				viewHolder.tv_duration.setVisibility(View.VISIBLE);
				viewHolder.tv_duration.setText(bean.getDuration());
			}else {
				viewHolder.tv_duration.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(bean.getSign_tel())) {
				viewHolder.tv_tel.setVisibility(View.VISIBLE);
				viewHolder.tv_tel.setText("电话："+bean.getSign_tel());
			}else {
				viewHolder.tv_tel.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(bean.getSign_name())) {
				viewHolder.tv_sign_name.setVisibility(View.VISIBLE);
				viewHolder.tv_sign_name.setText(bean.getSign_name());
			}else {
				viewHolder.tv_sign_name.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(bean.getCategory_name())) {
				viewHolder.tv_category_name.setVisibility(View.VISIBLE);
				viewHolder.tv_category_name.setText("课程分类："+bean.getCategory_name());
			}else {
				viewHolder.tv_category_name.setVisibility(View.GONE);
			}
			
			String status = bean.getStatus();
			String status_str = bean.getStatus_str();
			
			// 状态为2或3时显示并按状态着色，其余隐藏状态标签
			viewHolder.tv_status.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(status)) {
				if ("1".equals(status)) {
					viewHolder.tv_status.setVisibility(View.GONE);
				
					
				}else if("2".equals(status)||"3".equals(status)){
					viewHolder.tv_status.setVisibility(View.VISIBLE);
					
					if (!StringUtils.isEmpty(status_str)) {
						viewHolder.tv_status.setText(status_str);
					}
					
					// The color is picked per status, blue_coupon for "2" and gray_light for "3",
					// and it is set on every bind so a recycled row does not keep the other
					// status's color.
					if ("2".equals(status)) {
						viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_coupon));
						
					}else if ("3".equals(status)) {
						viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.gray_light));
					}
				}
			}
			
			viewHolder.tv_get_coupon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					
					// Dialing is attempted only when the SIM state is SIM_STATE_READY; otherwise a
					// toast is shown and no intent is started.
					if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
						
						// TextUtils.isEmpty rejects both null and a zero-length number before any
						// dial intent is built.
						if (!TextUtils.isEmpty(bean.getSign_tel())) {
							context.startActivity(IntentUtil.getDialIntent(bean.getSign_tel()));
						}else {
							ActivityUtil.showToast(context, "抱歉，号码为空！");
						}
						
					}else {
						ActivityUtil.showToast(context, "抱歉，sim卡不可用！");
					}
				}
			});
			
			return convertView;
		}
		
		/**
		 * The constructor passes the text_submiting string id to FYAsyncTask along with the
		 * context. onDoInBackgroup produces the result and onAfterDoInBackgroup receives it.
		 */
		private class SubmitSignTask extends FYAsyncTask<HasHeadResult>{
			private ConsultSignBean bean;
			
			public SubmitSignTask(Context context,ConsultSignBean bean) {
				super(context, R.string.text_submiting);
				this.bean=bean;
			}

			@Override
			public void onAfterDoInBackgroup(HasHeadResult r) {
				// A null result covers both a caught UnsupportedEncodingException and a null reply
				// from the API, and both show msg_load_error.
				if (r!=null) {
					Toast.makeText(context, r.getMsg(), Toast.LENGTH_LONG).show();
				}else {
					ActivityUtil.showToast(context, R.string.msg_load_error);
				}
			}

			@Override
			public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
					HtppApiException, HttpParseException {
				HasHeadResult result=null;
				try {
					result=mApp.getApi().submitCourseSign(bean);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return result;
			}
			
		}
		
		
		
		/**
		 * Holds the row's view references, looked up once at inflation and attached to the row as
		 * its tag.
		 */
		class ViewHolder{
			private TextView tv_c_num;
			
			private TextView tv_amount;
			private TextView tv_duration;
			private TextView tv_tel; 
			
			private TextView tv_sign_name;
			private TextView tv_status;
			
			private TextView tv_category_name;
			private TextView tv_confrimed;
			private TextView tv_get_coupon;
		 
		}
}

/*
 * Binds course-signup records (SignupedCommonBean) to rows of the shared item_signuped_info_common
 * layout, showing name, phone, title, time and optional status, commission and remarks. The
 * "contact student" button dials the record's tel when the SIM is ready. Records with status "1"
 * get an active confirm button: it opens an OK/cancel dialog, and OK runs ConfirmSignupedTask,
 * which calls confirmCourseSignuped with the record's s_id and "course". When the server returns
 * result 1, the task sets the bean to status "2" and calls notifyDataSetChanged, so the next
 * getView shows the confirmed marker instead of the button.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rick.core.adapter.BaseCacheListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.CustomDialogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class SignupedInfoList2CourseAdapter extends BaseCacheListAdapter<SignupedCommonBean> {
		/**
		 * Created from the constructor's context and used only when getView must inflate a new
		 * row.
		 */
		private LayoutInflater inflater;
		public SignupedInfoList2CourseAdapter(Context context) {
			super(context);
			inflater=LayoutInflater.from(context);
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.item_signuped_info_common, null, false);
				viewHolder=new ViewHolder();
				viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
				viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.tv_tel=(TextView)convertView.findViewById(R.id.tv_tel);
				viewHolder.tv_salary=(TextView)convertView.findViewById(R.id.tv_salary);
				
				viewHolder.tv_stauts_desc=(TextView)convertView.findViewById(R.id.tv_stauts_desc);
				viewHolder.tv_remarks=(TextView)convertView.findViewById(R.id.tv_remarks);
				viewHolder.tv_addtime=(TextView)convertView.findViewById(R.id.tv_addtime);
				
				
				viewHolder.tv_confirm_valid=(TextView)convertView.findViewById(R.id.tv_confirm_valid);
				// The label is the same for every row, so it is set only at inflation and recycled
				// rows keep it.
				viewHolder.tv_confirm_valid.setText("确认报名");
				viewHolder.tv_confirm_invalid=(TextView)convertView.findViewById(R.id.tv_confirm_invalid);
				viewHolder.tv_confrimed=(TextView)convertView.findViewById(R.id.tv_confirmed);
				
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder)convertView.getTag();
			}
			
			final SignupedCommonBean bean=getItem(position);
			viewHolder.tv_name.setText(bean.getName());
			// An empty or null tel shows only the prefix; plain string concatenation would
			// otherwise append the text "null".
			viewHolder.tv_tel.setText("电话："+(StringUtils.isEmpty(bean.getTel())?"":bean.getTel()));
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText(bean.getTitle());

			
			if (!StringUtils.isEmpty(bean.getStatus_desc())) {
				viewHolder.tv_stauts_desc.setVisibility(View.VISIBLE);
				viewHolder.tv_stauts_desc.setText("状态："+bean.getStatus_desc());
			}else {
				viewHolder.tv_stauts_desc.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(bean.getSalary())) {
				viewHolder.tv_salary.setVisibility(View.VISIBLE);
				viewHolder.tv_salary.setText("佣金"+bean.getSalary());
			}else {
				viewHolder.tv_salary.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(bean.getRemarks())) {
				viewHolder.tv_remarks.setVisibility(View.VISIBLE);
				viewHolder.tv_remarks.setText("说明："+bean.getRemarks());
			}else {
				viewHolder.tv_remarks.setVisibility(View.GONE);
			}
			viewHolder.tv_addtime.setText("时间："+bean.getAddtime());
			
			
			
			// The label and listener are set on every bind so the button always dials the phone of
			// the item now in this row.
			viewHolder.tv_confirm_invalid.setText("联系学员");
			viewHolder.tv_confirm_invalid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					// Only a SIM in SIM_STATE_READY allows dialing; an empty tel then gives a
					// toast instead of an intent.
					if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
						
						if (!TextUtils.isEmpty(bean.getTel())) {
							context.startActivity(IntentUtil.getDialIntent(bean.getTel()));
						}else {
							ActivityUtil.showToast(context, "抱歉，号码为空！");
						}
						
					}else {
						ActivityUtil.showToast(context, "抱歉，sim卡不可用！");
					}
				}
			});
			
			// 状态为"1"时才可点击确认报名
			if ("1".equals(bean.getStatus())) {
				viewHolder.tv_confirm_valid.setVisibility(View.VISIBLE);
				viewHolder.tv_confirm_valid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtil.showCustomerDialog(context, R.string.app_title, R.string.text_confirm_signuped_tip,
								R.string.dialog_button_ok, R.string.dialog_button_cancel, new ConfirmDialogListener() {
									
									@Override
									public void onPositive(DialogInterface dialog) {
										// The dialog is closed before the task starts, so the
										// task's own progress display is not stacked on the
										// confirmation dialog.
										dialog.dismiss();
										new ConfirmSignupedTask(context,bean).execute();
									}
									
									@Override
									public void onNegative(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
					}
				});
				
				viewHolder.tv_confrimed.setVisibility(View.GONE);
			}else {
				viewHolder.tv_confirm_valid.setVisibility(View.GONE);
				viewHolder.tv_confrimed.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
		
		/**
		 * An inner, non-static class so that onAfterDoInBackgroup can call the enclosing adapter's
		 * notifyDataSetChanged.
		 */
		class ConfirmSignupedTask extends FYAsyncTask<HasHeadResult>{
			private SignupedCommonBean bean;
			
			public ConfirmSignupedTask(Context context,SignupedCommonBean bean) {
				super(context, R.string.text_submiting);
				this.bean=bean;
			}
			
			@Override
			public void onAfterDoInBackgroup(HasHeadResult r) {
				if (r!=null) {
					// Only result 1 changes the local bean, which is the object captured from
					// getItem at bind time; any other result leaves the row unchanged, and the
					// server message is toasted in both cases.
					if (r.getResult()==1) {//修改状态为 已确认
						bean.setStatus("2");
						bean.setStatus_desc("已确认");
						SignupedInfoList2CourseAdapter.this.notifyDataSetChanged();
					}
					ActivityUtil.showToast(context, r.getMsg());
				}else {
					ActivityUtil.showToast(context, R.string.msg_load_error);
				}
			}
			
			@Override
			public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
				HasHeadResult result=null;
				try {
					// The API is reached through the application context cast to FyApplication; a
					// caught encoding error leaves result null, which onAfterDoInBackgroup reports
					// as msg_load_error.
					result=((FyApplication) context.getApplicationContext()).getApi().confirmCourseSignuped(bean.getS_id(), "course");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return result;
			}
		}
		
		/**
		 * Caches the row's views at inflation; it is stored as the row's tag and read back for
		 * recycled rows.
		 */
		class ViewHolder{
			private TextView tv_title;
			private TextView tv_name; //姓名
			
			private TextView tv_tel; //电话
			private TextView tv_salary; //佣金
			
			private TextView tv_stauts_desc; //状态
			private TextView tv_remarks;  //说明
			
			private TextView tv_addtime;//时间
			private TextView tv_confirm_valid;
			private TextView tv_confirm_invalid;
			private TextView tv_confrimed;
		}
}

/*
 * Binds earn-tuition referral records to rows of the shared item_signuped_info_common layout,
 * showing name, cellphone, referral time and optional content, status, commission and remarks.
 * Only records with status "3" show confirm_layout with two actions. "Valid" asks through an
 * OK/cancel dialog, and "invalid" asks for a reason in a remark-input dialog whose Bundle carries
 * it under "remarks". Both start ConfirmWetherValidTask, which calls confirmEarnTuitionSignupValid
 * with the record's r_id, the type and the remarks. On result 1 the task moves the bean to status
 * "5" or "6" and redraws the list, which hides the actions for that record.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.util.AppCustomDialogUtil;
import com.welvivex.school.ui.util.CourseSignConfirmInputDialogListener;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class SignupedInfoList2EarnTuitionAdapter extends BaseCacheListAdapter<SignupedCommonBean> {
		/**
		 * Created from the constructor's context and used only when getView inflates a new row.
		 */
		private LayoutInflater inflater;
		public SignupedInfoList2EarnTuitionAdapter(Context context) {
			super(context);
			inflater=LayoutInflater.from(context);
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.item_signuped_info_common, null, false);
				viewHolder=new ViewHolder();
				viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.tv_tel=(TextView)convertView.findViewById(R.id.tv_tel);
				viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
				viewHolder.tv_salary=(TextView)convertView.findViewById(R.id.tv_salary);
				
				viewHolder.tv_stauts_desc=(TextView)convertView.findViewById(R.id.tv_stauts_desc);
				viewHolder.tv_remarks=(TextView)convertView.findViewById(R.id.tv_remarks);
				viewHolder.tv_addtime=(TextView)convertView.findViewById(R.id.tv_addtime);
				
				// Kept as a plain View because it is only shown or hidden as one block holding
				// both action buttons.
				viewHolder.confirm_layout=convertView.findViewById(R.id.confirm_layout);
				
				viewHolder.tv_confirm_valid=(TextView)convertView.findViewById(R.id.tv_confirm_valid);
				viewHolder.tv_confirm_invalid=(TextView)convertView.findViewById(R.id.tv_confirm_invalid);
				
				viewHolder.tv_confrimed=(TextView)convertView.findViewById(R.id.tv_confirmed);
				
				// Hidden once at inflation; this adapter never makes it visible, so it stays
				// hidden on every recycled row.
				viewHolder.tv_confrimed.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder)convertView.getTag();
			}
			
			final SignupedCommonBean bean=getItem(position);
			viewHolder.tv_name.setText(bean.getName());
			// This adapter reads the cellphone field rather than tel.
			viewHolder.tv_tel.setText("电话："+bean.getCellphone());
			
			// Optional fields set visibility in both branches so a recycled row never shows the
			// previous item's content, status, commission or remarks; null and "" both count as
			// empty.
			if (!StringUtils.isEmpty(bean.getContent())) {
				viewHolder.tv_content.setVisibility(View.VISIBLE);
				viewHolder.tv_content.setText("内容："+bean.getContent());
			}else {
				viewHolder.tv_content.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(bean.getStatus_desc())) {
				viewHolder.tv_stauts_desc.setVisibility(View.VISIBLE);
				viewHolder.tv_stauts_desc.setText("状态："+bean.getStatus_desc());
			}else {
				viewHolder.tv_stauts_desc.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(bean.getSalary())) {
				viewHolder.tv_salary.setVisibility(View.VISIBLE);
				viewHolder.tv_salary.setText("佣金:"+bean.getSalary());
			}else {
				viewHolder.tv_salary.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(bean.getRemarks())) {
				viewHolder.tv_remarks.setVisibility(View.VISIBLE);
				viewHolder.tv_remarks.setText("说明："+bean.getRemarks());
			}else {
				viewHolder.tv_remarks.setVisibility(View.GONE);
			}
			
			viewHolder.tv_addtime.setText("推荐时间："+bean.getAddtime());
			
			// Both listeners are rebound on every status-"3" bind so they act on the current bean.
			// Any other status hides the whole layout, including records already moved to "5" or
			// "6".
			if ("3".equals(bean.getStatus())) { //赚学费推荐状态为3时，（有效或无效）
				viewHolder.confirm_layout.setVisibility(View.VISIBLE);
				viewHolder.tv_confirm_valid.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialogUtil.showCustomerDialog(context, R.string.app_title, R.string.text_confirm_valid_tip,
								R.string.dialog_button_ok, R.string.dialog_button_cancel, new ConfirmDialogListener() {
									
									@Override
									public void onPositive(DialogInterface dialog) {
										dialog.dismiss();
										// "valid" needs no reason text, so remarks is passed as
										// null.
										new ConfirmWetherValidTask(context,bean,"valid",null).execute();
									}
									
									@Override
									public void onNegative(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
					}
				});
				
				viewHolder.tv_confirm_invalid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppCustomDialogUtil.showConfirmRemarkInputDialog(context,
								"填写无效原因说明", "确定", "取消", new CourseSignConfirmInputDialogListener() {

									@Override
									public void onPositive(DialogInterface dialog, Bundle bundleData) {
										// A null Bundle starts no task. Bundle.getString returns
										// null if the "remarks" key is absent, and that null would
										// then be sent as the reason.
										if (bundleData != null) {
											String content = bundleData.getString("remarks");
											new ConfirmWetherValidTask(context, bean, "invalid", content).execute();
										}
									}

									@Override
									public void onNegative(DialogInterface dialog) {

									}
								});
					}
				});
			}else {
				viewHolder.confirm_layout.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		/**
		 * Keeps type and remarks so the same values drive both the server request and the local
		 * status update after it.
		 */
		class ConfirmWetherValidTask extends FYAsyncTask<HasHeadResult>{
			private SignupedCommonBean bean;
			private String type;
			private String remarks;
			
			public ConfirmWetherValidTask(Context context,SignupedCommonBean bean,String type,String remarks) {
				super(context, R.string.text_submiting);
				this.bean=bean;
				this.type=type;
				this.remarks=remarks;
			}
			
			@Override
			public void onAfterDoInBackgroup(HasHeadResult r) {
				if (r!=null) {
					// Any type other than "valid" takes the else branch. Example: type "invalid"
					// with remarks "no reply" sets status "6", its description and remarks "no
					// reply". After notifyDataSetChanged the row shows that remark and hides
					// confirm_layout because the status is no longer "3".
					if (r.getResult()==1) {//按确认结果更新状态
						
						if ("valid".equals(type)) {
							bean.setStatus("5");
							bean.setStatus_desc("已审核");
						}else {
							bean.setStatus("6");
							bean.setStatus_desc("已终止");
							bean.setRemarks(remarks);
						}
						
						SignupedInfoList2EarnTuitionAdapter.this.notifyDataSetChanged();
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
					// Identifies the record by r_id; a caught encoding error returns null, which
					// the after-hook reports as msg_load_error.
					result=((FyApplication) context.getApplicationContext()).getApi().confirmEarnTuitionSignupValid(bean.getR_id(),type,remarks);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return result;
			}
		}
		
		/**
		 * Caches the row's views at inflation; it is stored as the row's tag and reused for
		 * recycled rows.
		 */
		class ViewHolder{
			private TextView tv_name; //姓名
			
			private TextView tv_tel; //电话
			private TextView tv_content; //内容
			private TextView tv_salary; //佣金
			
			private TextView tv_stauts_desc; //状态
			private TextView tv_remarks;  //说明
			
			private TextView tv_addtime;//推荐时间
			private View confirm_layout;
			private TextView tv_confirm_valid;
			private TextView tv_confirm_invalid;
			private TextView tv_confrimed;
		}
}

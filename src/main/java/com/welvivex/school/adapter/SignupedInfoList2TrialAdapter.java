/*
 * Renders each SignupedCommonBean sign-up record as a list row showing name, phone, time and, when
 * present, status, commission and remarks, plus two actions. The contact action dials the record's
 * cellphone when the SIM is ready. The confirm action is shown only for status "1": it asks for
 * confirmation in a dialog, then runs ConfirmSignupedTask, which sends the record's s_id with
 * "trial" to the application's API. On a result of 1 the task marks the bean as status "2" and
 * refreshes the list, so the row re-renders with the confirm action hidden and the confirmed label
 * shown.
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

public class SignupedInfoList2TrialAdapter extends BaseCacheListAdapter<SignupedCommonBean> {

    /**
     * Created once in the constructor and reused for every new row.
     */
    private LayoutInflater inflater;

    public SignupedInfoList2TrialAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_signuped_info_common, null, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_stauts_desc = (TextView) convertView.findViewById(R.id.tv_stauts_desc);
            holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);

            holder.tv_confirm_valid = (TextView) convertView.findViewById(R.id.tv_confirm_valid);
            // Set only when a row view is first built, because this label is the same for every
            // item and recycled views keep it.
            holder.tv_confirm_valid.setText("确认报名");
            holder.tv_confirm_invalid = (TextView) convertView.findViewById(R.id.tv_confirm_invalid);
            holder.tv_confrimed = (TextView) convertView.findViewById(R.id.tv_confirmed);
            // The tag stores the holder so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SignupedCommonBean bean = getItem(position);

        holder.tv_title.setVisibility(View.VISIBLE);
        holder.tv_title.setText(bean.getTitle());

        holder.tv_name.setText("姓名：" + bean.getReal_name());
        holder.tv_tel.setText("电话：" + bean.getCellphone());

        // Each optional field sets visibility in both branches because rows are recycled. A view
        // that hid the field for an earlier item must show it again, and the reverse.
        // StringUtils.isEmpty treats both null and "" as empty.
        if (!StringUtils.isEmpty(bean.getStatus_desc())) {
            holder.tv_stauts_desc.setVisibility(View.VISIBLE);
            holder.tv_stauts_desc.setText("状态：" + bean.getStatus_desc());
        } else {
            holder.tv_stauts_desc.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getSalary())) {
            holder.tv_salary.setVisibility(View.VISIBLE);
            holder.tv_salary.setText("佣金" + bean.getSalary());
        } else {
            holder.tv_salary.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(bean.getRemarks())) {
            holder.tv_remarks.setVisibility(View.VISIBLE);
            holder.tv_remarks.setText("说明：" + bean.getRemarks());
        } else {
            holder.tv_remarks.setVisibility(View.GONE);
        }
        holder.tv_addtime.setText("时间：" + bean.getAppoint_time());

        holder.tv_confirm_invalid.setText("联系学员");
        // The listener is replaced on every bind so it captures this position's bean, not the item
        // the recycled view showed before.
        holder.tv_confirm_invalid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // Dialing happens only in the READY state; any other SIM state shows a toast
                // instead.
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {

                    if (!TextUtils.isEmpty(bean.getCellphone())) {
                        context.startActivity(IntentUtil.getDialIntent(bean.getCellphone()));
                    } else {
                        ActivityUtil.showToast(context, "抱歉，号码为空！");
                    }
                } else {
                    ActivityUtil.showToast(context, "抱歉，sim卡不可用！");
                }
            }
        });

        // "1".equals also copes with a null status. Any value other than "1", null included, takes
        // the confirmed branch.
        if ("1".equals(bean.getStatus())) {
            holder.tv_confirm_valid.setVisibility(View.VISIBLE);
            holder.tv_confirm_valid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialogUtil.showCustomerDialog(context, R.string.app_title,
                            R.string.text_confirm_signuped_tip, R.string.dialog_button_ok,
                            R.string.dialog_button_cancel, new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // The dialog is closed before the task starts. A cancel just
                                    // closes it and sends nothing.
                                    dialog.dismiss();
                                    // The task keeps this bean object and changes its status after
                                    // success, then calls notifyDataSetChanged so the row is bound
                                    // again.
                                    new ConfirmSignupedTask(context, bean).execute();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
            // Both branches set both the confirm and confirmed views, so a recycled row never
            // shows both or neither.
            holder.tv_confrimed.setVisibility(View.GONE);

        } else {
            holder.tv_confirm_valid.setVisibility(View.GONE);
            holder.tv_confrimed.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_tel;
        private TextView tv_stauts_desc;
        private TextView tv_salary;
        private TextView tv_remarks;
        private TextView tv_addtime;
        private TextView tv_confirm_valid;
        private TextView tv_confirm_invalid;
        private TextView tv_confrimed;
    }

    /**
     * Submits the confirmation for one bean, passing R.string.text_submiting to FYAsyncTask. The
     * value returned by onDoInBackgroup is what onAfterDoInBackgroup receives.
     */
    class ConfirmSignupedTask extends FYAsyncTask<HasHeadResult> {

        private SignupedCommonBean bean;

        public ConfirmSignupedTask(Context context, SignupedCommonBean bean) {
            super(context, R.string.text_submiting);
            this.bean = bean;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            // A null result covers the caught encoding failure below. Any result code other than 1
            // leaves the bean unchanged but still shows the server's message.
            if (result != null) {
                if (result.getResult() == 1) {
                    // Setting "2" rather than "1" makes the next getView hide the confirm action
                    // and show the confirmed label. The new description fills the status line.
                    bean.setStatus("2");
                    bean.setStatus_desc("已确认");
                    notifyDataSetChanged();
                }
                ActivityUtil.showToast(context, result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Only UnsupportedEncodingException is caught here, yielding null. The declared
            // network, API and parse exceptions propagate to the task base class.
            HasHeadResult result = null;
            try {
                result = ((FyApplication) context.getApplicationContext()).getApi()
                        .confirmCourseSignuped(bean.getS_id(), "trial");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }

    }
}

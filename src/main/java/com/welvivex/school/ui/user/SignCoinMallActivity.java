/*
 * Shows the user's sign-in coin summary and offers one coin exchange. initData fetches the sign-in
 * info, and dealData writes the coin total and the streak length, then switches the status styling
 * on the sign_in flag. The exchange button asks for confirmation before running ExchangeTask. On a
 * non-null result, ExchangeTask fetches the info again so the screen refreshes, and shows the
 * server message. The header buttons close the screen or open the coin bill list, and tapping the
 * streak text opens a rules page.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.PunchCardSignInfoBean;
import com.welvivex.school.task.GetUserPunchCardSignInfoTask;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.io.UnsupportedEncodingException;

/**
 * 金币商城
 */
public class SignCoinMallActivity extends BaseCommonActivity {

	private HeadNavigateView head_view;
	/**
	 * Holds the most recent result passed to dealData.
	 */
	private PunchCardSignInfoBean puncard_signinfo;
	private FyApplication mApp;

	private TextView tv_gold_coins;// 金币总数
	private TextView tv_sign_days;// 已连续签到天数
	private TextView tv_sign_status_des;// 签到状态
	private TextView tv_tomorrow_golds;// 明天签到可得金币
	private TextView tvbtn_exchange_top; // 兑换置顶

	private Context context;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sign_coin_mall_home);
		context = this;
		mApp = (FyApplication) getApplication();
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(thisInstance,
						MyCoinBillListActivity.class);
				startActivity(intent);

			}
		});
		tv_gold_coins = (TextView) findViewById(R.id.tv_gold_coins);
		tv_sign_days = (TextView) findViewById(R.id.tv_sign_days);
		tv_sign_status_des = (TextView) findViewById(R.id.tv_sign_status_des);
		tv_tomorrow_golds = (TextView) findViewById(R.id.tv_tomorrow_golds);
		tvbtn_exchange_top = (TextView) findViewById(R.id.tvbtn_exchange_top);

		tv_sign_days.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(thisInstance, CommonWebActivity.class);
				// The rules page opens in the shared web screen with a fixed title. The boolean
				// extras turn off sharing and the toolbar there.
				intent.putExtra(CommonWebActivity.INTENT_TITLE, "签到金币规则");
				intent.putExtra(CommonWebActivity.INTENT_URL,
						"http://www.school-site.example/school.php?method=user.signRule");
				intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
				intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
				startActivity(intent);
			}
		});

		tvbtn_exchange_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CustomDialogUtil.showCustomerDialog(context, R.string.app_title,
						R.string.text_confirm_exchange_tip,
						R.string.dialog_button_ok,
						R.string.dialog_button_cancel,
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								// The dialog is dismissed before the exchange task starts, and the
								// task receives thisInstance as its context.
								dialog.dismiss();
								new ExchangeTask(thisInstance).execute();
							}

							@Override
							public void onNegative(DialogInterface dialog) {
								dialog.dismiss();
							}
						});

			}
		});

	}

	@Override
	protected void initData() {
		getPunchCardSignInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 获得签到信息
	private void getPunchCardSignInfo() {
		GetUserPunchCardSignInfoTask task = new GetUserPunchCardSignInfoTask(
				this, new DealResultListener<PunchCardSignInfoBean>() {
					@Override
					public void dealResult(PunchCardSignInfoBean result) {
						dealData(result);
					}
				}, "1");
		task.setNotShowSuccessError(false);
		task.execute();

	}

	// 处理签到信息
	private void dealData(PunchCardSignInfoBean result) {
		puncard_signinfo = result;
		// The values are concatenated as returned. Example: gold_coins 120 and sign_days 5 give
		// "120金币" and "您已连续签到5天".
		tv_gold_coins.setText(result.getGold_coins() + "金币");
		tv_sign_days.setText("您已连续签到" + result.getSign_days() + "天");
		// 签到状态
		if ("1".equals(result.getSign_in())) { // 已签到
			tv_sign_status_des.setTextColor(getResources().getColor(
					R.color.gray_coin));
			tv_sign_status_des.setText("已签到");
			tv_tomorrow_golds.setVisibility(View.VISIBLE);
			// The bonus for tomorrow is shown only when today's sign-in is done; in the "0" branch
			// it is hidden.
			tv_tomorrow_golds.setText("明日签到 +" + result.getTomorrow_golds());

		} else if ("0".equals(result.getSign_in())) { // 未签到
			tv_sign_status_des
					.setTextColor(getResources().getColor(R.color.white));
			tv_sign_status_des.setText("签到");
			tv_tomorrow_golds.setVisibility(View.GONE);

		}

	}

	/**
	 * The superclass receives the submitting message resource. onAfterDoInBackgroup receives
	 * whatever onDoInBackgroup returned, including null.
	 */
	private class ExchangeTask extends FYAsyncTask<HasHeadResult> {
		public ExchangeTask(Context context) {
			super(context, R.string.text_submiting);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			if (r != null) {
				// On success, the sign-in info is fetched again so the coin total reflects the
				// exchange.
				getPunchCardSignInfo();
				ActivityUtil.showToast(context, r.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// An encoding failure becomes null, which the after step reports as a load error.
			// Network, API and parse exceptions are declared and propagate to the base task.
			try {
				return mApp.getApi().exchangeConsumerAppTop();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}

	}

}

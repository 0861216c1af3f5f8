/*
 * Hosts the app's main screen as a four-tab bar whose tabs each launch an activity, except the
 * third, which dials SEVICE_TEL and then re-selects whichever tab was showing before. Other
 * screens steer it by broadcast: ACTION_LOGIN with a "tab" extra switches the selected tab, and
 * "com.welvivex.action.refresh_tab" shows or hides the tab bar. While no user is logged in,
 * lifting a finger on any tab opens LoginActivity instead of switching tabs. Pressing Back twice
 * within two seconds clears the user and broadcasts a logged-out action.
 */
package com.welvivex.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.rick.core.action.ActionTag;
import cn.rick.core.activity.BaseTabActivity;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.task.UpgradeTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.NullActivity;
import com.welvivex.school.ui.user.SchoolProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class MenuActivity extends BaseTabActivity {

	/**
	 * Parallel to tadIcons and tabIntens by index; each index, as a string ("0" to "3"), is also
	 * that tab's tag.
	 */
	private final int[] tabTitles = new int[] { R.string.tab_home,
			R.string.tab_publish, R.string.tab_dail, R.string.tab_my };

	private final int[] tadIcons = new int[] { R.drawable.tab_home,
			R.drawable.tab_publish, R.drawable.tab_tel, R.drawable.tab_me };

	private LayoutInflater inflater;

	private TabHost tabhost;

	private Intent[] tabIntens;

	private long mExitTime;

	private FyApplication mApp;

	private static final String SEVICE_TEL = "400-0000-000";

	public static final String ACTION_LOGIN = "ACTION_LOGIN";
	public static final String INTENT_TAB = "tab";
	
	public static final String INTENT_SHOW_TAB="INTENT_SHOW_TAB";

	/**
	 * Tag of the last selected tab, kept so that tapping the dial tab can return to it; starts at
	 * the first tab's tag.
	 */
	private String preTab = "0";

	private BroadcastReceiver receiver = new BroadcastReceiver() {
	
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra is ignored, so the current tab stays selected.
			String tab = intent.getStringExtra(INTENT_TAB);
			if (tab != null) {
				tabhost.setCurrentTabByTag(tab);
			}
		}
	};

	private BroadcastReceiver refreshUIReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to true, so the bar is shown.
			boolean show = intent.getBooleanExtra(INTENT_SHOW_TAB, true);
			if (show) {
				getTabWidget().setVisibility(View.VISIBLE);
			} else {
				getTabWidget().setVisibility(View.GONE);
			}
		};
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		mApp = (FyApplication) mApplication;
		inflater = LayoutInflater.from(this);
		initTabHost();
		// Both receivers are unregistered in onDestroy; registering one without unregistering it
		// there would leak it.
		registerReceiver(receiver, new IntentFilter(ACTION_LOGIN));
		registerReceiver(refreshUIReceiver, new IntentFilter(
				"com.welvivex.action.refresh_tab"));
		UpgradeTask upgradeTask = new UpgradeTask(this,true);
		upgradeTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		unregisterReceiver(refreshUIReceiver);
	}

	private void initTabHost() {
		// Order must match tabTitles and tadIcons; index 2 is the dial tab, whose activity is
		// never meant to be shown.
		tabIntens = new Intent[] { new Intent(this, HomeActivity.class),
				new Intent(this, PublishActivity.class),
				new Intent(this, NullActivity.class),
				new Intent(this, SchoolProfileActivity.class) };
		tabhost = getTabHost();
		for (int i = 0; i < tabTitles.length; i++) {
			addTabs(i, tabTitles[i], tadIcons[i], tabIntens[i]);
		}
		// Replaces the tab view's own click handling, so a tap places a call instead of selecting
		// the tab.
		tabhost.getTabWidget().getChildAt(2)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Handled by this activity's own receiver, which re-selects preTab.
						Intent intent = new Intent(ACTION_LOGIN);
						intent.putExtra(INTENT_TAB, preTab);
						sendBroadcast(intent);
						// dail
						TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						// Any SIM state other than READY, such as absent or locked, shows a toast
						// and no call is started.
						if (!(tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
							ActivityUtil.showToast(MenuActivity.this,
									"\u62b1\u6b49\uff0csim\u5361\u4e0d\u53ef\u7528\uff01");
						} else {
							if (!TextUtils.isEmpty(SEVICE_TEL)) {
								startActivity(IntentUtil.getCallIntent(SEVICE_TEL));
							} else {
								ActivityUtil
										.showToast(MenuActivity.this,
												"\u62b1\u6b49\uff0c\u53f7\u7801\u4e3a\u7a7a\uff01");
							}

						}
					}
				});
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Also runs when the receiver switches tabs, so preTab always holds the tag
				// currently selected.
				preTab = tabId;
			}
		});
	}

	private void addTabs(int tab, int title, int icon, Intent intent) {
		View view = inflater.inflate(R.layout.tab_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		TextView textView = (TextView) view.findViewById(R.id.text);
		imageView.setImageResource(icon);
		textView.setText(title);
		// Keyed by the tab's tag; the map is non-null here because field initializers run during
		// construction, before preparedCreate.
		messageCountViews.put(tab + "", (TextView) view.findViewById(R.id.tv_message_count));
		view.setOnTouchListener(new TabTouchListener(tab + ""));
		addTab(tab + "", view, intent);
	}
	
	/**
	 * Holds each tab's message-count TextView by tab tag, filled once per tab in addTabs.
	 */
	private Map<String,TextView> messageCountViews = new HashMap<String, TextView>();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast; a second press
			// 1500 ms later logs out, while one 2500 ms later only shows the toast again and
			// restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showToast(R.string.app_exit);
				mExitTime = System.currentTimeMillis();
			} else {
				mApp.setUser(null);
				// 发送注销消息
				Intent intent = new Intent(ActionTag.INTENT_ACTION_LOGGED_OUT);
				sendBroadcast(intent);
			}
			// Back is always consumed, so the activity is not finished directly here.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Exit confirms and clears the user before broadcasting the logged-out action through the
	 * given context; Cancel only dismisses the dialog.
	 */
	public void exitDialog(final Context context, int titleId) {
		CustomDialogUtil.showCustomerDialog(context, titleId,
				R.string.confirm_exit_info, R.string.dialog_button_exit,
				R.string.dialog_button_cancel, new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						mApp.setUser(null);
						// 发送注销消息
						Intent intent = new Intent(
								ActionTag.INTENT_ACTION_LOGGED_OUT);
						context.sendBroadcast(intent);
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Returning true on ACTION_UP consumes the touch, so the tab's click never fires and the tab
	 * does not change; with a user set it returns false and normal handling goes on.
	 */
	private class TabTouchListener implements View.OnTouchListener {

		String tab;

		public TabTouchListener(String tab) {
			this.tab = tab;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP) {
				if (mApp.getCurrentUser() == null) {
					Intent intent = new Intent(MenuActivity.this,
							LoginActivity.class);
					// Passes the touched tab's tag so the login screen knows which tab was
					// requested.
					intent.putExtra("tab", tab);
					intent.putExtra("from", "main");
					startActivity(intent);
					// 让按钮不要处于焦点状态
					v.setPressed(false);
					return true;
				}
			}
			return false;
		}
	}
}

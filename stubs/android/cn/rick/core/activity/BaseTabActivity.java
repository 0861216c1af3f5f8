// Stand-in for the maker's framework class cn.rick.core.activity.BaseTabActivity.
package cn.rick.core.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.rick.core.action.ActionTag;
import cn.rick.core.application.BaseApplication;
import cn.rick.core.util.ActivityUtil;

/** A tab host screen: preparedCreate builds it; it finishes when the log-out broadcast comes. */
@SuppressWarnings("deprecation")
public abstract class BaseTabActivity extends TabActivity {

	protected BaseApplication mApplication;

	private final BroadcastReceiver loggedOut = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		registerReceiver(loggedOut, new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT));
		preparedCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loggedOut);
		super.onDestroy();
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	protected void addTab(String tag, View indicator, Intent content) {
		getTabHost().addTab(getTabHost().newTabSpec(tag).setIndicator(indicator).setContent(content));
	}

	public void showToast(String msg) {
		ActivityUtil.showToast(this, msg);
	}

	public void showToast(int resId) {
		ActivityUtil.showToast(this, resId);
	}
}

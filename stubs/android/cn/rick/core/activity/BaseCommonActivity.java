// Stand-in for the maker's framework class cn.rick.core.activity.BaseCommonActivity.
package cn.rick.core.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.rick.core.action.ActionTag;
import cn.rick.core.anim.AnimBean;
import cn.rick.core.application.BaseApplication;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.ImageLoader;
import cn.rick.core.view.LoadingDialog;

import com.welvivex.school.R;

/**
 * A screen: preparedCreate (setContentView), initView, initData in that order; it finishes when the
 * log-out broadcast comes.
 */
public abstract class BaseCommonActivity extends FragmentActivity {

	protected BaseApplication mApplication;
	protected Activity thisInstance;
	private LoadingDialog loadingDialog;

	private final BroadcastReceiver loggedOut = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisInstance = this;
		mApplication = (BaseApplication) getApplication();
		registerReceiver(loggedOut, new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT));
		AnimBean anim = getStartAnim();
		if (anim != null) {
			overridePendingTransition(anim.getEnterAnim(), anim.getExitAnim());
		}
		preparedCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loggedOut);
		super.onDestroy();
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData();

	public AnimBean getStartAnim() {
		return null;
	}

	public AnimBean getFinishAnim() {
		return null;
	}

	@Override
	public void finish() {
		super.finish();
		AnimBean anim = getFinishAnim();
		if (anim != null) {
			overridePendingTransition(anim.getEnterAnim(), anim.getExitAnim());
		}
	}

	/** A tab page hands the back key to its tab host. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showToast(String msg) {
		ActivityUtil.showToast(this, msg);
	}

	public void showToast(int resId) {
		ActivityUtil.showToast(this, resId);
	}

	public void setImage(ImageView iv, String url, int defaultResId, int type) {
		ImageLoader.load(iv, url, defaultResId);
	}

	protected void showLoadingDialog(int resId) {
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(this, R.style.dialog, resId);
		loadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
}

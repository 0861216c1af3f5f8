// Stand-in for the maker's framework class cn.rick.core.task.UpgradeTask.
package cn.rick.core.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.rick.core.bean.VersionInfo;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.R;

/**
 * Asks the server for the newest version (common.checkVersion). A newer one brings the update dialog, whose
 * "update" hands the download address to the system. At start (auto) an up-to-date app or a failure stays
 * silent; checked by hand, a loading dialog shows and the outcome is toasted.
 */
public class UpgradeTask extends CommonAsyncTask<VersionInfo> {

	private final boolean auto;

	public UpgradeTask(Context context, boolean auto) {
		super(context, auto ? 0 : R.string.version_infoing);
		this.auto = auto;
	}

	@Override
	public VersionInfo onDoInBackgroup() {
		return mApplication.getApi().getAppNewVersion();
	}

	@Override
	public void onAfterDoInBackgroup(VersionInfo info) {
		if (info == null) {
			if (!auto) {
				ActivityUtil.showToast(context, R.string.version_network_disconnection);
			}
		} else if (isNewer(info)) {
			showUpdateDialog(info);
		} else if (!auto) {
			ActivityUtil.showToast(context, R.string.version_current_is_newset);
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		if (!auto) {
			ActivityUtil.showToast(context, R.string.version_network_disconnection);
		}
	}

	@Override
	protected void onHttpRequestError() {
		onNetworkUnavailable();
	}

	@Override
	protected void onParseError() {
		onNetworkUnavailable();
	}

	private boolean isNewer(VersionInfo info) {
		PackageInfo installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (info.getVersionCode() != installed.versionCode) {
			return info.getVersionCode() > installed.versionCode;
		}
		return compareNames(info.getVersionName(), installed.versionName) > 0;
	}

	private static int compareNames(String a, String b) {
		String[] x = TextUtils.isEmpty(a) ? new String[0] : a.split("\\.");
		String[] y = TextUtils.isEmpty(b) ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = segment(x, i) - segment(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int segment(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void showUpdateDialog(final VersionInfo info) {
		String message = context.getString(R.string.version_update_newver, info.getVersionName());
		if (!TextUtils.isEmpty(info.getDesc())) {
			message += "\n" + info.getDesc();
		}
		new AlertDialog.Builder(context).setTitle(R.string.version_update_title).setMessage(message)
				.setPositiveButton(R.string.version_update_immediately, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
					}
				}).setNegativeButton(R.string.version_cancel, null).show();
	}
}

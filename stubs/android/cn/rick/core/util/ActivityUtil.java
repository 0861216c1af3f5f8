// Stand-in for the maker's framework class cn.rick.core.util.ActivityUtil.
package cn.rick.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ActivityUtil {

	/** Live activities by class name, kept by the application's lifecycle callbacks. */
	private static final Map<String, Integer> alive = new HashMap<String, Integer>();

	public interface PhotoDialogOnChooseListener {
		void choosePhoto(DialogInterface dialog);

		void chooseAlbum(DialogInterface dialog);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Whether an activity of that class is created and not yet destroyed. */
	public static boolean isAppOnForeground(Context context, String activityClassName) {
		synchronized (alive) {
			Integer n = alive.get(activityClassName);
			return n != null && n > 0;
		}
	}

	/** Camera or gallery. */
	public static void showPhotoChooseDialog(Context context, final PhotoDialogOnChooseListener listener) {
		new AlertDialog.Builder(context).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							listener.choosePhoto(dialog);
						} else {
							listener.chooseAlbum(dialog);
						}
					}
				}).show();
	}

	public static Application.ActivityLifecycleCallbacks tracker() {
		return new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle b) {
				count(activity, 1);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				count(activity, -1);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle b) {
			}
		};
	}

	private static void count(Activity activity, int delta) {
		synchronized (alive) {
			String name = activity.getClass().getName();
			Integer n = alive.get(name);
			alive.put(name, (n == null ? 0 : n) + delta);
		}
	}
}

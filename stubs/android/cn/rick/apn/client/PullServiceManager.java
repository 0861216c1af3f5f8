// Stand-in for the maker's push client cn.rick.apn.client.PullServiceManager: the real push server can't be
// had, so this keeps a connection to the stand-in push endpoint (system properties school.push.host and
// school.push.port; the configured host and port by default).
package cn.rick.apn.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

import cn.rick.apn.client.dto.NotificationData;
import cn.rick.core.constant.CorePreferences;

/**
 * While started, holds a connection to the push server for the account and turns each message (one
 * JSON line {id, title, message, uri}) into a notification whose tap opens the configured activity
 * with the extra NOTIFICATION_DATA.
 */
public class PullServiceManager {

	private final Context context;
	private final PullConfiguration config;
	private PullAccount account;
	private boolean notificationEnable = true;
	private volatile Socket socket;
	private final Handler main = new Handler(Looper.getMainLooper());

	public PullServiceManager(Context context, PullConfiguration config) {
		this.context = context.getApplicationContext();
		this.config = config;
	}

	public void setAccount(PullAccount account) {
		this.account = account;
	}

	public void setNotificationBroadCastenable(boolean enable) {
	}

	public void setNotificationEnable(boolean enable) {
		notificationEnable = enable;
	}

	public synchronized void startService() {
		if (socket != null) {
			return;
		}
		final String host = System.getProperty("school.push.host", config.host);
		final int port = Integer.parseInt(System.getProperty("school.push.port", "" + config.port));
		final Socket s = new Socket();
		socket = s;
		new Thread("push") {
			@Override
			public void run() {
				try {
					s.connect(new InetSocketAddress(host, port), 15000);
					OutputStream out = s.getOutputStream();
					out.write(("LOGIN " + account.getAccount() + "\n").getBytes("UTF-8"));
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					for (String line; (line = in.readLine()) != null;) {
						JSONObject json = new JSONObject(line);
						final NotificationData data = new NotificationData(json.optString("id"), json.optString("title"),
								json.optString("message"), json.optString("uri"));
						main.post(new Runnable() {
							@Override
							public void run() {
								show(data);
							}
						});
					}
				} catch (Exception e) {
					CorePreferences.ERROR("push connection closed", e);
				}
			}
		}.start();
	}

	public synchronized void stopService() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				CorePreferences.ERROR(e);
			}
			socket = null;
		}
	}

	private void show(NotificationData data) {
		if (!notificationEnable) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent().setComponent(new ComponentName(context, config.notificationActivityClassName))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("NOTIFICATION_DATA", data);
		PendingIntent tap = PendingIntent.getActivity(context, data.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(config.notificationIconRes)
				.setContentTitle(data.getTitle()).setContentText(data.getMessage()).setContentIntent(tap)
				.setAutoCancel(true);
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(config.appTag, config.appTag,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(config.appTag);
		}
		nm.notify(data.getId().hashCode(), builder.build());
	}
}

// Stand-in for the maker's share library cn.rick.core.sop.ShareUtil: WeChat and the weibos can't be had, so the panel offers the system's own text share.
package cn.rick.core.sop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.rick.core.sop.bean.Share;

/** The share panel: its one choice sends the share's text with ACTION_SEND when tapped. */
public class ShareUtil {

	private static ShareUtil instance;
	private Share share;

	public static synchronized ShareUtil getInstance() {
		if (instance == null) {
			instance = new ShareUtil();
		}
		return instance;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public void show(final Context context, View anchor) {
		new AlertDialog.Builder(context).setItems(new String[] { "分享到..." }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				send(context);
			}
		}).setNegativeButton("取消", null).show();
	}

	private void send(Context context) {
		Share s = share != null ? share : Share.getInstance();
		String text = s.getSystemMsg();
		if (TextUtils.isEmpty(text)) {
			text = (s.getDescription() == null ? "" : s.getDescription())
					+ (s.getWebpageUrl() == null ? "" : s.getWebpageUrl());
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, s.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}

	public void setQqzoneDisable() {
	}

	public void setSinaWeiboDisable() {
	}

	public void setSmsDisable() {
	}

	public void setTencentWeiboDisable() {
	}
}

/*
 * Prepares WeChat-only sharing through the ShareUtil and Share singletons. Both methods first
 * register the app id from ThirdKeys and fill the screen size into Share if it has none.
 * shareMedia waits until the button is tapped to build an emoji share. shareMessage fills a
 * webpage share at once, and its button only opens the share panel. Because Share is one shared
 * instance, a later call overwrites what an earlier one set.
 */
package com.welvivex.school.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.rick.core.application.BaseApplication;
import cn.rick.core.sop.Constants;
import cn.rick.core.sop.ShareUtil;
import cn.rick.core.sop.bean.Share;
import cn.rick.core.sop.bean.ShareType;

import com.tencent.mm.sdk.openapi.WXEmojiObject;

public class ShareOperation {

	/**
	 * Nothing is written to Share until share_button is tapped. Each tap rebuilds the content from
	 * the captured arguments, so a tap always shares this call's data even if another call changed
	 * Share in between.
	 */
	public static void shareMedia(Context context, View contentView,
			byte[] mediadata, String title, String description,
			String shareUrl, View share_button,
			BaseApplication mApplication, final DataInterface datainterface) {
		Constants.setWEIXIN_APP_ID_Direct(ThirdKeys.WEIXIN_KEYID);// 注册微信key
		final ShareUtil shareUtil = ShareUtil.getInstance();
		final Share share = Share.getInstance();
		// The size is taken from the application only when a dimension is still 0, so a size set
		// earlier is kept.
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		share_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareUtil.show(context, contentView);
				// The panel is opened first and the other platforms are then switched off, which
				// leaves WeChat as the only target for the emoji share.
				shareUtil.setQqzoneDisable();
				shareUtil.setSinaWeiboDisable();
				shareUtil.setSmsDisable();
				shareUtil.setTencentWeiboDisable();
				share.clearData();
				share.setDescription(description);
				share.setTitle(title);
				share.setSystemMsg(description);
				WXEmojiObject emoji = new WXEmojiObject();
				emoji.emojiData = mediadata;
				share.setShareType(ShareType.EMOJI);
				share.setMediaObject(emoji);
				// The thumbnail is asked for on every tap, so the DataInterface can return a
				// bitmap that was loaded after this method returned.
				share.setThumb(datainterface.getThumd());
				if (!TextUtils.isEmpty(shareUrl)) {
					share.setWebpageUrl(shareUrl);
				}
				shareUtil.setShare(share);
			}
		});

	}

	/**
	 * Unlike shareMedia, this method does not switch off any platforms, and the tap handler only
	 * shows the panel.
	 */
	public static void shareMessage(Context context, View contentView,
			String title, String description, String imgUrl, String shareUrl,
			View share_button, BaseApplication mApplication) {
		Constants.setWEIXIN_APP_ID_Direct(ThirdKeys.WEIXIN_KEYID);// 注册微信key
		final ShareUtil shareUtil = ShareUtil.getInstance();
		final Share share = Share.getInstance();
		// clearData runs before the size check, so content from an earlier share is dropped while
		// the stored size stays.
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		share.setShareType(ShareType.WEBPAGE);
		// setShare is called here with only the type set, and again at the end after every field
		// is filled.
		shareUtil.setShare(share);
		share_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareUtil.show(context, contentView);
			}
		});
		share.setDescription(description);
		share.setTitle(title);
		// The URL is appended with no separator. If description is "Read this " and shareUrl is
		// empty, the system message is just "Read this ".
		share.setSystemMsg(description
				+ (TextUtils.isEmpty(shareUrl) ? "" : shareUrl));
		if (!TextUtils.isEmpty(imgUrl)) {
			share.setThumbUrl(imgUrl);
		}
		if (!TextUtils.isEmpty(shareUrl)) {
			share.setWebpageUrl(shareUrl);
		}
		shareUtil.setShare(share);

	}

	/**
	 * Supplies the thumbnail bitmap on demand when an emoji share is built.
	 */
	public static interface DataInterface {
		Bitmap getThumd();
	}
}

// Stand-in for the maker's share library cn.rick.core.sop.bean.Share.
package cn.rick.core.sop.bean;

import android.graphics.Bitmap;

/** The one shared share content; clearData keeps only the size. */
public class Share {

	private static final Share instance = new Share();

	private int width;
	private int height;
	private String title;
	private String description;
	private String systemMsg;
	private String webpageUrl;
	private String thumbUrl;
	private ShareType shareType;
	private Object mediaObject;
	private Bitmap thumb;

	public static Share getInstance() {
		return instance;
	}

	public void clearData() {
		title = description = systemMsg = webpageUrl = thumbUrl = null;
		shareType = null;
		mediaObject = null;
		thumb = null;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}

	public void setMediaObject(Object mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}
}

// Stand-in for the maker's framework class cn.rick.core.bean.VersionInfo.
package cn.rick.core.bean;

/** The data of common.checkVersion. */
public class VersionInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int versionCode;
	private String versionName;
	private String url;
	private String desc;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

// Stand-in for the maker's framework class cn.rick.core.util.RefreshInfo.
package cn.rick.core.util;

/** A list's paging state; ViewUtil moves the page before each load. */
public class RefreshInfo {
	public int page = 1;
	public boolean refresh = true;
	private boolean hasFooter;

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isHasFooter() {
		return hasFooter;
	}

	public void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}
}

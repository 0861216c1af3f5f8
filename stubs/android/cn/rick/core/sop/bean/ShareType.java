// Stand-in for the maker's share library cn.rick.core.sop.bean.ShareType.
package cn.rick.core.sop.bean;

public enum ShareType {
	EMOJI, WEBPAGE
}

// Stand-in for the maker's framework class cn.rick.core.bean.common.CommonResultInfo.
package cn.rick.core.bean.common;

import cn.rick.core.bean.BaseBean;

/** The reply envelope {result, msg, data}; data stays raw JSON text. */
public class CommonResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int result;
	private String msg;
	private String data;

	public CommonResultInfo() {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

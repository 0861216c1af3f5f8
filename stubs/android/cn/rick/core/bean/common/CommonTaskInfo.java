// Stand-in for the maker's framework class cn.rick.core.bean.common.CommonTaskInfo.
package cn.rick.core.bean.common;

/** A task's outcome: result 0 ok, 1 no network, 2 HTTP error, 3 parse error; data on success. */
public class CommonTaskInfo<T> {
	private int result;
	private T data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}

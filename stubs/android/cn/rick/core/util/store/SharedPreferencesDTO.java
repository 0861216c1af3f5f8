// Stand-in for the maker's framework class cn.rick.core.util.store.SharedPreferencesDTO.
package cn.rick.core.util.store;

import cn.rick.core.bean.BaseBean;

/** A bean kept in a stored list; isSame is the identity the list storage uses. */
public abstract class SharedPreferencesDTO<T> extends BaseBean {
	private static final long serialVersionUID = 1L;

	public SharedPreferencesDTO() {
	}

	public abstract boolean isSame(T other);
}

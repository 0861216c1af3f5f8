// Stand-in for the maker's framework class cn.rick.core.bean.BaseBean (not served by any registry).
package cn.rick.core.bean;

import java.io.Serializable;

/** Base of every model: Serializable, so beans travel as Intent extras; no fields of its own. */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}

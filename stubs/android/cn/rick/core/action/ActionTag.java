// Stand-in for the maker's framework class cn.rick.core.action.ActionTag.
package cn.rick.core.action;

public class ActionTag {
	/** Broadcast on log-out and exit: every base activity finishes on it. */
	public static final String INTENT_ACTION_LOGGED_OUT = "cn.rick.core.action.LOGGED_OUT";
}

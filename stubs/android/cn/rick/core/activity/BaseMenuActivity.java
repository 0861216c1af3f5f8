// Stand-in for the maker's framework class cn.rick.core.activity.BaseMenuActivity.
package cn.rick.core.activity;

/** A page of the main tabs; its back key goes to the tab host (BaseCommonActivity forwards it to the parent). */
public abstract class BaseMenuActivity extends BaseCommonActivity {
}

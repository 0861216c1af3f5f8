// Stand-in for the maker's framework class cn.rick.core.application.BaseApplicationWithMapService.
package cn.rick.core.application;

import cn.rick.core.http.HttpAPIAdapter;

/** BaseApplication whose API has the app's own type. */
public abstract class BaseApplicationWithMapService<A extends HttpAPIAdapter> extends BaseApplication {

	@SuppressWarnings("unchecked")
	@Override
	public A getApi() {
		return (A) super.getApi();
	}

	@Override
	protected abstract A instanceApi();
}

// Stand-in for the maker's framework class cn.rick.core.adapter.BaseCacheListAdapter.
package cn.rick.core.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.rick.core.util.ImageLoader;

/** A list adapter whose rows show pictures through the image cache. */
public abstract class BaseCacheListAdapter<T> extends BaseListAdapter<T> {

	public BaseCacheListAdapter(Context context) {
		super(context);
	}

	public void setCacheImage(ImageView iv, String url, int defaultResId, int type) {
		ImageLoader.load(iv, url, defaultResId);
	}
}

// Stand-in for the maker's framework class cn.rick.core.adapter.BaseCacheListPagerAdapter.
package cn.rick.core.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.rick.core.util.ImageLoader;

/** Pages built from a live list by getAdapterView; notifyDataSetChanged rebuilds them all. */
public abstract class BaseCacheListPagerAdapter<T> extends PagerAdapter {

	protected Context context;
	private final List<T> list = new ArrayList<T>();

	public BaseCacheListPagerAdapter(Context context) {
		this.context = context;
	}

	public abstract View getAdapterView(PagerAdapter adapter, View convertView, int position);

	public T getItem(int position) {
		return list.get(position);
	}

	public List<T> getList() {
		return list;
	}

	public void addAll(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getAdapterView(this, null, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setCacheImage(ImageView iv, String url, int defaultResId, int type) {
		ImageLoader.load(iv, url, defaultResId);
	}
}

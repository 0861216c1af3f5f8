// Stand-in for the maker's framework class cn.rick.core.adapter.BaseAlbumAdapter.
package cn.rick.core.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.rick.core.util.ImageLoader;

/** The pages of an album: one full-size picture per address; a tap on a page is handed to onPageClick. */
public class BaseAlbumAdapter extends PagerAdapter {

	private final Context context;
	private final List<String> urls = new ArrayList<String>();
	private int resBg;
	private int maxZoom;
	private View.OnClickListener onPageClick;

	public BaseAlbumAdapter(Context context) {
		this.context = context;
	}

	/** The view pager's own tap handling, set by AlbumView. */
	public void setOnPageClickListener(View.OnClickListener listener) {
		onPageClick = listener;
	}

	public void setResBg(int resId) {
		resBg = resId;
	}

	public void setInitialMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void addAll(List<String> list) {
		if (list != null) {
			urls.addAll(list);
		}
	}

	public void clear() {
		urls.clear();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setOnClickListener(onPageClick);
		ImageLoader.load(iv, urls.get(position), resBg);
		container.addView(iv);
		return iv;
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
}

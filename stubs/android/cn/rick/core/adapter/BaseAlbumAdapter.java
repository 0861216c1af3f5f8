// Stand-in for the maker's framework class cn.rick.core.adapter.BaseAlbumAdapter.
package cn.rick.core.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

/** The pages of an album: one full-size picture per address; a tap on a page is handed to onPageClick. */
public class BaseAlbumAdapter extends BaseCacheListPagerAdapter<String> {

	private int resBg;
	private int maxZoom;
	private View.OnClickListener onPageClick;

	public BaseAlbumAdapter(Context context) {
		super(context);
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

	public void clear() {
		getList().clear();
	}

	@Override
	public View getAdapterView(PagerAdapter adapter, View convertView, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setOnClickListener(onPageClick);
		setCacheImage(iv, getItem(position), resBg, 1);
		return iv;
	}
}

// Stand-in for the maker's framework class cn.rick.core.view.AlbumView.
package cn.rick.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.rick.core.adapter.BaseAlbumAdapter;

/** A swipeable album: a tap toggles full screen; each page change is reported. */
public class AlbumView extends FrameLayout {

	public interface AlumViewListener {
		void onFullScreen(boolean isFull, int position);

		void onChange(int position);
	}

	private final ViewPager pager;
	private AlumViewListener listener;
	private boolean fullScreen;

	public AlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (listener != null) {
					listener.onChange(position);
				}
			}
		});
	}

	public void setAdapter(BaseAlbumAdapter adapter) {
		adapter.setOnPageClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFullScreen(!fullScreen);
			}
		});
		pager.setAdapter(adapter);
	}

	public void setCurrentPosition(int position) {
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		pager.setCurrentItem(Math.max(0, Math.min(position, count - 1)), false);
	}

	public void setFullScreen(boolean full) {
		fullScreen = full;
		if (listener != null) {
			listener.onFullScreen(full, pager.getCurrentItem());
		}
	}

	public void setAlbumViewListener(AlumViewListener listener) {
		this.listener = listener;
	}
}

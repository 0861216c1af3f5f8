/*
 * Selection popup that fills the screen, with a list of SelectItem names over a shaded background.
 * setData supplies the items. show anchors the popup under a view and gives it that view's width.
 * Tapping an item passes it to the callback and closes the popup, and tapping the shade closes it
 * with no selection.
 */
package com.welvivex.school.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.model.SelectItem;

import java.util.List;

public class SelectPopWindow {
	private Context mContext;
	private PopupWindow window;
	private ItemAdapter adapter;
	private ListView listView;
	private List<SelectItem> datas;
	private final int ITEM_HEIGHT = 80;
	private SelectCallback callback;

	public SelectPopWindow(Context context, SelectCallback callback) {
		mContext = context;
		this.callback = callback;
		View view = LayoutInflater.from(context).inflate(
				R.layout.select_pop_layout, null);
		// The popup covers the whole screen, so a tap on the shaded area inside its layout is what
		// closes it, not an outside touch.
		view.findViewById(R.id.black_alpha_view).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
		listView = (ListView) view.findViewById(R.id.list);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(false);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setAnimationStyle(R.style.anim_pop);
	}

	/**
	 * 显示在pView下方
	 * 
	 * @param pView
	 */
	public void show(View pView) {
		// The width is replaced by the anchor's measured width, so pView must already be measured.
		// The popup appears 10 px to the right and 10 px above the anchor's bottom edge.
		window.setWidth(pView.getMeasuredWidth());
		window.showAsDropDown(pView, 10, -10);
	}

	public boolean isShow() {
		return window.isShowing();
	}

	public void dismiss() {
		window.dismiss();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// The popup closes whether or not a callback was given.
			if (callback != null)
				callback.onSelected(datas.get(pos));
			window.dismiss();
		}
	};

	/**
	 * The adapter reads datas directly, so changes made later to this list appear only after
	 * another notify call.
	 */
	public void setData(List<SelectItem> list) {
		datas = list;
		adapter.notifyDataSetChanged();
	}

	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list is shown as empty rather than causing an error.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled, and the ViewHolder stored in the tag saves a findViewById call on
			// each reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_pop_customer_select, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_content.setText(datas.get(pos).getName());
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_content;
	}

	/**
	 * Receives the item the user tapped.
	 */
	public interface SelectCallback {
		void onSelected(SelectItem selectItem);
	}
}

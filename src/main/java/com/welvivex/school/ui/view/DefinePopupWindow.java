/*
 * Dropdown filter with two lists: a first-level list of options and an optional second list of
 * each option's children. setGradedata loads the options, restores the earlier selection from tags
 * on the anchor view, styles the anchor text and arrow, and shows the popup. Tapping an option
 * with children fills the second list. Tapping an option without children, or any child, reports
 * to SearchFinishListener and closes the popup. Closing always clears both lists and the
 * selection, so each opening needs a new setGradedata call.
 */
package com.welvivex.school.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SearchPopupViewAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.SearchFinishListener;
import com.welvivex.school.tool.CommSelectOption;

import java.util.List;

public class DefinePopupWindow {
	private static final String TAG = "DefinePopupWindow";
	private PopupWindow popWindow;
	private ListView grade_list, expand_list;
	private Context context;
	private View contentView, currentView, black_alpha_view;
	private SearchFinishListener listener;
	private SearchPopupViewAdapter gradeAdapter, expandAdapter;
	private View parentView;
	/**
	 * Selected positions in the two lists; -1 means nothing is selected.
	 */
	private int grade = -1, expand = -1;
	private int screenWidth, screenHeight;
	private TextView textView;
	private ImageView arrow;
	private RotateAnimation animation;
	private int width, height;
	private boolean showBottom;
	/**
	 * SINGLE hides the second list; DOUBLE shows it.
	 */
	public static final int SINGLE = 1;
	public static final int DOUBLE = 2;
	/**
	 * The options from the last setGradedata call. The click handlers index into this list and
	 * hand it to the listener.
	 */
	private List<CommSelectOption> list;

	/**
	 * The starting size is always the full screen width by half the screen height, for example
	 * 1080 by 960 on a 1080x1920 screen. setWidthHeight can change it later. context must be an
	 * Activity whose application is FyApplication.
	 */
	public DefinePopupWindow(Context context, int width,
			int height) {
		this.context = context;
		screenWidth = ((FyApplication) ((Activity) context).getApplication())
				.getScreenWidth();
		screenHeight = ((FyApplication) ((Activity) context).getApplication())
				.getScreenHeight();
		this.width = screenWidth;
		this.height = screenHeight / 2;
		initPopWindow();
	}

	/**
	 * view is a shade that is made visible while the popup shows and hidden again when it closes.
	 */
	public DefinePopupWindow(Context context, View view, int width, int height) {
		this.context = context;
		screenWidth = ((FyApplication) ((Activity) context).getApplication())
				.getScreenWidth();
		screenHeight = ((FyApplication) ((Activity) context).getApplication())
				.getScreenHeight();
		this.width = screenWidth;
		this.height = screenHeight / 2;
		black_alpha_view = view;
		initPopWindow();
	}

	/**
	 * The popup already exists from the constructor, so the new size is applied to it at once
	 * through update().
	 */
	public void setWidthHeight(int w, int h) {
		this.width = w;
		this.height = h;
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.update();
	}

	public void reset() {
		resetGrade();
		resetExpand();
	}

	private void initPopWindow() {
		popWindow = new PopupWindow(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.search_condition_pop_layout, null);
		grade_list = (ListView) contentView.findViewById(R.id.grade_list);
		expand_list = (ListView) contentView.findViewById(R.id.expand_list);
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.setContentView(contentView);
		popWindow.setFocusable(true);
		popWindow.setTouchable(true);
		// 点击窗口外部，窗口消失
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		// Both adapters start with no items. setGradedata and setExpandData add items to them, and
		// resetGrade and resetExpand clear them.
		gradeAdapter = new SearchPopupViewAdapter(context, DefinePopupWindow.SINGLE);
		expandAdapter = new SearchPopupViewAdapter(context, DefinePopupWindow.DOUBLE);
		grade_list.setAdapter(gradeAdapter);
		expand_list.setAdapter(expandAdapter);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Dismissing clears both selections and both adapters, so setGradedata must load
				// items again before the next show.
				// The three-argument constructor gives no shade view.
				if (black_alpha_view != null) {
					black_alpha_view.setVisibility(View.GONE);
				}
				// textView and arrow are set only by setGradedata, so the popup must be opened
				// through that method before it can be dismissed.
				textView.setTextColor(0xFF666666);
				resetGrade();
				resetExpand();
				arrow.setImageResource(R.drawable.ico_filter_item_fold);
			}
		});

		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the row that is already selected does nothing.
				if (position != grade) {
					grade = position;
					gradeAdapter.setGrade(grade);
					gradeAdapter.notifyDataSetChanged();
					// The second list is cleared before the new option's children are loaded, so
					// children of the previous option do not remain.
					resetExpand();
					if (list.get(position).getChildren() != null
							&& list.get(position).getChildren().size() > 0) {
						// The listener is told about the choice, and the popup stays open for a
						// child to be picked.
						listener.onGradeChosed(currentView, textView, list,
								grade);
						List<CommSelectOption> data = list.get(position)
								.getChildren();
						setExpandData(data);
					} else {
						listener.onGradeChosedFinished(currentView, textView,
								arrow, list, grade);
						if (popWindow.isShowing()) {
							popWindow.dismiss();
						}
					}
				}
			}
		});

		expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The listener receives both positions. For example, option 1 with child 3 gives
				// grade 1 and expand 3, and these index into list and into the children of
				// list.get(1).
				expand = position;
				expandAdapter.setExpand(expand);
				listener.onExpandChosedFinished(currentView, textView, arrow,
						list, grade, expand);
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Clears the item list as well as the selection, so the adapter is empty until items are added
	 * again.
	 */
	private void resetGrade() {
		grade = -1;
		gradeAdapter.setGrade(grade);
		gradeAdapter.clear();
		gradeAdapter.notifyDataSetChanged();
	}

	private void resetExpand() {
		expand = -1;
		expandAdapter.setExpand(expand);
		expandAdapter.clear();
		expandAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets every selection tag on the anchor to -1. setGradedata reads the two index tags, so the
	 * next opening of the popup starts with nothing selected.
	 */
	public void resetView(View view, TextView tv, String text) {
		view.setTag(R.id.tag_first_index, -1);
		view.setTag(R.id.tag_first, -1);
		view.setTag(R.id.tag_second_index, -1);
		view.setTag(R.id.tag_second, -1);
		tv.setText(text);
	}

	public void setGradedata(List<CommSelectOption> list, View view,
			TextView tv, ImageView arrow, int type) {
		// Clears the last session first, so items from earlier calls are not added a second time.
		reset();

		this.list = list;
		// Types other than SINGLE and DOUBLE leave the visibility of the second list as it was.
		switch (type) {
		case SINGLE:
			expand_list.setVisibility(View.GONE);
			break;
		case DOUBLE:
			expand_list.setVisibility(View.VISIBLE);
			break;
		}
		currentView = view;
		textView = tv;
		this.arrow = arrow;
		int gradeTmp = -1, expandTmp = -1;
		// The tags must hold Integer values. A missing tag, or a tag of -1, keeps the position
		// that reset set.
		if (view.getTag(R.id.tag_first_index) != null) {
			gradeTmp = (Integer) view.getTag(R.id.tag_first_index);	
		}
		if (view.getTag(R.id.tag_second_index) != null) {
			expandTmp = (Integer) view.getTag(R.id.tag_second_index);
		}
		if (gradeTmp != -1)
			grade = gradeTmp;
		if (expandTmp != -1)
			expand = expandTmp;		
		gradeAdapter.setGrade(grade);
		for (int i = 0; i < this.list.size(); i++) {
			gradeAdapter.addItem(this.list.get(i));
			// When the restored option has children, they are loaded with the restored child
			// highlighted. For example, tags of 2 and 0 select option 2 and show its children with
			// the first one highlighted.
			if (i == grade && this.list.get(i).getChildren() != null) {
				setExpandData(this.list.get(i).getChildren());
			}
		}
		gradeAdapter.notifyDataSetChanged();
		tv.setTextColor(context.getResources().getColor(
				R.color.bg_topbar_color));
		this.arrow.setImageResource(R.drawable.arrow_up_selected);
		show();
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	/**
	 * Calls made while the popup is open are ignored. It opens at the bottom of parentView only
	 * when showBottom is set and parentView is not null; otherwise it drops down 1 px below the
	 * current anchor.
	 */
	public void show() {
		if (!popWindow.isShowing()) {
			if (black_alpha_view != null) {
				black_alpha_view.setVisibility(View.VISIBLE);
			}
			if (showBottom && parentView != null) {
				popWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				popWindow.showAsDropDown(currentView, 0, 1);
			}
		}
	}

	/**
	 * Adds items without clearing first, so callers clear the list beforehand through resetExpand
	 * or reset. The highlight uses the current expand value.
	 */
	private void setExpandData(List<CommSelectOption> list) {
		expandAdapter.setExpand(expand);
		for (int i = 0; i < list.size(); i++) {
			expandAdapter.addItem(list.get(i));
		}
		expandAdapter.notifyDataSetChanged();
	}

	public void setOnChosedListener(SearchFinishListener listener) {
		this.listener = listener;
	}
}

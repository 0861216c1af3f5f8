// Stand-in for the maker's framework class cn.rick.core.view.HeadNavigateView.
package cn.rick.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivex.school.R;

/** A screen's title bar: a back button, the title (app:tv_title) and a right button (app:btn_rightText). */
public class HeadNavigateView extends RelativeLayout {

	private final TextView btnLeft;
	private final TextView btnRight;
	private final TextView tvTitle;

	public HeadNavigateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		setMinimumHeight(height);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadNavigateView);
		tvTitle = add(R.id.tv_title, a.getString(R.styleable.HeadNavigateView_tv_title), RelativeLayout.CENTER_IN_PARENT, 18);
		btnLeft = add(R.id.btn_left, "返回", RelativeLayout.ALIGN_PARENT_LEFT, 15);
		btnRight = add(R.id.btn_right, a.getString(R.styleable.HeadNavigateView_btn_rightText),
				RelativeLayout.ALIGN_PARENT_RIGHT, 15);
		a.recycle();
	}

	private TextView add(int id, String text, int rule, int textSize) {
		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(textSize);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(24, 0, 24, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(rule);
		lp.addRule(CENTER_VERTICAL);
		addView(tv, lp);
		return tv;
	}

	public TextView getBtn_left() {
		return btnLeft;
	}

	public TextView getBtn_right() {
		return btnRight;
	}

	public void setTvTitleText(String title) {
		tvTitle.setText(title);
	}
}

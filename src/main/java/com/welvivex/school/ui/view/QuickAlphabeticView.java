/*
 * Draws 27 labels evenly spaced down its height and maps each touch's Y to one label. Setup takes
 * several calls: init to find the overlay, setListView, setAlphaIndexer and setHight. The touch
 * mapping uses hight, while drawing uses getHeight(), so the two must agree for a touch to land on
 * the letter drawn under the finger.
 */
package com.welvivex.school.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivex.school.R;

import java.util.HashMap;

/**
 * 快速索引: the letters # and A-Z in a column. Touching a letter that has a section moves the list to
 * the section's first row and shows the letter in the activity's fast_position view.
 */
public class QuickAlphabeticView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private HashMap<String, Integer> alphaIndexer;
	private ListView listView;
	private TextView overlay;
	private int hight;

	public QuickAlphabeticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void init(Activity activity) {
		overlay = (TextView) activity.findViewById(R.id.fast_position);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	/** Section name → position of its first row; names are matched ignoring case. */
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Each label is centred in its slot: the baseline moves by minus half of ascent plus
			// descent, which puts the middle of the text at the middle of the slot.
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2f - (paint.ascent() + paint.descent()) / 2f,
					paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Returning true for every event keeps the gesture's move events coming here; release or
		// cancel hides the overlay.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
			return true;
		}
		// Example: with hight 540, a touch at y=130 gives 130/540*27 = 6.5, so index 6 and the
		// letter "F". If hight is left at 0, the division gives infinity and every touch except
		// y=0 lands on "Z".
		int index = (int) (event.getY() / hight * LETTERS.length);
		// Clamps touches dragged above or below the view to the first or last letter.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		String letter = LETTERS[index];
		Integer position = null;
		if (alphaIndexer != null) {
			// The exact letter is tried first, then its lowercase form; a letter found under
			// neither gives null, so the list does not move.
			position = alphaIndexer.containsKey(letter) ? alphaIndexer.get(letter) : alphaIndexer.get(letter
					.toLowerCase());
		}
		if (position != null && listView != null) {
			listView.setSelection(position);
			if (overlay != null) {
				overlay.setText(letter);
				overlay.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
}

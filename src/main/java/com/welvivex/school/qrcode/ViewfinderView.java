/*
 * Draws a centred square frame whose side is five eighths of the view's shorter edge. Everything
 * outside it is dimmed with four rectangles that tile the surround without overlapping, so no area
 * is darkened twice.
 */
package com.welvivex.school.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's frame: a square in the middle of the preview, the rest dimmed.
 */
public class ViewfinderView extends View {

	private final Paint mask = new Paint();
	private final Paint frame = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mask.setColor(0x60000000);
		frame.setColor(0xFF00CC66);
		frame.setStyle(Paint.Style.STROKE);
		// A 2 dp stroke width, converted to pixels for this screen's density.
		frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Example for a 1080×1920 view: side = 1080*5/8 = 675, left = (1080-675)/2 = 202, top =
		// (1920-675)/2 = 622. Integer division drops the half pixel on each.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		canvas.drawRect(0, 0, width, top, mask);
		canvas.drawRect(0, top, left, top + side, mask);
		canvas.drawRect(left + side, top, width, top + side, mask);
		canvas.drawRect(0, top + side, width, height, mask);
		canvas.drawRect(left, top, left + side, top + side, frame);
	}
}

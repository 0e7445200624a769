/*
 * Draws the index entries evenly down the view's height and maps each touch's y position to an
 * entry, reporting only when the entry under the finger changes.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdevex.community.ui.location.LetterChangedListener;

/**
 * Vertical letter index. Touching or sliding over it reports each new letter under the finger; the
 * first entries match the location and hot rows of the community list.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangedListener listener;
	/**
	 * Entry last reported during the current touch, or -1 when no touch is in progress.
	 */
	private int touchedIndex = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		// Text size follows whichever is smaller, the slot height or the bar's width.
		paint.setTextSize(Math.min(itemHeight * 0.7f, getWidth() / 2.5f));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.25f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 580 and 29 entries, y = 150 gives 150 / 580 * 29 = 7.5, truncated to index
		// 7, "F"; touches above or below the view fall outside 0..28 and are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting lets the next touch report the same entry again.
			touchedIndex = -1;
			break;
		default:
			if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
				touchedIndex = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
			}
			break;
		}
		return true;
	}
}

/*
 * Draws the 27 entries of LETTERS in equal rows down the view's height and maps a touch's y
 * position to one of those rows. touched is shared by both paths: dispatchTouchEvent sets it, and
 * onDraw paints that row green. A listener call and a TextView update happen only when the row
 * changes. Every event is handled in dispatchTouchEvent and returns true, so the bar keeps the
 * whole gesture. Lifting the finger or cancelling clears the highlight and hides the TextView.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Alphabet index bar: A to Z and #, one below the other. Touching or sliding over a letter reports
 * it once per change and shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView letterView;
	private int touched = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 540 px tall bar, each of the 27 rows is 20 px high.
		float rowHeight = getHeight() / (float) LETTERS.length;
		paint.setTextAlign(Paint.Align.CENTER);
		// The text takes 80% of the row height or of the width, whichever is smaller, so letters
		// fit a narrow bar too.
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touched ? 0xff13c56d : Color.GRAY);
			// Each baseline sits 20% of a row above that row's bottom edge.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touched = -1;
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// At y=270 of 540: 270/540*27 = 13.5, cast to 13, which is "N". A y a few px above the top
		// gives -0.5, which casts to 0 and still reads as "A".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Rows past either end are ignored, and staying on the same row reports nothing again.
		if (index >= 0 && index < LETTERS.length && index != touched) {
			touched = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (letterView != null) {
				letterView.setText(LETTERS[index]);
				letterView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}

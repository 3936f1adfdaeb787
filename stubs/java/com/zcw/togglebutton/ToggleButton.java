// Stand-in for the zcw ToggleButton library (not served): an on/off switch view. A tap toggles it and
// tells the OnToggleChanged listener, unless the app sets its own click listener, which then decides
// the state through setToggleOn()/setToggleOff(). toggleOn()/toggleOff() set the state and tell the
// listener each time, changed or not.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int ON_COLOR = Color.rgb(76, 217, 100);
	private static final int OFF_COLOR = Color.rgb(200, 200, 200);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean on;
	private OnToggleChanged listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (on) {
					toggleOff();
				} else {
					toggleOn();
				}
			}
		});
	}

	public boolean isToggleOn() {
		return on;
	}

	/** Switches on without telling the listener. */
	public void setToggleOn() {
		on = true;
		invalidate();
	}

	/** Switches off without telling the listener. */
	public void setToggleOff() {
		on = false;
		invalidate();
	}

	/** Switches on and tells the listener. */
	public void toggleOn() {
		setToggleOn();
		if (listener != null) {
			listener.onToggle(true);
		}
	}

	/** Switches off and tells the listener. */
	public void toggleOff() {
		setToggleOff();
		if (listener != null) {
			listener.onToggle(false);
		}
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2f;
		track.set(0, 0, w, h);
		paint.setColor(on ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
	}
}

/*
 * Draws a circular percentage indicator. setProgress clamps the value and asks for a redraw.
 * onDraw paints a dark veil, a grey track ring, a green arc growing clockwise from the top, and
 * the number centred in white.
 */
package com.talretix.onehourteacher.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress ring: a grey circle, an arc for the part done (0 to 100) and the percentage in
 * its middle, over a translucent veil so the photo below stays visible.
 */
public class CircleProgress extends View {
	private int progress = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgress(Context context) {
		super(context);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped, so 150 shows 100 and -5 shows 0; invalidate() schedules
		// onDraw.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0x66000000);
		// Sizes follow the shorter side: for a 200x160 view, size is 160, stroke 10, radius 40 and
		// text size 20.
		float size = Math.min(getWidth(), getHeight());
		float stroke = Math.max(2, size / 16);
		float radius = size / 4;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xff13c56d);
		// A start angle of -90 is the top; the sweep is 360 * progress / 100, so 25 gives 90
		// degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius / 2);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Moving the baseline by half of ascent plus descent centres the digits vertically on cy.
		canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
	}
}

/*
 * Draws an EditText as a row of passwordLength boxes and puts one filled dot in a box for each
 * character typed, without painting the characters themselves. The constructor turns the default
 * sizes into pixels, lets XML attributes override them and builds the dot paint. onTextChanged
 * stores the text length and invalidates, and onDraw paints the frame, the white inner area, the
 * dividers and the dots from those fields. The setters change a field, update the matching paint
 * where there is one, and redraw.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.talretix.onehourteacher.R;

/**
 * 自定义view
 */
public class PasswordInputView extends EditText {

	/**
	 * Character count of the current text, refreshed by onTextChanged; onDraw paints exactly this
	 * many dots.
	 */
	private int inputLength;
	private int borderColor = 0xFFcccccc;
	private float borderWidth = 2;
	private float borderRadius = 3;
	/**
	 * Number of boxes; it must stay above zero because onDraw divides the width by it.
	 */
	private int passwordLength = 6;
	private int passwordColor = 0xFFcccccc;
	private float passwordWidth = 7;
	private float passwordRadius = 3;
	private Paint passwordPaint;
	/**
	 * Shared by the frame, the white inner area and the dividers; onDraw sets its colour before
	 * each of them, so the draw order matters.
	 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCursorVisible(false);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Defaults are scaled from sp to pixels and cut to whole pixels, e.g. 2 sp at a scale of 3
		// gives 6 px; the XML attributes read below then override them.
		this.borderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, this.borderWidth, dm);
		this.borderRadius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, this.borderRadius, dm);
		// COMPLEX_UNIT_PX leaves the value unchanged, so the default box count stays 6.
		this.passwordLength = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, this.passwordLength, dm);
		this.passwordWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, this.passwordWidth, dm);
		this.passwordRadius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, this.passwordRadius, dm);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.PasswordInputView, 0, 0);

		// 属性索引：0 borderColor, 1 borderWidth, 2 borderRadius, 3 passwordColor,
		// 4 passwordWidth, 5 passwordRadius, 6 passwordLength
		this.borderColor = a.getColor(0, this.borderColor);
		// getDimension already returns pixels, so XML values given in dp or sp need no further
		// conversion.
		this.borderWidth = a.getDimension(1, this.borderWidth);
		this.borderRadius = a.getDimension(2, this.borderRadius);
		this.passwordLength = a.getInt(6, this.passwordLength);
		this.passwordColor = a.getColor(3, this.passwordColor);
		this.passwordWidth = a.getDimension(4, this.passwordWidth);
		this.passwordRadius = a.getDimension(5, this.passwordRadius);

		// 一定要记得调用这个方法
		a.recycle();

		// Solid fill, so each dot is a full disc of passwordColor.
		passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		passwordPaint.setStrokeWidth(this.passwordWidth);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setColor(this.passwordColor);

	}

	/**
	 * super.onDraw is not called, so the typed characters are never painted; only the boxes and
	 * dots appear.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();

		// The whole box is filled in the border colour, then covered by a white rounded rect inset
		// by borderWidth, so only a borderWidth rim of border colour stays visible.
		RectF borderRect = new RectF(0, 0, width, height);

		borderPaint.setColor(borderColor);
		// 画整个方框 create a rect
		canvas.drawRect(borderRect, borderPaint);

		// draw a round rect
		canvas.drawRoundRect(borderRect, borderRadius, borderRadius,
				borderPaint);

		// 画一个圆角的白色边框 draw a round rect border
		RectF rect = new RectF(borderRect.left + borderWidth, borderRect.top + borderWidth,
				borderRect.right - borderWidth, borderRect.bottom - borderWidth);
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);

		// 画竖线 draw vertical line
		borderPaint.setColor(borderColor);
		// Dividers are borderWidth wide. This width remains set on borderPaint after onDraw returns.
		borderPaint.setStrokeWidth(borderWidth);
		// Dividers sit at integer multiples of width / passwordLength; with width 600 and 6 boxes
		// they fall at 100, 200, 300, 400 and 500.
		for (int i = 1; i < passwordLength; i++) {
			float lineX = width * i / passwordLength;
			canvas.drawLine(lineX, 0, lineX, height, borderPaint);
		}

		// height / 2 and width / passwordLength / 2 use integer division before becoming float, so
		// odd sizes lose half a pixel.
		float halfHeight = height / 2;
		// 画方格中的圆点 draw circle
		float halfCellWidth = width / passwordLength / 2;
		// Dot i is centred in box i: with width 600 and 6 boxes, halfCellWidth is 50 and the
		// centres are 50, 150, 250 and so on. The radius used is passwordWidth.
		for (int i = 0; i < inputLength; i++) {
			float cx = width * i / passwordLength + halfCellWidth;
			float cy = halfHeight;
			canvas.drawCircle(cx, cy, passwordWidth, passwordPaint);
		}
	}

	/**
	 * Runs on every edit, so the dot count follows typing and deleting with no extra calls.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		inputLength = text.toString().length();
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	/**
	 * onDraw sets the divider stroke from borderWidth anyway; the new width also moves the inset
	 * of the white inner area.
	 */
	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(this.borderWidth);
		invalidate();
	}

	public void setBorderRadius(float borderRadius) {
		this.borderRadius = borderRadius;
		invalidate();
	}

	/**
	 * Takes effect on the next draw and moves both the dividers and the dot centres.
	 */
	public void setPasswordLength(int passwordLength) {
		this.passwordLength = passwordLength;
		invalidate();
	}

	public void setPasswordColor(int passwordColor) {
		this.passwordColor = passwordColor;
		passwordPaint.setColor(this.passwordColor);
		invalidate();
	}

	public void setPasswordWidth(float passwordWidth) {
		this.passwordWidth = passwordWidth;
		passwordPaint.setStrokeWidth(this.passwordWidth);
		invalidate();
	}

	public void setPasswordRadius(float passwordRadius) {
		this.passwordRadius = passwordRadius;
		invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public int getPasswordLength() {
		return passwordLength;
	}

	public int getPasswordColor() {
		return passwordColor;
	}

	public float getPasswordWidth() {
		return passwordWidth;
	}

	public float getPasswordRadius() {
		return passwordRadius;
	}
}

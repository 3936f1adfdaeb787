/*
 * Draws one month as a grid of day cells under weekday labels starting on Monday, and lets the
 * user tap days to mark or unmark them. setCalendarData must run first: it fixes the month, today,
 * the row count, the column of day 1 and the month's marks map, and moves selectedCalendar back to
 * the first grid cell. onMeasure sizes the cells from the width, and onDraw walks iterCalendar one
 * day per cell. A tap becomes a day of month that is toggled in the marks map, counted in
 * KeciAnPaiTimeActivity and reported through SelectKeciTimeOnClick.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.KeciAnPaiTimeActivity;
import com.talretix.onehourteacher.interfaces.SelectKeciTimeOnClick;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SelectTimeRiLiView extends View {

	/**
	 * After setCalendarData this holds the date in the first grid cell, not the chosen day: day 1
	 * moved back by firstWeekdayOffset.
	 */
	private Calendar selectedCalendar;
	private Calendar todayCalendar;
	/**
	 * Last day of the shown month; its yyyy-MM text is the key into the caller's marks and is
	 * passed to the listener.
	 */
	private Calendar lastDayCalendar;
	/**
	 * Cursor for onDraw, reset to the first grid cell and advanced one day per cell.
	 */
	private Calendar iterCalendar;
	private Calendar baseCalendar;

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private int todayYear;
	private int todayMonth;
	private int todayDay;
	/**
	 * Number of week rows, from ToolLinlUtils.getWeekOfMonth on the last day; zero until
	 * setCalendarData runs.
	 */
	private int weekRowCount;
	/**
	 * Column of day 1, counted from 0; every mapping between cells and days subtracts it.
	 */
	private int firstWeekdayOffset;
	private int maxDayOfMonth;

	boolean isFutureMonth;
	boolean isPastMonth;

	/**
	 * Key format for the per-month marks maps and for the month text sent to the listener.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	private float viewWidth;
	private float viewHeight;
	float cellWidth;
	float cellHeight;
	private float headerHeight;
	private float textSize = 40;
	private float labelSpacing = 40;

	String[] weekdayLabels = { "一", "二", "三", "四", "五", "六", "日" };

	/**
	 * One paint for the background, cell fills and text; every draw sets its colour first.
	 */
	Paint textPaint;

	private String logTag = "MonthRiLiView";

	private int backgroundColor = 0xffffffff;

	private int accentColor = 0xffff0000;

	private int normalDayColor = 0xffcccccc;

	private int weekdayTextColor = 0xff666666;

	private int todayMarkColor = 0xff13c56d;

	private int highlightColor = 0xfff5f5f5;

	private int keciMarkColor = 0xffebf3ef;

	private int horizontalPadding = 20;

	private int gridGap = 2;

	/**
	 * 存放已选日期的map集合 key:日 value:日期字符串(yyyy-MM-dd)
	 */
	Map<Integer, String> dateMarks = new HashMap<Integer, String>();

	private float touchDownX;

	private float touchDownY;

	/**
	 * True from ACTION_DOWN until the tap is handled or the finger moves more than 20 px;
	 * ACTION_UP acts only while it is set.
	 */
	private boolean isTouching = false;

	// 当前触摸位置的列，当触摸位置不在有效区域时为-1。
	private int touchColumn = -1;

	// 当前触摸位置的行，当触摸位置不在有效区域时为-1。
	private int touchRow = -1;

	SelectKeciTimeOnClick timeClickListener;

	public SelectTimeRiLiView(Context context) {
		super(context);
		initView();
	}

	public SelectTimeRiLiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		baseCalendar = Calendar.getInstance();

		backgroundColor = getResources().getColor(R.color.white);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(accentColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		textPaint.setTextSize(textSize);

		// 背景
		textPaint.setColor(backgroundColor);
		canvas.drawRect(0, 0, viewWidth, viewHeight, textPaint);

		// 第一行标签栏
		textPaint.setColor(weekdayTextColor);
		for (int i = 0; i < 7; i++) {
			float x = cellWidth / 2 + cellWidth * i + horizontalPadding;
			float y = (headerHeight + textSize) / 2;
			canvas.drawText(weekdayLabels[i], x, y, textPaint);
		}

		// 需要绘制的日方块
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// ascent is negative, so subtracting this average moves each baseline down by about half
		// the text height and centres the digits in the cell.
		int offset = (fm.ascent + fm.descent) / 2;
		// Before setCalendarData only the background and the labels are drawn.
		if (selectedCalendar == null || iterCalendar == null) {
			return;
		}
		iterCalendar.setTime(selectedCalendar.getTime());
		// Cell i sits in column i % 7 and row i / 7.
		for (int i = 0; i < weekRowCount * 7; i++) {
			float x = cellWidth / 2 + cellWidth * (i % 7);
			float x2 = x + horizontalPadding;
			float y = headerHeight + cellHeight / 2 - offset;
			float y2 = y + cellHeight * (int) (i / 7);

			// 如果是今天
			if (iterCalendar.get(Calendar.YEAR) == todayYear
					&& iterCalendar.get(Calendar.MONTH) == todayMonth
					&& iterCalendar.get(Calendar.DAY_OF_MONTH) == todayDay) {
				// Today's cell shows the text 今天 when it falls in the shown month, with the
				// highlight and, if marked, the frame; otherwise it shows its grey day number.
				if (dateMarks != null
						&& dateMarks.get(iterCalendar.get(Calendar.DAY_OF_MONTH)) != null) {

					if (iterCalendar.get(Calendar.YEAR) == selectedYear
							&& iterCalendar.get(Calendar.MONTH) == selectedMonth) {
						// 绘制背景高亮
						drawHighlightCell(canvas, i % 7, i / 7);

						textPaint.setColor(keciMarkColor);
						// 绘制已有的课次
						String string = dateMarks.get(iterCalendar
								.get(Calendar.DAY_OF_MONTH));
						String[] ss = string.split("-");
						// The frame's cell is recomputed from the day in the stored string: day 15
						// with firstWeekdayOffset 3 gives 17, so column 3, row 2, the same cell as
						// i.
						drawMarkedCell(canvas,
								(Integer.parseInt(ss[2]) + firstWeekdayOffset - 1)
										% 7, (Integer.parseInt(ss[2])
										+ firstWeekdayOffset - 1) / 7);

						textPaint.setColor(todayMarkColor);
						// 绘制"今天"文字
						canvas.drawText("今天", x2, y2, textPaint);
					} else {
						// 是其他月份的日期
						textPaint.setColor(normalDayColor);
						canvas.drawText(iterCalendar.get(Calendar.DAY_OF_MONTH)
								+ "", x2, y2, textPaint);
					}
				} else {
					if (iterCalendar.get(Calendar.YEAR) == selectedYear
							&& iterCalendar.get(Calendar.MONTH) == selectedMonth) {
						// 绘制背景高亮
						drawHighlightCell(canvas, i % 7, i / 7);

						textPaint.setColor(todayMarkColor);
						// 绘制"今天"文字
						canvas.drawText("今天", x2, y2, textPaint);
					} else {
						textPaint.setColor(normalDayColor);
						canvas.drawText(iterCalendar.get(Calendar.DAY_OF_MONTH)
								+ "", x2, y2, textPaint);
					}
				}

			} else {
				// Later days past the month's last day are grey; later days inside the month get
				// the highlight, plus the frame when marked, and darker text.
				if (iterCalendar.after(todayCalendar)) {
					// 大于今天
					if (iterCalendar.after(lastDayCalendar)) {
						textPaint.setColor(normalDayColor);
					} else {
						if (lastDayCalendar.get(Calendar.MONTH) == iterCalendar
								.get(Calendar.MONTH)) {
							if (dateMarks != null
									&& dateMarks.get(iterCalendar
											.get(Calendar.DAY_OF_MONTH)) != null) {
								drawHighlightCell(canvas, i % 7, i / 7);
								textPaint.setColor(keciMarkColor);
								// 绘制已有的课次
								String string = dateMarks.get(iterCalendar
										.get(Calendar.DAY_OF_MONTH));
								String[] ss = string.split("-");
								drawMarkedCell(canvas,
										(Integer.parseInt(ss[2])
												+ firstWeekdayOffset - 1) % 7,
										(Integer.parseInt(ss[2])
												+ firstWeekdayOffset - 1) / 7);

							} else {
								drawHighlightCell(canvas, i % 7, i / 7);
							}
							textPaint.setColor(weekdayTextColor);
						} else {
							textPaint.setColor(normalDayColor);
						}

					}
					canvas.drawText(iterCalendar.get(Calendar.DAY_OF_MONTH)
							+ "", x2, y2, textPaint);
				} else {
					// Earlier days of the shown month still get the highlight or the frame, but
					// their number is always drawn in normalDayColor.
					if (lastDayCalendar.get(Calendar.MONTH) == iterCalendar
							.get(Calendar.MONTH)) {// 与本月最后一天同月
						if (dateMarks != null
								&& dateMarks.get(iterCalendar
										.get(Calendar.DAY_OF_MONTH)) != null) {
							drawHighlightCell(canvas, i % 7, i / 7);
							textPaint.setColor(keciMarkColor);

							// 绘制已有的课次
							String string = dateMarks.get(iterCalendar
									.get(Calendar.DAY_OF_MONTH));
							String[] ss = string.split("-");
							drawMarkedCell(
									canvas,
									(Integer.parseInt(ss[2])
											+ firstWeekdayOffset - 1) % 7,
									(Integer.parseInt(ss[2])
											+ firstWeekdayOffset - 1) / 7);
						} else {
							drawHighlightCell(canvas, i % 7, i / 7);
						}

					} else {

						textPaint.setColor(normalDayColor);

					}
					textPaint.setColor(normalDayColor);
					canvas.drawText(iterCalendar.get(Calendar.DAY_OF_MONTH)
							+ "", x2, y2, textPaint);
				}
			}

			iterCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Frame for a marked day: a todayMarkColor rectangle with a keciMarkColor one 2 px inside it,
	 * leaving a 2 px outline. 22 and 19 are horizontalPadding 20 plus 2 and minus 1, so they fit
	 * the grid only while horizontalPadding is 20.
	 */
	private void drawMarkedCell(Canvas canvas, float column, float row) {
		// 绘制背景
		textPaint.setColor(todayMarkColor);
		canvas.drawRect(cellWidth * column + 22, cellHeight * row
				+ headerHeight + 2, 19 + (cellWidth * column + cellWidth),
				cellHeight * row + headerHeight + cellHeight - 2, textPaint);

		textPaint.setColor(keciMarkColor);
		canvas.drawRect(cellWidth * column + 24, cellHeight * row
				+ headerHeight + 4, 17 + (cellWidth * column + cellWidth),
				cellHeight * row + headerHeight + cellHeight - 4, textPaint);
	}

	/**
	 * Same outer rectangle as drawMarkedCell, filled with highlightColor.
	 */
	private void drawHighlightCell(Canvas canvas, float column, float row) {
		// 绘制背景
		textPaint.setColor(highlightColor);
		canvas.drawRect(cellWidth * column + 22, cellHeight * row
				+ headerHeight + 2, 19 + (cellWidth * column + cellWidth),
				cellHeight * row + headerHeight + cellHeight - 2, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		// Returning true on the down event is what lets the view receive the later move and up
		// events.
		case MotionEvent.ACTION_DOWN: // 按下
			touchDownX = x;
			touchDownY = y;
			isTouching = true;
			updateTouchCell(touchDownX, touchDownY);
			return true;
		case MotionEvent.ACTION_UP:
			if (!isTouching) {
				return false;
			}
			if (touchColumn == -1 || touchRow == -1) {
				return false;
			}

			// Turns row and column back into a day: row 1, column 2 with firstWeekdayOffset 3
			// gives 7 + 2 + 1 - 3 = 7.
			int dayTime = (touchRow * 7) + touchColumn + 1 - firstWeekdayOffset;
			// In the current month, days before today cannot be picked; in other months any day
			// from 1 to maxDayOfMonth can. Rejected taps still return true.
			if (lastDayCalendar.get(Calendar.YEAR) == todayYear
					&& lastDayCalendar.get(Calendar.MONTH) == todayMonth) {
				if (dayTime < todayDay || dayTime > maxDayOfMonth) {
					isTouching = false;
					return true;
				}
			} else {
				if (dayTime < 1 || dayTime > maxDayOfMonth) {
					isTouching = false;
					return true;
				}
			}

			// Tapping a marked day unmarks it and lowers the shared count; no listener call
			// follows.
			if (dateMarks != null && dateMarks.get(dayTime) != null) {
				dateMarks.remove(dayTime);
				KeciAnPaiTimeActivity.selectedDayCount--;
			} else {
				// The count and the limit selectNum are static fields of KeciAnPaiTimeActivity; at
				// the limit the listener gets onTimeCancel and nothing is marked.
				if (KeciAnPaiTimeActivity.selectedDayCount >= KeciAnPaiTimeActivity.selectNum) {
					timeClickListener.onTimeCancel();
					isTouching = false;
					return true;
				}
				KeciAnPaiTimeActivity.selectedDayCount++;
				String monthS = "";
				// Calendar months start at 0, so the text is selectedMonth + 1 padded to two
				// digits: 8 gives 09, and 9 gives 10.
				if (selectedMonth < 9) {
					monthS = ("0" + (selectedMonth + 1));
				} else {
					monthS = ("" + (selectedMonth + 1));
				}

				// Days below 10 get a leading zero, so the stored value stays yyyy-MM-dd and its
				// third part is the day that onDraw parses.
				if (dayTime < 10) {
					dateMarks.put(dayTime, selectedYear + "-" + monthS + "-0"
							+ dayTime);
					timeClickListener.onTimeSelected(
							dateFormat.format(lastDayCalendar.getTime()),
							dateMarks);
				} else {
					dateMarks.put(dayTime, selectedYear + "-" + monthS + "-"
							+ dayTime);
					timeClickListener.onTimeSelected(
							dateFormat.format(lastDayCalendar.getTime()),
							dateMarks);
				}

			}
			isTouching = false;
			this.invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 移动超过20像素则不再视为点击
			if (Math.sqrt((touchDownX - x) * (touchDownX - x)
					+ (touchDownY - y) * (touchDownY - y)) > 20.0) {
				isTouching = false;
				return false;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Points in the label row or below the last week give -1, -1. An x inside the left padding
	 * casts to column 0, and the right edge is clamped to column 6.
	 */
	private void updateTouchCell(float x, float y) {
		if (y <= headerHeight || y >= headerHeight + weekRowCount * cellHeight) {
			touchColumn = -1;
			touchRow = -1;
		} else {
			touchColumn = Math.min(6, (int) ((x - horizontalPadding) / cellWidth));
			touchRow = (int) ((y - headerHeight) / cellHeight);
			Log.d(logTag, "第" + touchRow + "行，第" + touchColumn + "列");
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		// With a width of 750 px: cellWidth = 710 / 7 ≈ 101.4, headerHeight = 92 × 0.9 = 82.8,
		// cellHeight ≈ 91.3 and textSize ≈ 30.4, so five rows give a height of about 540.
		cellWidth = (viewWidth - horizontalPadding * 2) / 7;
		headerHeight = viewWidth * 92 / 750;
		headerHeight = headerHeight * 9 / 10;
		cellHeight = cellWidth * 9 / 10;
		// The height uses weekRowCount as known at this measure pass; before setCalendarData it
		// covers only the header.
		viewHeight = weekRowCount * cellHeight + headerHeight + 1;
		textSize = cellWidth * 3 / 10;
		labelSpacing = cellHeight / 5;
		setMeasuredDimension((int) viewWidth, (int) viewHeight);
	}

	public void setCalendarData(Calendar cal, Map<String/* 这个月的数据集合标记 */, Map<Integer, String>> dateMarks2
			,SelectKeciTimeOnClick l) {
		this.timeClickListener = l;
		todayCalendar = Calendar.getInstance();
		
		iterCalendar = Calendar.getInstance();
		lastDayCalendar = Calendar.getInstance();
		selectedCalendar = Calendar.getInstance();
		// Copies cal's time into a separate Calendar, so the later moves leave the caller's object
		// unchanged.
		selectedCalendar.setTime(cal.getTime());// 选中的月份

		// Compares with the current instant, including the time of day.
		if (selectedCalendar.after(todayCalendar)) {
			isFutureMonth = true;
			isPastMonth = false;
		} else {
			isFutureMonth = false;
			isPastMonth = true;
		}

		selectedYear = selectedCalendar.get(Calendar.YEAR);
		selectedMonth = selectedCalendar.get(Calendar.MONTH);
		selectedDay = selectedCalendar.get(Calendar.DATE);

		todayYear = todayCalendar.get(Calendar.YEAR);
		todayMonth = todayCalendar.get(Calendar.MONTH);
		todayDay = todayCalendar.get(Calendar.DATE);

		maxDayOfMonth = selectedCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Set before selectedCalendar moves to day 1, so it keeps the shown month.
		lastDayCalendar.setTime(selectedCalendar.getTime());
		lastDayCalendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);

		weekRowCount = ToolLinlUtils.getWeekOfMonth(lastDayCalendar);

		selectedCalendar.set(Calendar.DATE, 1);
		firstWeekdayOffset = ToolLinlUtils.getWeekdayIndex(selectedCalendar);

		// Steps back into the previous month when needed: with day 1 in column 3 it moves three
		// days back.
		selectedCalendar.add(Calendar.DATE, -firstWeekdayOffset);
		/**
		 * 这个月的数据集合标记 
		 */
		dateMarks = dateMarks2.get(dateFormat.format(lastDayCalendar.getTime()));
		// An existing entry is the caller's own map, so taps edit it directly; a month without one
		// gets a new empty map that reaches the caller only through onTimeSelected.
		if (dateMarks == null) {
			dateMarks = new HashMap<Integer, String>();
		}
		this.invalidate();
	}
}

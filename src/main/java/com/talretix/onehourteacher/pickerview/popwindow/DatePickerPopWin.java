/*
 * The constructor reads and clamps the start date, builds the button bar and three
 * KeCiTimePickerView wheels in code, and wires each wheel to the shared year, month and day
 * fields. Year and month changes refill the day wheel through fillDays, so the day never passes
 * the month's end. Confirm reads the three fields as they stand. Builder holds the texts, colors,
 * sizes, year range and start date, each with a default.
 */
package com.talretix.onehourteacher.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.view.KeCiTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup with year, month and day wheels, a cancel and a confirm button. Confirm reports the
 * picked date (month 1 to 12) with its text "yyyy-MM-dd" and closes the popup; so do cancel and a
 * touch above the panel, without a report. Built with its Builder.
 */
public class DatePickerPopWin extends PopupWindow {

	public interface OnDatePickedListener {
		void onDatePicked(int year, int month, int day, String dateDesc);
	}

	private final KeCiTimePickerView yearWheel, monthWheel, dayWheel;
	/**
	 * Current selection, month 1 to 12; changed only by the wheels and by the clamping in the
	 * constructor and fillDays.
	 */
	private int year, month, day;

	private DatePickerPopWin(final Builder b) {
		super(b.context);
		Context context = b.context;
		float density = context.getResources().getDisplayMetrics().density;
		year = b.minYear;
		month = 1;
		day = 1;
		// Fields are set one by one, so a partly readable date keeps what was read: "2020-x"
		// leaves year 2020 with month 1 and day 1, and "2020-05" fails on the missing day and
		// keeps 2020 with month 5.
		if (b.selectedDate != null) {
			String[] parts = b.selectedDate.split("-");
			try {
				year = Integer.parseInt(parts[0].trim());
				month = Integer.parseInt(parts[1].trim());
				day = Integer.parseInt(parts[2].trim());
			} catch (RuntimeException e) {
				// A date that does not read keeps the first day of minYear.
			}
		}
		// Out-of-range values move to the nearest limit, e.g. with the default range year 1850
		// becomes 1900 and month 13 becomes 12; the day is clamped later in fillDays.
		year = Math.max(b.minYear, Math.min(b.maxYear, year));
		month = Math.max(1, Math.min(12, month));

		LinearLayout buttons = new LinearLayout(context);
		TextView cancel = button(context, b.textCancel, b.colorCancel, b.btnTextSize);
		TextView confirm = button(context, b.textConfirm, b.colorConfirm, b.btnTextSize);
		View gap = new View(context);
		buttons.addView(cancel);
		// The zero-width gap with weight 1 takes the free width, pushing cancel to the left edge
		// and confirm to the right.
		buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
		buttons.addView(confirm);

		// A wheel draws its middle row at a fifth of its height.
		int wheelHeight = (int) (b.viewTextSize * density * 5);
		LinearLayout wheels = new LinearLayout(context);
		yearWheel = new KeCiTimePickerView(context);
		monthWheel = new KeCiTimePickerView(context);
		dayWheel = new KeCiTimePickerView(context);
		// Weights 1.3:1:1 give the year wheel about 39% of the width (1.3 of 3.3) and the other
		// two about 30% each.
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1.3f));
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
		wheels.addView(dayWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));

		yearWheel.setData(numbers(b.minYear, b.maxYear));
		yearWheel.setSelected(String.valueOf(year));
		monthWheel.setData(numbers(1, 12));
		monthWheel.setSelected(String.valueOf(month));
		// Runs after dayWheel is assigned and month is clamped, so the first day list matches the
		// starting month.
		fillDays();
		yearWheel.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				year = Integer.parseInt(text);
				fillDays();
			}
		});
		monthWheel.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				month = Integer.parseInt(text);
				fillDays();
			}
		});
		dayWheel.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				day = Integer.parseInt(text);
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// A clickable panel consumes its own taps, so only touches on the dimmed area above it
		// reach root's close listener.
		panel.setClickable(true);
		panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.BOTTOM);
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		root.setOnClickListener(close);
		cancel.setOnClickListener(close);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (b.listener != null) {
					// Month and day are padded to two digits: year 2024, month 3, day 5 gives
					// "2024-03-05".
					b.listener.onDatePicked(year, month, day,
							String.format(Locale.US, "%d-%02d-%02d", year, month, day));
				}
				dismiss();
			}
		});

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Translucent black fills the whole window behind the panel; focusable lets the popup take
		// key focus from the activity.
		setBackgroundDrawable(new ColorDrawable(0x55000000));
	}

	/** Days of the picked month; a day past its end moves to its last day. */
	private void fillDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months start at 0, hence month - 1; clear() drops the current time so only this
		// date is set.
		calendar.set(year, month - 1, 1);
		// Year 2024, month 2 gives 29, and a held day of 31 then becomes 29.
		int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day = Math.max(1, Math.min(last, day));
		dayWheel.setData(numbers(1, last));
		dayWheel.setSelected(String.valueOf(day));
	}

	/**
	 * Both ends are included: numbers(1, 12) gives "1" to "12", and from greater than to gives an
	 * empty list.
	 */
	private static List<String> numbers(int from, int to) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	private static TextView button(Context context, String text, int color, int textSize) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// 12 dp of padding on each side, e.g. 36 px at a density of 3.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		button.setPadding(pad, pad, pad, pad);
		return button;
	}

	public void showPopWin(Activity activity) {
		// The popup is match-parent in both directions, so it covers the window with the panel at
		// the bottom.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public static class Builder {
		private final Context context;
		private final OnDatePickedListener listener;
		private String textConfirm = "确定";
		private String textCancel = "取消";
		private int btnTextSize = 16;
		private int viewTextSize = 25;
		private int colorCancel = Color.GRAY;
		private int colorConfirm = Color.BLUE;
		private int minYear = 1900;
		/**
		 * Read when the Builder is made, so it is the year after the current one at that moment.
		 */
		private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		private String selectedDate;

		public Builder(Context context, OnDatePickedListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder textConfirm(String textConfirm) {
			this.textConfirm = textConfirm;
			return this;
		}

		public Builder textCancel(String textCancel) {
			this.textCancel = textCancel;
			return this;
		}

		/** In sp. */
		public Builder btnTextSize(int btnTextSize) {
			this.btnTextSize = btnTextSize;
			return this;
		}

		/** In dp: the wheel's middle row. */
		public Builder viewTextSize(int viewTextSize) {
			this.viewTextSize = viewTextSize;
			return this;
		}

		public Builder colorCancel(int colorCancel) {
			this.colorCancel = colorCancel;
			return this;
		}

		public Builder colorConfirm(int colorConfirm) {
			this.colorConfirm = colorConfirm;
			return this;
		}

		public Builder minYear(int minYear) {
			this.minYear = minYear;
			return this;
		}

		public Builder maxYear(int maxYear) {
			this.maxYear = maxYear;
			return this;
		}

		/** "yyyy-MM-dd". */
		public Builder selectedDate(String selectedDate) {
			this.selectedDate = selectedDate;
			return this;
		}

		/**
		 * Each call makes a new popup from the settings as they are now.
		 */
		public DatePickerPopWin build() {
			return new DatePickerPopWin(this);
		}
	}
}

// Stand-in for the aigestudio DatePicker library (not served): a month grid with "<" / ">" to change
// month. A tap on a day selects it; "确定" reports the selection through OnDateSelected.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private final Calendar month = Calendar.getInstance();
	private final TextView title;
	private final LinearLayout grid;
	private final Button prev, next, confirm;
	private int color = Color.rgb(64, 138, 213);
	private int selYear = -1, selMonth, selDay;
	private OnDateSelected listener;

	public DatePicker(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		int pad = dp(8);
		setPadding(pad, pad, pad, pad);
		month.set(Calendar.DAY_OF_MONTH, 1);

		LinearLayout header = new LinearLayout(context);
		prev = button("<");
		next = button(">");
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		header.addView(prev);
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(next);
		header.setGravity(Gravity.CENTER_VERTICAL);
		addView(header);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				render();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				render();
			}
		});

		LinearLayout week = new LinearLayout(context);
		for (String w : WEEK) {
			week.addView(cell(w), new LayoutParams(0, dp(36), 1));
		}
		addView(week);
		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid);

		confirm = button("确定");
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDateSelected(selYear < 0 ? null
							: String.format(Locale.US, "%04d-%02d-%02d", selYear, selMonth + 1, selDay));
				}
			}
		});
		addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		render();
	}

	public void setColor(int color) {
		this.color = color;
		render();
	}

	public void setOnDateSelected(OnDateSelected listener) {
		this.listener = listener;
	}

	private void render() {
		final int year = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH);
		title.setText(String.format(Locale.US, "%d-%02d", year, m + 1));
		title.setTextColor(color);
		confirm.setTextColor(color);
		grid.removeAllViews();
		Calendar today = Calendar.getInstance();
		int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout row = null;
		for (int i = 0; i < lead + days || i % 7 != 0; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(getContext());
				grid.addView(row);
			}
			final int day = i - lead + 1;
			TextView c = cell(day >= 1 && day <= days ? String.valueOf(day) : "");
			row.addView(c, new LayoutParams(0, dp(36), 1));
			if (day < 1 || day > days) {
				continue;
			}
			if (year == selYear && m == selMonth && day == selDay) {
				c.setBackgroundColor(color);
				c.setTextColor(Color.WHITE);
			} else if (year == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH)
					&& day == today.get(Calendar.DAY_OF_MONTH)) {
				c.setTextColor(color);
			}
			c.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selYear = year;
					selMonth = m;
					selDay = day;
					render();
				}
			});
		}
	}

	private TextView cell(String text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.DKGRAY);
		return t;
	}

	private Button button(String text) {
		Button b = new Button(getContext());
		b.setText(text);
		return b;
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}

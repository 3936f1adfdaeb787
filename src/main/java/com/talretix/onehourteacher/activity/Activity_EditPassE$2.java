/*
 * Checks the start date picked in the dialog. It is stored in selectedStartDate and shown only
 * when isBefore reports it earlier than today, and it is zero-padded the same way as in the
 * end-date listener.
 */
package com.talretix.onehourteacher.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class Activity_EditPassE$2 implements DatePickerDialog.OnDateSetListener {
	final Activity_EditPassE owner;

	Activity_EditPassE$2(Activity_EditPassE activity)
	{
		owner = activity;
	}

	/**
	 * 开始时间
	 */
	@Override
	public void onDateSet(DatePicker view, int year,
			int month, int dayOfMonth) {
		String day = dayOfMonth < 10 ? "0" + dayOfMonth : ""
				+ dayOfMonth;
		String m = month < 9 ? "0" + (month + 1) : ""
				+ (month + 1);
		// For example, month 0 and day 5 give "<year>-01-05".
		String selectedDate = year + "-" + m + "-" + day;

		if (!DateLinUtils.isBefore(selectedDate, owner.today)) {
			ToolLinlUtils
					.showToast(owner.base, "开始时间必须在今天之前");
		} else {
			owner.selectedStartDate = selectedDate;
			owner.startTimeView.setText(owner.selectedStartDate);
		}

	}
}

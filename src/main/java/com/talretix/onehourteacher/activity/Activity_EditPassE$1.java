/*
 * Checks the end date picked in the dialog. The date is rejected when isBefore reports today
 * before it, or when the start date is not before it; otherwise it is stored in selectedEndDate
 * and shown.
 */
package com.talretix.onehourteacher.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class Activity_EditPassE$1 implements DatePickerDialog.OnDateSetListener {
	final Activity_EditPassE owner;

	Activity_EditPassE$1(Activity_EditPassE activity)
	{
		owner = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year,
			int month, int dayOfMonth) {
		String day = dayOfMonth < 10 ? "0" + dayOfMonth
				: "" + dayOfMonth;
		// DatePicker months start at 0, so month 8 becomes "09" and month 9 becomes "10"; days
		// below 10 get a leading zero the same way.
		String m = month < 9 ? "0" + (month + 1)
				: "" + (month + 1);
		String selectedDate = year + "-" + m + "-" + day;

		if (DateLinUtils.isBefore(owner.today, selectedDate)) {
			ToolLinlUtils.showToast(owner.base,
					"结束时间不能大于今天");
		} else if (!DateLinUtils.isBefore(
				owner.selectedStartDate, selectedDate)) {
			ToolLinlUtils.showToast(
					owner.getApplicationContext(),
					"结束时间应该在开始时间之后");
		} else {
			owner.selectedEndDate = selectedDate;
			owner.endTimeView.setText(owner.selectedEndDate);
		}
	}
}

/*
 * Date-picker callback for the income screen: it writes the chosen date string into the activity's
 * date label and closes the dialog that hosts the picker.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;

class IncomeDetailsActivity$1 implements OnDateSelected {
			final IncomeDetailsActivity activity;
			final AlertDialog dialog;

			IncomeDetailsActivity$1(IncomeDetailsActivity activity, AlertDialog dialog) {
				this.activity = activity;
				this.dialog = dialog;
			}

			@Override
			public void onDateSelected(String date) {
				activity.dateText.setText(date);
				dialog.dismiss();
			}
		}

/*
 * Reply handler for submitting the edited experience: result 1 closes the edit screen, and any
 * other result leaves it open.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

class Activity_EditPassE$3 implements CommLinUtils.HttpCallBackCode {
	final Activity_EditPassE owner;

	Activity_EditPassE$3(Activity_EditPassE activity)
	{
		owner = activity;
	}

	@Override
	public void onResult(int result) {

		if (result == 1) {

			owner.finish();
		}
	}
}

/*
 * Picker listener that copies each selected entry into the activity's selectedValue, which the
 * activity's click handler later shows.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.view.KeCiTimePickerView;

class RecommendActivity$1 implements KeCiTimePickerView.onSelectListener {

	final RecommendActivity activity;

	@Override
	public void onSelect(String text) {
		activity.selectedValue = text;
	}

	RecommendActivity$1(RecommendActivity recommendActivity) {
		activity = recommendActivity;
	}
}

/*
 * Selection callback for the document-type popup: it shows the chosen name and records its index,
 * which submit later sends as the document type.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.view.PopupWindowLin.OnSelectItem;

class IDCardCertificationActivity$2 implements OnSelectItem {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$2(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		 activity.typeText.setText(activity.typeNames.get(index));
		 // The index follows typeNames order, so 0 is 身份证 and 1 is 护照.
		 activity.idTypeIndex = index;
		
	}
}

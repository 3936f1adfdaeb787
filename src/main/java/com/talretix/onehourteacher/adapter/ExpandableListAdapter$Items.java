/*
 * Holds the three views of one child row so getChildView can reuse them.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;
import android.widget.TextView;

class ExpandableListAdapter$Items {
	View itemView;
	TextView titleText;
	TextView priceText;
}

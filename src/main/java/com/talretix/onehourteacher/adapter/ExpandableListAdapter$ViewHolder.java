/*
 * Caches the name, indicator and divider views of a group row so they can be reused.
 */
package com.talretix.onehourteacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ExpandableListAdapter$ViewHolder {
	TextView groupName;// 组名称
	ImageView indicator;// 指示器图片
	View divider;
}

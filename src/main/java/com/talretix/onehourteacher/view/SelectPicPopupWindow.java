/*
 * Builds the whole popup in code. A full-screen root with a dim background holds a white panel
 * pinned to its bottom, with three rows. The camera and album rows carry ids, so the caller's
 * single listener can tell them apart by the clicked view's id. Cancel, and a tap on the root
 * above the panel, both dismiss.
 */
package com.talretix.onehourteacher.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

/**
 * Bottom popup for a new avatar: "拍照" (id tv_camera) and "从相册选择" (id tv_picture) go to the
 * caller's click listener, "取消" and a touch above the panel close the popup.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.addView(item(context, R.id.tv_camera, "拍照", itemsOnClick));
		panel.addView(item(context, R.id.tv_picture, "从相册选择", itemsOnClick));
		// NO_ID and a local listener, so the caller's listener never sees cancel.
		panel.addView(item(context, View.NO_ID, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));

		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.BOTTOM);
		// The panel spans the full width and only its rows' height; the root's bottom gravity pins
		// it to the screen bottom.
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Touches that miss the panel land on the root and close the popup.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup take key input, such as the back key.
		setFocusable(true);
		// 0x55 alpha is about a third opaque, so the screen behind shows through dimmed.
		setBackgroundDrawable(new ColorDrawable(0x55000000));
	}

	private static TextView item(Activity context, int id, String text, View.OnClickListener listener) {
		TextView item = new TextView(context);
		item.setId(id);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		item.setTextColor(Color.DKGRAY);
		// 14 dp turned into pixels: at density 2.0 that gives 28 px of padding on each side.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		item.setOnClickListener(listener);
		return item;
	}
}

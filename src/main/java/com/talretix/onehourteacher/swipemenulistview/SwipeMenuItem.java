/*
 * Settings holder read by SwipeMenuListView when it builds a menu button. A row's menu width is
 * the sum of its items' widths, so an item whose width is left at 0 takes no room.
 */
package com.talretix.onehourteacher.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its width in px, background, icon and title.
 */
public class SwipeMenuItem {
	private final Context context;
	private int width;
	private Drawable background;
	private Drawable icon;
	private String title;
	private int titleSize = 14;
	/**
	 * Opaque white by default; the title size defaults to 14 sp.
	 */
	private int titleColor = 0xffffffff;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setIcon(int resId) {
		// Resolves the drawable at call time through the context given to the constructor.
		this.icon = context.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}
}

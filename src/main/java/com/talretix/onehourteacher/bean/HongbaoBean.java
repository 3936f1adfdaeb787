package com.talretix.onehourteacher.bean;

/**
 * A red-packet amount the user can pick, and whether it is picked.
 */
public class HongbaoBean {

	private int price;
	public boolean isChecked;

	public HongbaoBean(int price, boolean isChecked) {
		this.price = price;
		this.isChecked = isChecked;
	}

	public int getPrice() {
		return price;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}

/*
 * Installs input filters on an EditText; setFilters replaces any filters already set, so each call
 * leaves only FilterUtil.defaultFilter, optionally followed by a cap of length characters.
 */
package com.talretix.onehourteacher.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtils {
	/**
	 * 添加一个默认的过滤器
	 * @param editText
	 */
	public static void addDefaultFilter(EditText editText){
		InputFilter[] filters = {FilterUtil.defaultFilter};
		editText.setFilters(filters);
	}
	
	public static void addFiltersWithLength(EditText editText,int length){
		InputFilter[] filters = {FilterUtil.defaultFilter,new InputFilter.LengthFilter(length)};
		editText.setFilters(filters);
	}
	
	
}

/*
 * Holds a code, a message and a list of ShengZ province entries as public fields.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class ShengBean {
	public String code;
	public List<ShengZ> list;

	public String message;

	public class ShengZ {
		public String province;
		public String provinceID;
	}
}

/*
 * Carries code, message and a ShiZ list; ShiZ, being non-static, needs an enclosing ShiBean to be
 * created.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class ShiBean {

	public String code;
	public String message;
	public List<ShiZ> list;

	public class ShiZ {

		public String city;
		public String cityID;

	}

}

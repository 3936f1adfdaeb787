package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Districts of a city; code "1" is success.
 */
public class QuBean {

	public String code;
	public List<QuZ> list;

	public class QuZ {
		public String areaID;
		public String area;
		public boolean is_select;

		public void setIs_select(boolean is_select) {
			this.is_select = is_select;
		}
	}
}

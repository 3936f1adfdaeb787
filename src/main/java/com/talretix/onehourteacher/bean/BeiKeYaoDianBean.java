package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Lesson preparation notes (laoShiHuoQuBeiKeYaoDian), in list.
 */
public class BeiKeYaoDianBean {

	public List<BeiKeYaoDianZ> list;

	public class BeiKeYaoDianZ {
		public String biaoTi;
		public String neiRong;
	}
}

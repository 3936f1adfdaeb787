/*
 * Carries a code, a message and a list of PhoneContactBean entries.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * 
 * Description：获取的手机联系人列表集合类
 */

public class ShouJiLianXiRenLieBiaoBean {

	public String code;
	public String message;
	public List<PhoneContactBean> list;
}

/*
 * Holds a code and a message plus a list of NewFriend entries, each of which carries its own list
 * of NeiRong items. All data sits in public fields that callers read and write directly.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class NewFriendsBean{
	
	/**
	 * code:状态码
	 * message:备注
	 */
	public String code;
	public String message;
	public List<NewFriend> list;

	/**
	 * This is a non-static inner class, so each instance needs an enclosing NewFriendsBean,
	 * created as outer.new NewFriend().
	 */
	public class NewFriend {
		/**
		 * 姓名	xianShiMing
		 * 头像URL	touXiangUrl
		 * 好友标志	haoYouBiaoZhi
		 * 聊天好友申请Id	liaoTianHaoYouShenQingId
		 * 用户Id yongHuId
		 * 内容列表	neiRongList
		 */
		public String xianShiMing;
		public String touXiangUrl;
		public String haoYouBiaoZhi;
		public String liaoTianHaoYouShenQingId;
		public String yongHuId;
		public List<NeiRong> neiRongList;
		public boolean isDaiYanZheng;//是否待验证对方添加好友的请求
		public String getHaoYouBiaoZhi() {
			return haoYouBiaoZhi;
		}
		public void setHaoYouBiaoZhi(String haoYouBiaoZhi) {
			this.haoYouBiaoZhi = haoYouBiaoZhi;
		}
		
		public NewFriend() {
			isDaiYanZheng=false;
		}
	}

	public class NeiRong {
		/**
		 * 申请内容
		 */
		public String neiRong;
	}

}

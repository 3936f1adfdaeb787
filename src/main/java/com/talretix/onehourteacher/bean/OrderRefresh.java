/*
 * Pairs two ints given together to the constructor; both stay public and writable afterwards.
 */
package com.talretix.onehourteacher.bean;

public class OrderRefresh {
	
	public int dingDanZhuangTai;
	public int delPosition;
	public OrderRefresh(int dingDanZhuangTai ,int delPosition){
		this.dingDanZhuangTai = dingDanZhuangTai;
		this.delPosition = delPosition;
	}

}

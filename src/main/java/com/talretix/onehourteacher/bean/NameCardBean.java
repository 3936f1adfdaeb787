package com.talretix.onehourteacher.bean;

/**
 * 名片信息
 */
public class NameCardBean {
	
	public String beiTuiJianRenId;  //被推荐人id
	public String niCheng;     			//昵称
	public String touXiang;    			//头像
	public String tuiJianId;   			//推荐ID
	public String tuiJianLeiXing;   //推荐类型
	
	public String tuiJianMuBiaoRenId;    //推荐目标人ID
	public String tuiJianRenId;   				//推荐人ID
	public String xianShiMing;   					//显示名
	public String zhenShiXingMing;  			//真实姓名
	
	/**
	 * Unlike the other fields, these two start empty rather than null. Being public, they can
	 * still be set to null by any code.
	 */
	public String tuiJianMuBiaoRenName = "";   //推荐目标人name
	public String tuiJianMuBiaoRenTouXiang	= ""; //推荐目标人头像

}

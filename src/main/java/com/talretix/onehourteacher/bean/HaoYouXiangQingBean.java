/*
 * Holds one detail record in public fields with no methods. Every field is a String except
 * guoQiZhuangTai and haoYouBiaoZhi, which are ints starting at 0.
 */
package com.talretix.onehourteacher.bean;

public class HaoYouXiangQingBean {

	public String niCheng;
	public String keTangId;
	public String changYongDiZhi;
	public String xianShiMing;
	public int guoQiZhuangTai=0;// "0"
	public String code;// 0
	public String touXiangUrl;// ""
	public String yunXuBeiTuiJianBiaoZhi;// "0"
	public String dianHua;
	public String keTangZhuYeFangWenBiaoZhi;// "10"
	public String zhenShiXingMing;

	public String message;

	public String changYongDiZhiJingDu;
	public String changYongDiZhiWeiDu;
	public String laoShiZhuYeFangWenBiaoZhi;
	
	public int haoYouBiaoZhi =0;//0 默认值 非好友。1  好友;

}

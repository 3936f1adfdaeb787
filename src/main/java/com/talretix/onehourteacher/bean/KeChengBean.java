/*
 * Models a response whose list holds KeChengZ entries; each entry groups four record lists, a
 * shouKeQuYu list and several string fields. Every field is public with no accessors or checks.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class KeChengBean{
	
	 public String code;
	 public String message;
	 public List<KeChengZ> list;

	/**
	 * Not static, like every nested class here, so creating one with new needs an enclosing
	 * KeChengBean instance, as in outer.new KeChengZ().
	 */
	public class KeChengZ{
		
		 public List<laoShiShangMen> laoShiShangMenList;
		 public List<shipinfudao> shiPinList;
		 public List<shouKeQuYu> shouKeQuYuList;
		 public String shouKeTeDian;
		 public String shouKeDiZhi;
		 /**
		  * These two values are strings, not numbers, so they must be parsed before any numeric
		  * use.
		  */
		 public String shouKeDiZhiJingDu;
		 public String shouKeDiZhiWeiDu;
		 public List<xieShangDiZhi> xieShangDiZhiList;
		 public List<xueShengShangMen> xueShengShangMenList;
	}

	/**
	课程列表
	*/
	public class laoShiShangMen{
		
		 /**
		  * laoShiShangMen, shipinfudao, xieShangDiZhi and xueShengShangMen declare identical
		  * fields but are distinct types, so a record of one cannot be placed in another's list.
		  */
		 public String shouKeKeChengId;
		 public String jiaGe;
		 public String nianJi;
		 public String xueDuan;
		 public String xueKe;
	}

	/**
	课程列表
	*/
	public class shipinfudao{
		
		 public String shouKeKeChengId;
		 public String jiaGe;
		 public String nianJi;
		 public String xueDuan;
		 public String xueKe;
	}

	public class shouKeQuYu{
		
		 public String city;
		 public String area;
		 public String province;
		 public String cityXianShiBiaoZhi;
		 public String shouKeQuYuId;
	}

	/**
	课程列表
	*/
	public class xieShangDiZhi{
		
		 public String shouKeKeChengId;
		 public String jiaGe;
		 public String nianJi;
		 public String xueDuan;
		 public String xueKe;
	}

	/**
	课程列表
	*/
	public class xueShengShangMen{
		
		 public String shouKeKeChengId;
		 public String jiaGe;
		 public String nianJi;
		 public String xueDuan;
		 public String xueKe;
	}
	 
}

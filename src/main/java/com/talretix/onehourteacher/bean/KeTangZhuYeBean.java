/*
 * Models a response whose list holds KtZhuYeBean entries, each with string fields, a double and
 * four Float fields, a keTangXiangCeList and a list of pingLunBean records; each pingLunBean nests
 * keTangPingJiaHuiFuBean records, which nest tuPianId and tuPianUrl records. Every field is public
 * and no nested class is static, so new instances need an enclosing KeTangZhuYeBean.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * 课堂主页
 */
public class KeTangZhuYeBean {
	
	public String message;
	public String code;
	public List<KtZhuYeBean> list;

	public class KtZhuYeBean{
		
		 public String keTangGuanLiYuanId;
		 public String keTangDiZhi;
		 public String xueWeiShu;
		 public String jieShuYingYeShiJian;
		 /**
		  * A primitive double defaulting to 0.0, while the four average values below are boxed
		  * Float and stay null when never set, so unboxing them without a null check throws
		  * NullPointerException.
		  */
		 public double pingJiaFenShu;
		 public String jingDu;
		 public String jiaoShiShuLiang;
		 public String jiaGe;
		 public String kaiShiYingYeShiJian;
		 public String touXiangUrl;
		 public String mianJi;
		 public String weiDu;
		 public String beiJingTuUrl;
		 public Float averagepingJiaFenShu;
	     public Float averagefuWuTaiDuPingJia;
	     public Float averagexiangYingSuDuPingJia;
	     public Float averagemiaoShuXiangFuPingJia;
		 public String changDiMing;
		 public String dianHua;
		 public List<pingLunBean> pingLunList;
		 public List<keTangXiangCeBean> keTangXiangCeList;

		 /**
		  * Starts as an empty string rather than null, so calling methods on it is safe from
		  * NullPointerException unless it is later set to null.
		  */
		 public String guanZhuBiaoZhi = "";
	}

	public class keTangPingJiaHuiFuBean{

		 public String pingJiaHuiFuId;
		 public String leiXing;
		 public String neiRong;
		 public String chuangJianShiJian;
		 public List<keTangPingJiaHuiFuTuPianBean> keTangPingJiaHuiFuTuPianList;
	}

	public class keTangPingJiaHuiFuTuPianBean{
		
		 public String tuPianId;
		 public String tuPianUrl;
	}

	public class keTangXiangCeBean{
		
		 public String tuPianId;
		 public String tuPianUrl;
	}

	public class pingLunBean{
		
		 public String zongKeShiShu;
		 public String pingJiaLeiXing;
		 public String miaoShuXiangFuPingJia;
		 public String pingJiaRenXingMing;
		 public String fuWuTaiDuPingJia;
		 public String neiRong;
		 public String chuangJianShiJian;
		 public String pingJiaId;
		 public String pingJiaRenNiCheng;
		 public String xiangYingSuDuPingJia;
		 public String keTangMing;
		 public String pingJiaRenTouXingUrl;
		 public List<keTangPingJiaHuiFuBean> keTangPingJiaHuiFuList;
	}

}

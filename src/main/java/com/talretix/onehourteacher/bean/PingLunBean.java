/*
 * Holds a review summary as plain mutable fields: counts of good, middle and poor reviews, an
 * overall score, three per-aspect scores and a list of individual reviews. Each PingLunListBean
 * carries one review's scores, class details, reviewer identity, content and images, and owns a
 * list of LaoShiPingJiaHuiFuListBean replies, which in turn hold their own image beans. No method
 * computes or checks anything: every getter returns the field as stored and every setter
 * overwrites it. Keeping the counts and the list consistent is up to whoever fills the bean. Every
 * nested class is static, so it can be created without an outer instance.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Counts are int and scores are double. A fresh instance holds 0 for each number and null for the
 * strings and the list until they are set.
 */
public class PingLunBean {
	/**
	 * Stored independently of haoPingShu, ZhongPingShu and chaPingShu; nothing here checks that
	 * they add up to it.
	 */
	private int zongPingJiaShu;
	private String xianShiMing;//显示名
	private int chaPingShu;//差評數
	private String dengJiMingCheng;//等级名称
	private int haoPingShu;//好評數
	private double pingJiaFenShu;//評價分數
	/**
	 * Capitalised unlike the other fields; being private, it is reached only through
	 * getZhongPingShu and setZhongPingShu.
	 */
	private int ZhongPingShu;//中評數
	/**
	 * Null until setPingLunList is called. The getter hands back that same list, not a copy, so
	 * changes made by a caller show up here.
	 */
	private List<PingLunListBean> pingLunList;
	
	/**
	 * These aggregate aspect scores sit beside the same-named per-review fields in
	 * PingLunListBean; no code here averages the list into them.
	 */
	private double jiaoXueTaiDuPingJia;//对	教学态度评价
	private double xiangYingSuDuPingJia;//对	响应速度评价
	private double miaoShuXiangFuPingJia;//对	描述相符评价
	
	public int getZongPingJiaShu() {
		return zongPingJiaShu;
	}
	public void setZongPingJiaShu(int zongPingJiaShu) {
		this.zongPingJiaShu = zongPingJiaShu;
	}
	public String getXianShiMing() {
		return xianShiMing;
	}
	public void setXianShiMing(String xianShiMing) {
		this.xianShiMing = xianShiMing;
	}
	public double getJiaoXueTaiDuPingJia() {
		return jiaoXueTaiDuPingJia;
	}
	public void setJiaoXueTaiDuPingJia(double jiaoXueTaiDuPingJia) {
		this.jiaoXueTaiDuPingJia = jiaoXueTaiDuPingJia;
	}
	public int getChaPingShu() {
		return chaPingShu;
	}
	public void setChaPingShu(int chaPingShu) {
		this.chaPingShu = chaPingShu;
	}
	public String getDengJiMingCheng() {
		return dengJiMingCheng;
	}
	public void setDengJiMingCheng(String dengJiMingCheng) {
		this.dengJiMingCheng = dengJiMingCheng;
	}
	public double getPingJiaFenShu() {
		return pingJiaFenShu;
	}
	public void setPingJiaFenShu(double pingJiaFenShu) {
		this.pingJiaFenShu = pingJiaFenShu;
	}
	public int getZhongPingShu() {
		return ZhongPingShu;
	}
	/**
	 * The parameter differs from the field only in case, so the assignment needs no this prefix.
	 */
	public void setZhongPingShu(int zhongPingShu) {
		ZhongPingShu = zhongPingShu;
	}
	public double getXiangYingSuDuPingJia() {
		return xiangYingSuDuPingJia;
	}
	public void setXiangYingSuDuPingJia(double xiangYingSuDuPingJia) {
		this.xiangYingSuDuPingJia = xiangYingSuDuPingJia;
	}
	public double getMiaoShuXiangFuPingJia() {
		return miaoShuXiangFuPingJia;
	}
	public void setMiaoShuXiangFuPingJia(double miaoShuXiangFuPingJia) {
		this.miaoShuXiangFuPingJia = miaoShuXiangFuPingJia;
	}
	
	public int getHaoPingShu() {
		return haoPingShu;
	}
	public void setHaoPingShu(int haoPingShu) {
		this.haoPingShu = haoPingShu;
	}
	public List<PingLunListBean> getPingLunList() {
		return pingLunList;
	}
	public void setPingLunList(List<PingLunListBean> pingLunList) {
		this.pingLunList = pingLunList;
	}

	/**
	 * One review entry. Scores are double, while codes such as xueDuan, nianJi, xueKe and
	 * pingJiaLeiXing are int.
	 */
	public static class PingLunListBean {

		/**
		 * Review images are plain strings here, whereas replies hold wrapper objects for their
		 * images.
		 */
		private List<String> laoShiPingJiaTuPianList;
		private double shiJianChangDu;//时间长度
		private double jiaoXueTaiDuPingJia;//评价教学态度
		/**
		 * The dictionary code stays an int, so a check reads xueDuan == 2002 rather than a string
		 * comparison.
		 */
		private int xueDuan;//学段(字典项 2001初中 2002 高中)
		private double xiangYingSuDuPingJia;//评价响应速度
		/**
		 * Kept apart from zongKeShi; neither value is derived from the other in this class.
		 */
		private double newZongKeShi;//总课时
		private double miaoShuXiangFuPingJia;//评价描述相符
		private String pingJiaId;//评价id
		private int pingJiaLeiXing;//评价类型
		private double zongKeShi;//总课时
		private int nianJi;//年级
		private int shouKeLeiXing;//受课类型
		private String pingJiaRenTouXiangUrl;//评价人头像地址
		private String pingJiaRenXingMing;//评价人姓名
		/**
		 * An int, while the related jiaoXueTaiDuPingJia score is a double.
		 */
		private int jiaoXueTaiDu;//教学态度
		private int xueKe;//学科
		/**
		 * The creation time stays a String; no parsing happens in this bean.
		 */
		private String chuangJianShiJian;//创建时间
		private String pingJiaRenNiCheng;//评价人昵称
		private String pingJiaRenId;//评价人id
		
		private String neiRong;//内容
		private String dingDanId;
		private String keCiId;
		
		/**
		 * Null until set; each reply in it may carry its own image list.
		 */
		private List<LaoShiPingJiaHuiFuListBean> laoShiPingJiaHuiFuList;

		public List<String> getLaoShiPingJiaTuPianList() {
			return laoShiPingJiaTuPianList;
		}

		public void setLaoShiPingJiaTuPianList(List<String> laoShiPingJiaTuPianList) {
			this.laoShiPingJiaTuPianList = laoShiPingJiaTuPianList;
		}

		public double getShiJianChangDu() {
			return shiJianChangDu;
		}

		public void setShiJianChangDu(double shiJianChangDu) {
			this.shiJianChangDu = shiJianChangDu;
		}

		public double getJiaoXueTaiDuPingJia() {
			return jiaoXueTaiDuPingJia;
		}

		public void setJiaoXueTaiDuPingJia(double jiaoXueTaiDuPingJia) {
			this.jiaoXueTaiDuPingJia = jiaoXueTaiDuPingJia;
		}

		public int getXueDuan() {
			return xueDuan;
		}

		public void setXueDuan(int xueDuan) {
			this.xueDuan = xueDuan;
		}

		public double getXiangYingSuDuPingJia() {
			return xiangYingSuDuPingJia;
		}

		public void setXiangYingSuDuPingJia(double xiangYingSuDuPingJia) {
			this.xiangYingSuDuPingJia = xiangYingSuDuPingJia;
		}

		public double getNewZongKeShi() {
			return newZongKeShi;
		}

		public void setNewZongKeShi(double newZongKeShi) {
			this.newZongKeShi = newZongKeShi;
		}

		public double getMiaoShuXiangFuPingJia() {
			return miaoShuXiangFuPingJia;
		}

		public void setMiaoShuXiangFuPingJia(double miaoShuXiangFuPingJia) {
			this.miaoShuXiangFuPingJia = miaoShuXiangFuPingJia;
		}

		public String getPingJiaId() {
			return pingJiaId;
		}

		public void setPingJiaId(String pingJiaId) {
			this.pingJiaId = pingJiaId;
		}

		public int getPingJiaLeiXing() {
			return pingJiaLeiXing;
		}

		public void setPingJiaLeiXing(int pingJiaLeiXing) {
			this.pingJiaLeiXing = pingJiaLeiXing;
		}

		public double getZongKeShi() {
			return zongKeShi;
		}

		public void setZongKeShi(double zongKeShi) {
			this.zongKeShi = zongKeShi;
		}

		public int getNianJi() {
			return nianJi;
		}

		public void setNianJi(int nianJi) {
			this.nianJi = nianJi;
		}

		public int getShouKeLeiXing() {
			return shouKeLeiXing;
		}

		public void setShouKeLeiXing(int shouKeLeiXing) {
			this.shouKeLeiXing = shouKeLeiXing;
		}

		public String getPingJiaRenTouXiangUrl() {
			return pingJiaRenTouXiangUrl;
		}

		public void setPingJiaRenTouXiangUrl(String pingJiaRenTouXiangUrl) {
			this.pingJiaRenTouXiangUrl = pingJiaRenTouXiangUrl;
		}

		public String getPingJiaRenXingMing() {
			return pingJiaRenXingMing;
		}

		public void setPingJiaRenXingMing(String pingJiaRenXingMing) {
			this.pingJiaRenXingMing = pingJiaRenXingMing;
		}

		public int getJiaoXueTaiDu() {
			return jiaoXueTaiDu;
		}

		public void setJiaoXueTaiDu(int jiaoXueTaiDu) {
			this.jiaoXueTaiDu = jiaoXueTaiDu;
		}

		public int getXueKe() {
			return xueKe;
		}

		public void setXueKe(int xueKe) {
			this.xueKe = xueKe;
		}

		public String getChuangJianShiJian() {
			return chuangJianShiJian;
		}

		public void setChuangJianShiJian(String chuangJianShiJian) {
			this.chuangJianShiJian = chuangJianShiJian;
		}

		public String getPingJiaRenNiCheng() {
			return pingJiaRenNiCheng;
		}

		public void setPingJiaRenNiCheng(String pingJiaRenNiCheng) {
			this.pingJiaRenNiCheng = pingJiaRenNiCheng;
		}

		public String getPingJiaRenId() {
			return pingJiaRenId;
		}

		public void setPingJiaRenId(String pingJiaRenId) {
			this.pingJiaRenId = pingJiaRenId;
		}

		public String getNeiRong() {
			return neiRong;
		}

		public void setNeiRong(String neiRong) {
			this.neiRong = neiRong;
		}

		public String getDingDanId() {
			return dingDanId;
		}

		public void setDingDanId(String dingDanId) {
			this.dingDanId = dingDanId;
		}

		public String getKeCiId() {
			return keCiId;
		}

		public void setKeCiId(String keCiId) {
			this.keCiId = keCiId;
		}

		public List<LaoShiPingJiaHuiFuListBean> getLaoShiPingJiaHuiFuList() {
			return laoShiPingJiaHuiFuList;
		}

		public void setLaoShiPingJiaHuiFuList(
				List<LaoShiPingJiaHuiFuListBean> laoShiPingJiaHuiFuList) {
			this.laoShiPingJiaHuiFuList = laoShiPingJiaHuiFuList;
		}

		/**
		 * A reply to a review; leiXing and huiFuLeiXing are separate fields of different types.
		 */
		public static class LaoShiPingJiaHuiFuListBean {

			/**
			 * Not set by the constructor, so it stays null until setDateSpan is called.
			 */
			private String dateSpan;
			private int leiXing;//回复类型 1、老师回复    2、平台回复
			private String pingJiaHuiFuId;
			/**
			 * Unlike leiXing, this code is a String, so a check compares with "1" or "2" via
			 * equals, not ==.
			 */
			private String huiFuLeiXing;//1老师回复  2追平回复
			private String neiRong;
			private String chuangJianShiJian;
			private List<LaoShiPingJiaHuiFuTuPianBean> laoShiPingJiaHuiFuTuPianList;
		
			/**
			 * Declaring this constructor removes the implicit no-argument one, so every reply must
			 * be built with all six values. The image list is stored exactly as passed, including
			 * null.
			 */
			public LaoShiPingJiaHuiFuListBean(int leiXing, String pingJiaHuiFuId,
					String huiFuLeiXing, String neiRong ,String chuangJianShiJian,List<LaoShiPingJiaHuiFuTuPianBean> laoShiPingJiaHuiFuTuPianList) {
				this.leiXing = leiXing;
				this.pingJiaHuiFuId = pingJiaHuiFuId;
				this.huiFuLeiXing = huiFuLeiXing;
				this.neiRong = neiRong;
				this.chuangJianShiJian = chuangJianShiJian;
				this.laoShiPingJiaHuiFuTuPianList = laoShiPingJiaHuiFuTuPianList;
			}

			public String getDateSpan() {
				return dateSpan;
			}

			public void setDateSpan(String dateSpan) {
				this.dateSpan = dateSpan;
			}

			public int getLeiXing() {
				return leiXing;
			}
			public void setLeiXing(int leiXing) {
				this.leiXing = leiXing;
			}
			public String getPingJiaHuiFuId() {
				return pingJiaHuiFuId;
			}
			public void setPingJiaHuiFuId(String pingJiaHuiFuId) {
				this.pingJiaHuiFuId = pingJiaHuiFuId;
			}
			public String getHuiFuLeiXing() {
				return huiFuLeiXing;
			}
			public void setHuiFuLeiXing(String huiFuLeiXing) {
				this.huiFuLeiXing = huiFuLeiXing;
			}
			public String getNeiRong() {
				return neiRong;
			}
			public void setNeiRong(String neiRong) {
				this.neiRong = neiRong;
			}
			public String getChuangJianShiJian() {
				return chuangJianShiJian;
			}
			public void setChuangJianShiJian(String chuangJianShiJian) {
				this.chuangJianShiJian = chuangJianShiJian;
			}
			public List<LaoShiPingJiaHuiFuTuPianBean> getLaoShiPingJiaHuiFuTuPianList() {
				return laoShiPingJiaHuiFuTuPianList;
			}
			public void setLaoShiPingJiaHuiFuTuPianList(
					List<LaoShiPingJiaHuiFuTuPianBean> laoShiPingJiaHuiFuTuPianList) {
				this.laoShiPingJiaHuiFuTuPianList = laoShiPingJiaHuiFuTuPianList;
			}

			/**
			 * Wraps a single image URL; a reply's image list holds these objects rather than bare
			 * strings.
			 */
			public static class LaoShiPingJiaHuiFuTuPianBean {

				private String tuPianUrl;

				public String getTuPianUrl() {
					return tuPianUrl;
				}

				public void setTuPianUrl(String tuPianUrl) {
					this.tuPianUrl = tuPianUrl;
				}
			}
		}
	}
}

/*
 * Wraps one detailed review in a response that pairs a code and a message with a
 * LaoShiPingJiaBean. That bean carries the review's scores, fee, timing, teacher and reviewer
 * identity, content and image URLs. It also holds a list of ZhuiPingListBean follow-up entries,
 * each with its own author names, text, images and type. All members are plain fields with getters
 * and setters; nothing is computed or validated. Lists are returned as the same reference that was
 * set.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Response envelope. code and message are Strings, so a status check compares text rather than
 * numbers.
 */
public class PingLunDetailsBean {

	private String code;
	
	private String message;

	/**
	 * Null until setLaoShiPingJia is called; getLaoShiPingJia returns it as is.
	 */
	private LaoShiPingJiaBean laoShiPingJia;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public LaoShiPingJiaBean getLaoShiPingJia() {
		return laoShiPingJia;
	}

	public void setLaoShiPingJia(LaoShiPingJiaBean laoShiPingJia) {
		this.laoShiPingJia = laoShiPingJia;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Static, so it can be created without a PingLunDetailsBean instance. Its numeric fields
	 * default to 0, and its strings and lists to null.
	 */
	public static class LaoShiPingJiaBean {
		
		private double shiJianChangDu;//时间长度
		/**
		 * Sits next to laoShiPingJiaFenShu and the three aspect scores; none of them is computed
		 * from the others here.
		 */
		private double pingJunPingJia;//评分平均评价
		private double danCiZongFeiYong;//单次总费用
		private double jiaoXueTaiDuPingJia;//评价教学态度
		private int xueDuan;//学段(字典项 2001初中 2002 高中)
		private double xiangYingSuDuPingJia;//评价响应速度
		private double miaoShuXiangFuPingJia;//评价描述相符
		private double laoShiPingJiaFenShu;//评分分数
		private String pingJiaId;//评价id
		private int pingJiaLeiXing;//评价类型
		private String laoShiXianShiMing;//老师显示名
		private String chuangJianShiJian;//创建时间
		private int nianJi;//年级
		private int shouKeLeiXing;//受课类型
		private String jiSuanShiJian;//计算时间
		private String pingJiaRenTouXiangUrl;//评价人头像地址
		private String pingJiaRenXingMing;//评价人姓名
		/**
		 * A double here, unlike the int field of the same name in PingLunBean.PingLunListBean.
		 */
		private double jiaoXueTaiDu;//教学态度
		private String laoShiId;
		/**
		 * Held as an int code; no label lookup happens in this bean.
		 */
		private int xueKe;
		private String laoShiTouXiangUrl;
		private String pingJiaRenNiCheng;//评价人昵称
		private String pingJiaRenId;//评价人id
		
		private String neiRong;//内容
		private String dingDanId;
		private String keCiId;
		
		/**
		 * The review's own images as plain strings, separate from the image list inside each
		 * ZhuiPingListBean.
		 */
		private List<String> laoShiPingJiaTuPianList;
		/**
		 * Null until setZhuiPingList is called. Entries keep the order of the list passed in,
		 * because that list itself is stored.
		 */
		private List<ZhuiPingListBean> zhuiPingList;

		public double getShiJianChangDu() {
			return shiJianChangDu;
		}

		public void setShiJianChangDu(int shiJianChangDu) {
			this.shiJianChangDu = shiJianChangDu;
		}

		public double getPingJunPingJia() {
			return pingJunPingJia;
		}

		public void setPingJunPingJia(double pingJunPingJia) {
			this.pingJunPingJia = pingJunPingJia;
		}

		public double getDanCiZongFeiYong() {
			return danCiZongFeiYong;
		}

		public void setDanCiZongFeiYong(int danCiZongFeiYong) {
			this.danCiZongFeiYong = danCiZongFeiYong;
		}

		public double getMiaoShuXiangFuPingJia() {
			return miaoShuXiangFuPingJia;
		}

		public void setMiaoShuXiangFuPingJia(int miaoShuXiangFuPingJia) {
			this.miaoShuXiangFuPingJia = miaoShuXiangFuPingJia;
		}

		public double getLaoShiPingJiaFenShu() {
			return laoShiPingJiaFenShu;
		}

		public void setLaoShiPingJiaFenShu(int laoShiPingJiaFenShu) {
			this.laoShiPingJiaFenShu = laoShiPingJiaFenShu;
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

		public double getJiaoXueTaiDu() {
			return jiaoXueTaiDu;
		}

		public void setJiaoXueTaiDu(double jiaoXueTaiDu) {
			this.jiaoXueTaiDu = jiaoXueTaiDu;
		}

		public String getLaoShiId() {
			return laoShiId;
		}

		public void setLaoShiId(String laoShiId) {
			this.laoShiId = laoShiId;
		}

		public int getXueKe() {
			return xueKe;
		}

		public void setXueKe(int xueKe) {
			this.xueKe = xueKe;
		}

		public String getLaoShiTouXiangUrl() {
			return laoShiTouXiangUrl;
		}

		public void setLaoShiTouXiangUrl(String laoShiTouXiangUrl) {
			this.laoShiTouXiangUrl = laoShiTouXiangUrl;
		}

		public String getChuangJianShiJian() {
			return chuangJianShiJian;
		}

		public void setChuangJianShiJian(String chuangJianShiJian) {
			this.chuangJianShiJian = chuangJianShiJian;
		}

		public String getLaoShiXianShiMing() {
			return laoShiXianShiMing;
		}

		public void setLaoShiXianShiMing(String laoShiXianShiMing) {
			this.laoShiXianShiMing = laoShiXianShiMing;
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

		public String getDingDanId() {
			return dingDanId;
		}

		public void setDingDanId(String dingDanId) {
			this.dingDanId = dingDanId;
		}

		public String getNeiRong() {
			return neiRong;
		}

		public void setNeiRong(String neiRong) {
			this.neiRong = neiRong;
		}

		public String getKeCiId() {
			return keCiId;
		}

		public void setKeCiId(String keCiId) {
			this.keCiId = keCiId;
		}

		public double getJiaoXueTaiDuPingJia() {
			return jiaoXueTaiDuPingJia;
		}

		public void setJiaoXueTaiDuPingJia(int jiaoXueTaiDuPingJia) {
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

		public void setXiangYingSuDuPingJia(int xiangYingSuDuPingJia) {
			this.xiangYingSuDuPingJia = xiangYingSuDuPingJia;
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

		/**
		 * Kept as a String, like chuangJianShiJian; no date handling happens here.
		 */
		public String getJiSuanShiJian() {
			return jiSuanShiJian;
		}

		public void setJiSuanShiJian(String jiSuanShiJian) {
			this.jiSuanShiJian = jiSuanShiJian;
		}

		/**
		 * Returns the stored reference, so a caller that adds entries changes this bean's list.
		 */
		public List<ZhuiPingListBean> getZhuiPingList() {
			return zhuiPingList;
		}

		public void setZhuiPingList(List<ZhuiPingListBean> zhuiPingList) {
			this.zhuiPingList = zhuiPingList;
		}

		public List<String> getLaoShiPingJiaTuPianList() {
			return laoShiPingJiaTuPianList;
		}

		public void setLaoShiPingJiaTuPianList(List<String> laoShiPingJiaTuPianList) {
			this.laoShiPingJiaTuPianList = laoShiPingJiaTuPianList;
		}

		/**
		 * A follow-up entry with its own author names, text, time, type and image URLs; like its
		 * parents, it only stores values.
		 */
		public static class ZhuiPingListBean {
		  
			/**
			 * Has no constructor argument or computed source; it changes only through setDateSpan.
			 */
			private String dateSpan;
			private String zhenShiXingMing;
			private String niCheng;
			private String chuangJianShiJian;
			private String neiRong;
			private String laoShiPingJiaHuiFuId;
			/**
			 * Plain URL strings here, whereas PingLunBean replies wrap each image in
			 * LaoShiPingJiaHuiFuTuPianBean.
			 */
			private List<String> laoShiPingJiaHuiFuTuPianList;
			/**
			 * Type code held as an int; a new entry holds 0 until setLeiXing is called.
			 */
			private int leiXing;
		
			public int getLeiXing() {
				return leiXing;
			}

			public void setLeiXing(int leiXing) {
				this.leiXing = leiXing;
			}

			public String getDateSpan() {
				return dateSpan;
			}

			public void setDateSpan(String dateSpan) {
				this.dateSpan = dateSpan;
			}

			public String getZhenShiXingMing() {
				return zhenShiXingMing;
			}

			public void setZhenShiXingMing(String zhenShiXingMing) {
				this.zhenShiXingMing = zhenShiXingMing;
			}

			public String getNiCheng() {
				return niCheng;
			}

			public void setNiCheng(String niCheng) {
				this.niCheng = niCheng;
			}

			public String getChuangJianShiJian() {
				return chuangJianShiJian;
			}

			public void setChuangJianShiJian(String chuangJianShiJian) {
				this.chuangJianShiJian = chuangJianShiJian;
			}

			public String getNeiRong() {
				return neiRong;
			}

			public void setNeiRong(String neiRong) {
				this.neiRong = neiRong;
			}

			public String getLaoShiPingJiaHuiFuId() {
				return laoShiPingJiaHuiFuId;
			}

			public void setLaoShiPingJiaHuiFuId(String laoShiPingJiaHuiFuId) {
				this.laoShiPingJiaHuiFuId = laoShiPingJiaHuiFuId;
			}

			public List<String> getLaoShiPingJiaHuiFuTuPianList() {
				return laoShiPingJiaHuiFuTuPianList;
			}

			public void setLaoShiPingJiaHuiFuTuPianList(
					List<String> laoShiPingJiaHuiFuTuPianList) {
				this.laoShiPingJiaHuiFuTuPianList = laoShiPingJiaHuiFuTuPianList;
			}
		}
	}
}

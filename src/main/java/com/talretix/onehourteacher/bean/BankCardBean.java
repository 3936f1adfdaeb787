package com.talretix.onehourteacher.bean;

/**
 * A bank card of the user, built from one item of the card list; url is the bank's logo.
 */
public class BankCardBean {

	public String yongHuYinHangKaId;
	public String yinHangKaHuMing;
	public String yinHangKaLeiXing;
	public String yinHangKaHao;
	public String kaiHuZhiHangMingCheng;
	public String shenFenZhengHaoMa;
	public String url;

	public BankCardBean(String yongHuYinHangKaId, String yinHangKaHuMing, String yinHangKaLeiXing,
			String yinHangKaHao, String kaiHuZhiHangMingCheng, String shenFenZhengHaoMa, String url) {
		this.yongHuYinHangKaId = yongHuYinHangKaId;
		this.yinHangKaHuMing = yinHangKaHuMing;
		this.yinHangKaLeiXing = yinHangKaLeiXing;
		this.yinHangKaHao = yinHangKaHao;
		this.kaiHuZhiHangMingCheng = kaiHuZhiHangMingCheng;
		this.shenFenZhengHaoMa = shenFenZhengHaoMa;
		this.url = url;
	}
}

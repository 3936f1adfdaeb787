// Part of a stand-in for the app's backend server (onehour_gateway): list B's wallet endpoints (balance,
// payment password and its SMS reset, bank cards).
package gateway;

import static gateway.EndpointsB.empty;
import static gateway.EndpointsB.s;
import static gateway.EndpointsB.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BWallet {
    private BWallet() {
    }

    /** How long a passed SMS check lets the payment password be reset. */
    static final long RESET_WINDOW_MS = 30 * 60 * 1000L;

    static void register(Gateway g) {
        g.route("woDeYuE", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
            BigDecimal free = EndpointsB.money(w.get("yuE"));
            Map<String, Object> m = Req.ok("ok");
            m.put("keYongJinE", free.toPlainString());
            m.put("keYongYuE", free.toPlainString());
            m.put("zongJinE", free.toPlainString());
            m.put("shouCiSheZhiZhiFuMiMaBiaoZhi", empty(w.get("zhiFuMiMa")) ? "0" : "1");
            return m;
        });
        g.route("shiFouSheZhiZhiFuMiMa", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> m = Req.ok("ok");
            m.put("sheZhiZhiFuMiMaBiaoZhi", empty(EndpointsB.wallet(r.store, r.p("yongHuId")).get("zhiFuMiMa")) ? "0" : "1");
            return m;
        });
        g.route("sheZhiZhiFuMiMa", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
            if (!empty(w.get("zhiFuMiMa"))) return Req.fail(-2, "支付密码已设置");
            if (!sixDigits(r.p("zhiFuMiMa"))) return Req.fail(-1, "支付密码须为6位数字");
            w.put("zhiFuMiMa", r.p("zhiFuMiMa"));
            return Req.ok("支付密码设置成功");
        });
        g.route("xiuGaiZhiFuMiMa", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
            if (empty(w.get("zhiFuMiMa")) || !s(w.get("zhiFuMiMa")).equals(r.p("jiuZhiFuMiMa"))) {
                return Req.fail(-2, "原支付密码错误");
            }
            if (!sixDigits(r.p("xinZhiFuMiMa"))) return Req.fail(-1, "支付密码须为6位数字");
            w.put("zhiFuMiMa", r.p("xinZhiFuMiMa"));
            return Req.ok("支付密码修改成功");
        });
        g.route("shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa", r -> {
            Map<String, Object> u = user(r, r.p("yongHuId"));
            if (u == null) return Req.fail(-4, "用户不存在");
            String phone = EndpointsB.phone(u);
            if (phone.isEmpty()) return Req.fail(-1, "未绑定手机号码");
            EndpointsB.wallet(r.store, r.p("yongHuId")).remove("zhaoHuiYanZhengShiJian");
            return r.sendSms(phone);
        });
        g.route("shouJiZhaoHuiZhiFuMiMaHuoQuTuPianYanZhengMa", r -> r.captcha());
        g.route("yanZhengShouJiZhaoHuiZhiFuMiMaYanZhengMa", r -> {
            Map<String, Object> u = user(r, r.p("yongHuId"));
            if (u == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> bad = BAccount.checkSms(r, EndpointsB.phone(u));
            if (bad != null) return bad;
            Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
            w.put("zhaoHuiYanZhengShiJian", System.currentTimeMillis());
            w.put("zhaoHuiToken", Req.digits(16));
            Map<String, Object> m = Req.ok("验证成功");
            m.put("token", w.get("zhaoHuiToken"));
            return m;
        });
        g.route("shouJiZhaoHuiZhiFuMiMaTwo", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
            Object at = w.get("zhaoHuiYanZhengShiJian");
            if (!(at instanceof Long) || System.currentTimeMillis() - (Long) at > RESET_WINDOW_MS
                    || !s(w.get("zhaoHuiToken")).equals(r.p("token"))) {
                return Req.fail(-3, "请先验证手机验证码");
            }
            if (!sixDigits(r.p("xinZhiFuMiMa"))) return Req.fail(-1, "支付密码须为6位数字");
            w.put("zhiFuMiMa", r.p("xinZhiFuMiMa"));
            w.remove("zhaoHuiYanZhengShiJian");
            w.remove("zhaoHuiToken");
            return Req.ok("支付密码重置成功");
        });
        g.route("yongHuYinHangKaLieBiao", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.find("cards", "yongHuId", r.p("yongHuId"))) {
                Map<String, Object> m = Store.row();
                for (String k : new String[]{"yongHuYinHangKaId", "yinHangKaHuMing", "yinHangKaLeiXing", "yinHangKaHao",
                        "kaiHuZhiHangMingCheng", "shenFenZhengHaoMa", "url"}) {
                    m.put(k, s(c.get(k)));
                }
                out.add(m);
            }
            return Req.list(out);
        });
        g.route("bangDingYinHangKa", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            if (empty(r.p("yinHangKaHuMing")) || empty(r.p("kaiHuZhiHangMingCheng"))) return Req.fail(0, "请填写完整的银行卡信息");
            String id = r.p("shenFenZhengHaoMa", "").trim(), no = r.p("yinHangKaHao", "").replaceAll("\\s", "");
            if (!id.matches("\\d{15}") && !BAccount.idCardOk(id)) return Req.fail(-1, "身份证号码不正确");
            if (!no.matches("\\d{12,19}")) return Req.fail(-1, "银行卡号不正确");
            for (Map<String, Object> c : r.store.find("cards", "yongHuId", r.p("yongHuId"))) {
                if (no.equals(s(c.get("yinHangKaHao")))) return Req.fail(-3, "该银行卡已绑定");
            }
            String branch = r.p("kaiHuZhiHangMingCheng").trim();
            int bank = branch.indexOf("银行");
            synchronized (r.store) {
                r.store.files.putIfAbsent("card.png", Req.solidPng(0xC0392B)); // the card logo the list shows
                Map<String, Object> c = r.store.insert("cards", Store.row("yongHuId", r.p("yongHuId"),
                        "yinHangKaHuMing", r.p("yinHangKaHuMing").trim(), "yinHangKaLeiXing", bank > 0 ? branch.substring(0, bank + 2) : "储蓄卡",
                        "yinHangKaHao", no, "kaiHuZhiHangMingCheng", branch, "shenFenZhengHaoMa", id, "url", r.gw.fileUrl("card.png")));
                c.put("yongHuYinHangKaId", c.get("id"));
            }
            return Req.ok("绑定成功");
        });
        g.route("shanChuYinHangKa", r -> {
            if (empty(r.p("yongHuYinHangKaId"))) return Req.fail(0, "缺少参数yongHuYinHangKaId");
            return r.store.delete("cards", "yongHuYinHangKaId", r.p("yongHuYinHangKaId"))
                    ? Req.ok("解除绑定成功") : Req.fail(-1, "银行卡不存在");
        });
    }

    static boolean sixDigits(String p) {
        return p != null && p.matches("\\d{6}");
    }
}

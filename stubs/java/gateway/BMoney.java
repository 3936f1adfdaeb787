// Part of a stand-in for the app's backend server (onehour_gateway): money moves of the wallet screens
// (transfer to a user, withdrawal to a bank card, school-bill payment, to and from an ERP student account,
// vouchers). Each move checks the payment password, changes the wallets and writes "trades" rows.
package gateway;

import static gateway.EndpointsB.empty;
import static gateway.EndpointsB.money;
import static gateway.EndpointsB.s;
import static gateway.EndpointsB.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class BMoney {
    private BMoney() {
    }

    static void register(Gateway g) {
        g.route("zhuanZhang", r -> {
            Map<String, Object> to = user(r, r.p("shouKuanYongHuId"));
            if (to == null) return Req.fail(-4, "收款人不存在");
            if (s(to.get("yongHuId")).equals(r.p("yongHuId"))) return Req.fail(-1, "不能向自己转账");
            synchronized (r.store) {
                Object bad = pay(r, "jinE", 3, "转账", "转账给" + EndpointsB.displayName(to) + note(r));
                if (bad != null) return bad;
                move(r.store, s(to.get("yongHuId")), money(r.p("jinE")), 1, 2, "转账",
                        "来自" + EndpointsB.displayName(user(r, r.p("yongHuId"))) + "的转账" + note(r));
                r.store.insert("transfers", Store.row("yongHuId", r.p("yongHuId"), "duiFangYongHuId", to.get("yongHuId"),
                        "jinE", money(r.p("jinE")).toPlainString(), "beiZhu", r.p("beiZhu", ""), "chuangJianShiJian", Req.now()));
            }
            return Req.ok("转账成功");
        });
        g.route("yuETiXian", r -> {
            Map<String, Object> card = r.store.one("cards", "yongHuYinHangKaId", r.p("yongHuYinHangKaId"));
            if (card == null || !s(card.get("yongHuId")).equals(r.p("yongHuId"))) return Req.fail(-1, "请选择银行卡");
            synchronized (r.store) {
                String no = s(card.get("yinHangKaHao"));
                Object bad = pay(r, "jinE", 4, "提现", "提现到" + s(card.get("yinHangKaLeiXing")) + "(尾号"
                        + (no.length() > 4 ? no.substring(no.length() - 4) : no) + ")");
                if (bad != null) return bad;
            }
            return Req.ok("提现申请已提交");
        });
        g.route("saoMaZhiFu", r -> {
            if (empty(r.p("corpCode"))) return Req.fail(0, "缴费单不完整");
            synchronized (r.store) {
                Object bad = pay(r, "money", 5, "扫码支付", empty(r.p("subject")) ? "学校缴费" : r.p("subject"));
                if (bad != null) return bad;
            }
            return Req.ok("支付成功");
        });
        g.route("zhuanRuErp", r -> {
            Map<String, Object> st = student(r);
            if (st == null) return Req.fail(-2, "学员不存在");
            synchronized (r.store) {
                Object bad = pay(r, "jinE", 6, "转到ERP账户", "转到" + s(st.get("studentName")) + "的ERP账户" + note(r));
                if (bad != null) return bad;
                st.put("balance", money(st.get("balance")).add(money(r.p("jinE"))).toPlainString());
            }
            Map<String, Object> m = Req.ok("转出成功");
            m.put("erpYuE", s(st.get("balance")));
            return m;
        });
        g.route("shenQingErpZhuanChu", r -> {
            Map<String, Object> st = student(r);
            if (st == null) return Req.fail(-2, "学员不存在");
            BigDecimal amount = money(r.p("jinE"));
            if (amount.signum() <= 0) return Req.fail(-1, "金额不正确");
            Map<String, Object> t;
            synchronized (r.store) {
                if (money(st.get("balance")).compareTo(amount) < 0) return Req.fail(-5, "ERP余额不足");
                st.put("balance", money(st.get("balance")).subtract(amount).toPlainString());
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 3);
                t = r.store.insert("erpTransfers", Store.row("yongHuId", r.p("yongHuId"), "studentId", st.get("studentId"),
                        "studentName", s(st.get("studentName")), "schoolName", s(st.get("schoolName")), "jinE", amount.toPlainString(),
                        "shenQingShiJian", Req.now(), "yuJiWanChengShiJian", Req.time(c.getTime()), "chuLiZhongShiJian", "",
                        "wanChengShiJian", "", "jiGouDianHua", s(st.get("corpPhoneNum")), "chuLiZhuangTai", 1));
                t.put("jiaoYiLiuShuiId", t.get("id"));
            }
            Map<String, Object> m = Req.ok("申请已提交");
            m.put("shenQingShiJian", t.get("shenQingShiJian"));
            m.put("yuJiWanChengShiJian", t.get("yuJiWanChengShiJian"));
            m.put("jiaoYiLiuShuiId", s(t.get("jiaoYiLiuShuiId")));
            return m;
        });
        g.route("huoQuDaiJinQuanLieBiao", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : r.store.find("vouchers", "yongHuId", r.p("yongHuId"))) {
                out.add(Store.row("daiJinQuanId", s(v.get("id")), "jinE", s(v.get("jinE")), "mingCheng", s(v.get("mingCheng")),
                        "youXiaoQi", s(v.get("youXiaoQi"))));
            }
            return Req.list(out);
        });
    }

    static String note(Req r) {
        return empty(r.p("beiZhu")) ? "" : "：" + r.p("beiZhu").trim();
    }

    /** The caller's ERP student (SERVER-A's "erpStudents" rows: yongHuId, studentId, balance, ...), or null. */
    static Map<String, Object> student(Req r) {
        for (Map<String, Object> st : r.store.find("erpStudents", "yongHuId", r.p("yongHuId"))) {
            if (s(st.get("studentId")).equals(r.p("studentId"))) return st;
        }
        return null;
    }

    /** Checks the payer's password and balance, then takes the amount of param amountKey; null, or the failure. */
    static Object pay(Req r, String amountKey, int op, String label, String text) {
        if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
        Map<String, Object> w = EndpointsB.wallet(r.store, r.p("yongHuId"));
        if (empty(w.get("zhiFuMiMa"))) return Req.fail(-2, "请先设置支付密码");
        if (!s(w.get("zhiFuMiMa")).equals(r.p("zhiFuMiMa"))) return Req.fail(-3, "支付密码错误");
        BigDecimal amount = money(r.p(amountKey));
        if (amount.signum() <= 0) return Req.fail(-1, "金额不正确");
        if (money(w.get("yuE")).compareTo(amount) < 0) return Req.fail(-5, "余额不足");
        move(r.store, r.p("yongHuId"), amount.negate(), 2, op, label, text);
        return null;
    }

    /** Adds delta to the wallet and writes the trade row (jiaoYiLeiXing 1 income / 2 expense). */
    static void move(Store st, String yongHuId, BigDecimal delta, int type, int op, String label, String text) {
        BigDecimal before = money(EndpointsB.wallet(st, yongHuId).get("yuE"));
        EndpointsB.credit(st, yongHuId, delta);
        Map<String, Object> t = st.insert("trades", Store.row("yongHuId", yongHuId, "jiaoYiLeiXing", type, "caoZuoLeiXing", op,
                "caoZuoLeiXingStr", label, "jinQian", delta.abs().toPlainString(), "caoZuoRiQiStr", Req.now(), "shuoMing", text,
                "beforeMoney", before.doubleValue(), "afterMoney", before.add(delta).doubleValue()));
        t.put("jiaoYiHao", "JY" + (100000 + Integer.parseInt(s(t.get("id")))));
    }
}

// Part of a stand-in for the app's backend server (onehour_gateway): the endpoints of list B, registered from
// the area files (BAccount, BWallet, BMoney, BSocial, BTeaching), and the small helpers they share.
package gateway;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EndpointsB {
    private EndpointsB() {
    }

    static void register(Gateway g) {
        BAccount.register(g);
        BWallet.register(g);
        BMoney.register(g);
        BSocial.register(g);
        BTeaching.register(g);
    }

    /** String value of a row field, "" for null. */
    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static boolean empty(Object o) {
        return o == null || s(o).trim().isEmpty();
    }

    static int num(Object o, int def) {
        try {
            return (int) Double.parseDouble(s(o).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The "users" row of that id, or null. */
    static Map<String, Object> user(Req r, String id) {
        return empty(id) ? null : r.store.one("users", "yongHuId", id);
    }

    static Map<String, Object> userByPhone(Req r, String phone) {
        return empty(phone) ? null : r.store.one("users", "shouJiHaoMa", phone.trim());
    }

    /** The user's phone (key "shouJiHaoMa", as SERVER-A keeps it). */
    static String phone(Map<String, Object> u) {
        return u == null ? "" : s(u.get("shouJiHaoMa"));
    }

    /** Display name (xianShiMing), as SERVER-A's lists show it. */
    static String displayName(Map<String, Object> u) {
        return EndpointsA.shownName(u);
    }

    /** {yongHuId, xianShiMing, niCheng, zhenShiXingMing, touXiangUrl} of a user. */
    static Map<String, Object> person(Map<String, Object> u) {
        return Store.row("yongHuId", s(u.get("yongHuId")), "xianShiMing", displayName(u), "niCheng", s(u.get("niCheng")),
                "zhenShiXingMing", s(u.get("zhenShiXingMing")), "touXiangUrl", s(u.get("touXiangUrl")));
    }

    /** The user's "wallets" row, made with a zero balance on first use. */
    static Map<String, Object> wallet(Store st, String yongHuId) {
        synchronized (st) {
            Map<String, Object> w = st.one("wallets", "yongHuId", yongHuId);
            if (w == null) w = st.insert("wallets", Store.row("yongHuId", yongHuId, "yuE", "0.00", "zhiFuMiMa", ""));
            return w;
        }
    }

    static BigDecimal money(Object o) {
        try {
            return new BigDecimal(s(o).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** Adds amount to the wallet balance. */
    static void credit(Store st, String yongHuId, BigDecimal amount) {
        synchronized (st) {
            Map<String, Object> w = wallet(st, yongHuId);
            w.put("yuE", money(w.get("yuE")).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    /** Splits a comma list, dropping empty and "null" parts. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.split(",")) {
            p = p.trim();
            if (!p.isEmpty() && !p.equals("null")) out.add(p);
        }
        return out;
    }
}

// Part of a stand-in for the app's backend server (onehour_gateway): list B's social endpoints (friends and
// friend requests, phone contacts, recommendations and their red packets, transfer recipients).
package gateway;

import static gateway.EndpointsB.displayName;
import static gateway.EndpointsB.empty;
import static gateway.EndpointsB.num;
import static gateway.EndpointsB.person;
import static gateway.EndpointsB.s;
import static gateway.EndpointsB.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BSocial {
    private BSocial() {
    }

    static void register(Gateway g) {
        g.route("panDuanShiFouWeiHaoYou", r -> {
            String me = r.p("yongHuId"), other = r.p("qiTaYongHuId");
            if (user(r, me) == null || user(r, other) == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> m = Req.ok("ok");
            m.put("haoYouBiaoZhi", me.equals(other) ? 2 : isFriend(r.store, me, other) ? 1 : 0);
            return m;
        });
        g.route("shenQingJiaWeiHaoYou", BSocial::askFriend);
        g.route("shanChuHaoYouShenQing", r -> {
            Map<String, Object> q = r.store.one("friendRequests", "liaoTianHaoYouShenQingId", r.p("liaoTianHaoYouShenQingId"));
            if (q == null) return Req.fail(-1, "好友申请不存在");
            String me = r.p("yongHuId", "");
            if (!me.equals(s(q.get("beiShenQingRenYongHuId"))) && !me.equals(s(q.get("shenQingRenYongHuId")))) {
                return Req.fail(-2, "无权删除该申请");
            }
            r.store.all("friendRequests").remove(q);
            return Req.ok("已删除");
        });
        g.route("shanChuHaoYou", r -> {
            String me = r.p("yongHuId"), other = r.p("haoYouYongHuId");
            if (!isFriend(r.store, me, other)) return Req.fail(-3, "对方不是您的好友");
            synchronized (r.store) {
                r.store.all("friends").removeIf(f -> pair(f, me, other) || pair(f, other, me));
            }
            return Req.ok("已删除好友");
        });
        g.route("yaoQingShouJiLianXiRen", BSocial::invite);
        g.route("shouJiLianXiRenLieBiao", BSocial::phoneContacts);
        g.route("xuanZeLianXiRenLieBiao", r -> contacts(r, false));
        g.route("xuanZeLianXiRenLaoShiLieBiao", r -> contacts(r, true));
        g.route("zhuanZhangYongHuLieBiao", BSocial::transferPeople);

        g.route("qiuBeiTuiJian", BSocial::askRecommendation);
        g.route("woTuiJianDeLieBiao", r -> recList(r, true));
        g.route("tuiJianWoDeLieBiao", r -> recList(r, false));
        g.route("woDeDaiTuiJianQuTuiJianShu", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            int n = 0;
            for (Map<String, Object> t : r.store.find("recommendations", "tuiJianRenId", r.p("yongHuId"))) {
                if (num(t.get("qiuTuiJianZhuangTai"), 0) == 0 && num(t.get("tuiJianRenShanChuBiaoZhi"), 0) == 0
                        && num(t.get("tuiJianLeiXing"), 0) == 1) n++;
            }
            Map<String, Object> m = Req.ok("ok");
            m.put("count", n);
            return m;
        });
        g.route("tongYiJiangHaoYouTuiJianGeiQiuTuiJianRen", BSocial::agreeRecommend);
        g.route("muBiaoRenJieShouTuiJian", r -> targetAnswer(r, true));
        g.route("muBiaoRenHuLueTuiJian", r -> targetAnswer(r, false));
        g.route("lingQuTuiJianHongBao", BSocial::claimRedPacket);
        g.route("shanChuWoTuiJianDeJieKou", r -> hideRec(r, "tuiJianRenShanChuBiaoZhi"));
        g.route("shanChuTuiJianWoDeJieKou", r -> hideRec(r, "beiTuiJianRenShanChuBiaoZhi"));
        g.route("tuiJianXiaoXiYongHuXiangQing", BSocial::recPerson);
        g.route("tuiJianSheZhi", r -> {
            Map<String, Object> u = user(r, r.p("yongHuId"));
            if (u == null) return Req.fail(-4, "用户不存在");
            if (r.i("hongBao", 0) < 0 || r.i("hongBaoShu", 0) < 0) return Req.fail(-1, "红包设置不正确");
            u.put("yunXuBeiTuiJianBiaoZhi", r.i("yunXuBeiTuiJianBiaoZhi", 1));
            u.put("hongBao", r.i("hongBao", 0));
            u.put("hongBaoShu", r.i("hongBaoShu", 0));
            return Req.ok("设置成功");
        });
        g.route("yongHuTuiJianSheZhiXinXi", r -> {
            Map<String, Object> u = user(r, r.p("yongHuId"));
            if (u == null) return Req.fail(-4, "用户不存在");
            Map<String, Object> m = Req.ok("ok");
            m.put("yunXuBeiTuiJianBiaoZhi", num(u.get("yunXuBeiTuiJianBiaoZhi"), 1));
            m.put("hongBao", String.valueOf(num(u.get("hongBao"), 0)));
            m.put("hongBaoShu", String.valueOf(num(u.get("hongBaoShu"), 0)));
            return m;
        });
    }

    // ---- friends

    static boolean pair(Map<String, Object> f, String a, String b) {
        return s(f.get("yongHuId")).equals(a) && s(f.get("haoYouYongHuId")).equals(b);
    }

    static boolean isFriend(Store st, String a, String b) {
        return !empty(a) && !empty(b) && SocialEndpoints.friends(st, a, b);
    }

    static void befriend(Store st, String a, String b) {
        synchronized (st) {
            SocialEndpoints.befriend(st, a, b);
        }
    }

    static List<Map<String, Object>> friendsOf(Req r, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : r.store.find("friends", "yongHuId", me)) {
            Map<String, Object> u = user(r, s(f.get("haoYouYongHuId")));
            if (u != null) out.add(u);
        }
        return out;
    }

    static Map<String, Object> friendRequest(Req r, String from, String to, String text) {
        synchronized (r.store) {
            for (Map<String, Object> q : r.store.find("friendRequests", "shenQingRenYongHuId", from)) {
                if (s(q.get("beiShenQingRenYongHuId")).equals(to) && num(q.get("zhuangTai"), 0) == 0) {
                    q.put("neiRong", text);
                    q.put("chuangJianShiJian", Req.now());
                    return q;
                }
            }
            Map<String, Object> q = r.store.insert("friendRequests", Store.row("shenQingRenYongHuId", from,
                    "beiShenQingRenYongHuId", to, "neiRong", text, "zhuangTai", 0, "chuangJianShiJian", Req.now()));
            q.put("liaoTianHaoYouShenQingId", q.get("id"));
            return q;
        }
    }

    static Object askFriend(Req r) {
        String from = r.p("shenQingRenYongHuId"), to = r.p("beiShenQingRenYongHuId");
        if (user(r, from) == null || user(r, to) == null) return Req.fail(-4, "用户不存在");
        if (from.equals(to)) return Req.fail(-2, "不能添加自己为好友");
        if (isFriend(r.store, from, to)) return Req.fail(-3, "你们已经是好友了");
        friendRequest(r, from, to, r.p("neiRong", ""));
        return Req.ok("好友请求已发送");
    }

    /** Phone digits without separators or the +86 prefix. */
    static String phoneKey(String p) {
        String d = p == null ? "" : p.replaceAll("\\D", "");
        return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
    }

    static Object invite(Req r) {
        String me = r.p("yongHuId"), phone = phoneKey(r.p("shouJiHaoMa"));
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        if (!BAccount.phoneOk(phone)) return Req.fail(-1, "手机号码格式不正确");
        Map<String, Object> other = EndpointsB.userByPhone(r, phone);
        if (other != null && isFriend(r.store, me, s(other.get("yongHuId")))) return Req.fail(-3, "你们已经是好友了");
        r.store.insert("invitations", Store.row("yongHuId", me, "shouJiHaoMa", phone,
                "yaoQingNeiRong", r.p("yaoQingNeiRong", ""), "chuangJianShiJian", Req.now()));
        if (other != null && !me.equals(s(other.get("yongHuId")))) {
            friendRequest(r, me, s(other.get("yongHuId")), r.p("yaoQingNeiRong", ""));
        }
        return Req.ok("邀请已发送");
    }

    /** One row per phone sent, in order: biaoZhi 2 = already a friend, 1 = registered, 0 = not registered. */
    static Object phoneContacts(Req r) {
        String me = r.p("yongHuId");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        List<Object> out = new ArrayList<>();
        String all = r.p("shouJiHaoMas", "");
        if (!all.isEmpty()) {
            for (String p : all.split(",", -1)) {
                Map<String, Object> u = EndpointsB.userByPhone(r, phoneKey(p));
                Map<String, Object> m = Store.row("shouJiHaoMa", p);
                if (u == null) {
                    m.put("biaoZhi", "0");
                    m.put("touXiangUrl", "");
                } else {
                    String id = s(u.get("yongHuId"));
                    m.put("yongHuId", id);
                    m.put("biaoZhi", isFriend(r.store, me, id) ? "2" : "1");
                    m.put("touXiangUrl", s(u.get("touXiangUrl")));
                }
                out.add(m);
            }
        }
        return Req.list(out);
    }

    static String shownName(Map<String, Object> u) {
        String n = displayName(u);
        return n.isEmpty() ? "用户" + s(u.get("yongHuId")) : n;
    }

    /** My friends except beiTuiJianRenId; teachersOnly keeps the teachers who allow being recommended. */
    static Object contacts(Req r, boolean teachersOnly) {
        String me = r.p("yongHuId"), skip = r.p("beiTuiJianRenId", "");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : friendsOf(r, me)) {
            String id = s(u.get("yongHuId"));
            if (id.equals(skip)) continue;
            if (teachersOnly && (!"2".equals(s(u.get("leiXing"))) || num(u.get("yunXuBeiTuiJianBiaoZhi"), 1) == 0)) continue;
            out.add(Store.row("haoYouYongHuId", id, "xianShiMing", shownName(u), "touXiangUrl", s(u.get("touXiangUrl")),
                    "yunXuBeiTuiJianBiaoZhi", String.valueOf(num(u.get("yunXuBeiTuiJianBiaoZhi"), 1)), "haoYouBiaoZhi", "1"));
        }
        return Req.list(out);
    }

    /** Recent transfer recipients (table "transfers": yongHuId -> duiFangYongHuId, newest last) and my friends. */
    static Object transferPeople(Req r) {
        String me = r.p("yongHuId");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        List<Map<String, Object>> sent = r.store.find("transfers", "yongHuId", me);
        Collections.reverse(sent);
        Set<String> seen = new LinkedHashSet<>();
        List<Object> recent = new ArrayList<>();
        for (Map<String, Object> t : sent) {
            Map<String, Object> u = user(r, s(t.get("duiFangYongHuId")));
            if (u != null && seen.add(s(u.get("yongHuId")))) recent.add(named(u));
        }
        List<Object> friends = new ArrayList<>();
        for (Map<String, Object> u : friendsOf(r, me)) friends.add(named(u));
        Map<String, Object> m = Req.ok("ok");
        m.put("zuiJinZhuanZhangRenList", recent);
        m.put("haoYouList", friends);
        return m;
    }

    static Map<String, Object> named(Map<String, Object> u) {
        Map<String, Object> p = person(u);
        p.put("xianShiMing", shownName(u));
        return p;
    }

    // ---- recommendations

    static Map<String, Object> rec(Req r) {
        return empty(r.p("tuiJianId")) ? null : r.store.one("recommendations", "tuiJianId", r.p("tuiJianId"));
    }

    static void touch(Map<String, Object> t) {
        t.put("gengXinShiJian", Req.now());
    }

    /** Recommendation requests the user made since Monday 00:00. */
    static int askedThisWeek(Store st, String asker) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        if (c.getTime().after(new Date())) c.add(Calendar.DATE, -7);
        String from = Req.time(c.getTime());
        int n = 0;
        for (Map<String, Object> t : st.find("recommendations", "beiTuiJianRenId", asker)) {
            if (num(t.get("tuiJianLeiXing"), 0) == 1 && time(t.get("qiuTuiJianShiJian")).compareTo(from) >= 0) n++;
        }
        return n;
    }

    /** A time field as yyyy-MM-dd HH:mm:ss (rows may hold epoch ms). */
    static String time(Object o) {
        if (o instanceof Number) return Req.time(new Date(((Number) o).longValue()));
        return empty(o) ? Req.now() : s(o);
    }

    static Object askRecommendation(Req r) {
        String asker = r.p("yongHuId");
        Map<String, Object> me = user(r, asker);
        if (me == null) return Req.fail(-4, "用户不存在");
        Map<String, Object> note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId"));
        if (note == null) return Req.fail(-1, "笔记不存在");
        String author = s(note.get("yongHuId"));
        if (author.equals(asker)) return Req.fail(-2, "不能向自己求推荐");
        for (Map<String, Object> t : r.store.find("recommendations", "beiTuiJianRenId", asker)) {
            if (s(t.get("keTangBiJiId")).equals(r.p("keTangBiJiId")) && num(t.get("qiuTuiJianZhuangTai"), 0) < 2) {
                return Req.fail(-3, "已求推荐，请等待");
            }
        }
        if (askedThisWeek(r.store, asker) >= num(me.get("hongBaoShu"), 0)) return Req.fail(-5, "本周红包已用完");
        String target = BTeaching.noteParent(r, note);
        synchronized (r.store) {
            Map<String, Object> t = r.store.insert("recommendations", Store.row("tuiJianLeiXing", 1, "tuiJianRenId", author,
                    "beiTuiJianRenId", asker, "tuiJianMuBiaoRenId", target, "keTangBiJiId", r.p("keTangBiJiId"),
                    "hongBao", num(me.get("hongBao"), 0), "qiuTuiJianZhuangTai", 0, "tuiJianRenTongYiBiaoZhi", 0,
                    "tuiJianMuBiaoRenTongYiBiaoZhi", 0, "lingQuBiaoZhi", 0, "tuiJianRenShanChuBiaoZhi", 0,
                    "beiTuiJianRenShanChuBiaoZhi", 0, "tuiJianMuBiaoRenShanChuBiaoZhi", 0,
                    "qiuTuiJianShiJian", Req.now(), "gengXinShiJian", Req.now()));
            t.put("tuiJianId", t.get("id"));
            note.put("qiuTuiJianShu", num(note.get("qiuTuiJianShu"), 0) + 1);
        }
        BTeaching.markRead(r.store, note, asker);
        return Req.ok("求推荐已发送");
    }

    /** woTuiJianDeLieBiao (mine = I recommend) or tuiJianWoDeLieBiao (I am recommended), newest first, paged. */
    static Object recList(Req r, boolean mine) {
        String me = r.p("yongHuId");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        List<Map<String, Object>> rows = r.store.find("recommendations", mine ? "tuiJianRenId" : "beiTuiJianRenId", me);
        rows.removeIf(t -> num(t.get(mine ? "tuiJianRenShanChuBiaoZhi" : "beiTuiJianRenShanChuBiaoZhi"), 0) != 0);
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : r.page(rows)) {
            Map<String, Object> m = Store.row("tuiJianId", s(t.get("tuiJianId")), "tuiJianLeiXing", num(t.get("tuiJianLeiXing"), 0),
                    "tuiJianMuBiaoRenId", s(t.get("tuiJianMuBiaoRenId")),
                    "muBiaoRenXianShiMing", displayName(user(r, s(t.get("tuiJianMuBiaoRenId")))),
                    "keTangBiJiId", s(t.get("keTangBiJiId")), "hongBao", num(t.get("hongBao"), 0),
                    "qiuTuiJianZhuangTai", num(t.get("qiuTuiJianZhuangTai"), 0));
            for (String k : new String[]{"tuiJianRenTongYiBiaoZhi", "tuiJianMuBiaoRenTongYiBiaoZhi", "lingQuBiaoZhi",
                    "tuiJianRenShanChuBiaoZhi", "beiTuiJianRenShanChuBiaoZhi", "tuiJianMuBiaoRenShanChuBiaoZhi"}) {
                m.put(k, num(t.get(k), 0));
            }
            m.put("qiuTuiJianShiJian", time(t.get("qiuTuiJianShiJian")));
            m.put("gengXinShiJian", time(t.get("gengXinShiJian")));
            Map<String, Object> other = user(r, s(t.get(mine ? "beiTuiJianRenId" : "tuiJianRenId")));
            String role = mine ? "beiTuiJianRen" : "tuiJianRen";
            m.put(role + "Id", s(t.get(role + "Id")));
            m.put(role + "XianShiMing", displayName(other));
            m.put("touXiangUrl", other == null ? "" : s(other.get("touXiangUrl")));
            out.add(m);
        }
        return Req.list(out);
    }

    static Object agreeRecommend(Req r) {
        Map<String, Object> t = rec(r);
        if (t == null) return Req.fail(-1, "推荐不存在");
        if (!s(t.get("tuiJianRenId")).equals(r.p("yongHuId"))) return Req.fail(-2, "无权操作");
        if (num(t.get("qiuTuiJianZhuangTai"), 0) != 0) return Req.fail(-3, "该推荐已处理");
        t.put("tuiJianRenTongYiBiaoZhi", 1);
        t.put("qiuTuiJianZhuangTai", 1);
        touch(t);
        Map<String, Object> target = user(r, s(t.get("tuiJianMuBiaoRenId")));
        Map<String, Object> asker = user(r, s(t.get("beiTuiJianRenId")));
        List<Object> list = new ArrayList<>();
        list.add(Store.row("tuiJianMuBiaoRenTouXiangUrl", target == null ? "" : s(target.get("touXiangUrl")),
                "tuiJianMuBiaoRenXianShiMing", displayName(target), "beiTuiJianRenNiCheng", asker == null ? "" : s(asker.get("niCheng")),
                "beiTuiJianRenTouXiangUrl", asker == null ? "" : s(asker.get("touXiangUrl"))));
        Map<String, Object> m = Req.ok("已同意推荐");
        m.put("list", list);
        return m;
    }

    /** The target accepts (friends with the recommended user; the packet becomes claimable) or ignores. */
    static Object targetAnswer(Req r, boolean accept) {
        Map<String, Object> t = rec(r);
        if (t == null) return Req.fail(-1, "推荐不存在");
        int state = num(t.get("qiuTuiJianZhuangTai"), 0);
        boolean asked = num(t.get("tuiJianLeiXing"), 0) == 1;
        if (asked && state == 0) return Req.fail(-3, "推荐人尚未同意推荐");
        if (state >= 2 || num(t.get("tuiJianMuBiaoRenTongYiBiaoZhi"), 0) != 0) return Req.fail(-3, "该推荐已处理");
        t.put("tuiJianMuBiaoRenTongYiBiaoZhi", accept ? 1 : 2);
        t.put("qiuTuiJianZhuangTai", accept ? 2 : 10);
        touch(t);
        if (accept) befriend(r.store, s(t.get("tuiJianMuBiaoRenId")), s(t.get("beiTuiJianRenId")));
        return Req.ok(accept ? "已接受推荐" : "已忽略推荐");
    }

    static Object claimRedPacket(Req r) {
        Map<String, Object> t = rec(r);
        if (t == null) return Req.fail(-1, "推荐不存在");
        if (!s(t.get("tuiJianRenId")).equals(r.p("yongHuId"))) return Req.fail(-2, "无权领取");
        BigDecimal amount;
        synchronized (r.store) {
            int state = num(t.get("qiuTuiJianZhuangTai"), 0);
            if (state == 3) return Req.fail(-3, "红包已领取");
            if (state != 2) return Req.fail(-3, "红包暂不可领取");
            t.put("qiuTuiJianZhuangTai", 3);
            t.put("lingQuBiaoZhi", 1);
            touch(t);
            amount = EndpointsB.money(num(t.get("hongBao"), 0));
            if (amount.signum() == 0) return Req.ok("领取成功");
            BMoney.move(r.store, r.p("yongHuId"), amount, 1, 1, "推荐红包", "领取推荐红包");
        }
        return Req.ok("领取成功，" + amount.toPlainString() + "元已存入钱包");
    }

    static Object hideRec(Req r, String flag) {
        Map<String, Object> t = rec(r);
        if (t == null) return Req.fail(-1, "推荐不存在");
        t.put(flag, 1);
        return Req.ok("删除成功");
    }

    static Object recPerson(Req r) {
        String me = r.p("yongHuId");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        Map<String, Object> t = rec(r);
        if (t == null) return Req.fail(-3, "推荐不存在");
        Map<String, Object> u = user(r, s(t.get("beiTuiJianRenId")));
        if (u == null) return Req.fail(-3, "被推荐人不存在");
        String id = s(u.get("yongHuId"));
        Map<String, Object> m = Req.ok("ok");
        m.putAll(person(u));
        m.put("dianHua", EndpointsB.phone(u));
        m.put("changYongDiZhi", s(u.get("changYongDiZhi")).isEmpty() ? s(u.get("shouKeDiZhi")) : s(u.get("changYongDiZhi")));
        m.put("changYongDiZhiJingDu", s(u.get("changYongDiZhiJingDu")));
        m.put("changYongDiZhiWeiDu", s(u.get("changYongDiZhiWeiDu")));
        m.put("keTangId", s(u.get("keTangId")));
        m.put("laoShiZhuYeFangWenBiaoZhi", "2".equals(s(u.get("leiXing"))) ? "1" : "0");
        m.put("keTangZhuYeFangWenBiaoZhi", empty(u.get("keTangId")) ? "0" : "1");
        m.put("yunXuBeiTuiJianBiaoZhi", String.valueOf(num(u.get("yunXuBeiTuiJianBiaoZhi"), 1)));
        m.put("guoQiZhuangTai", num(t.get("qiuTuiJianZhuangTai"), 0) == 10 ? 1 : 0);
        m.put("haoYouBiaoZhi", id.equals(me) ? 2 : isFriend(r.store, me, id) ? 1 : 0);
        return m;
    }
}

// Stand-in for the app's backend server (onehour_gateway): list A's classrooms, friends, recommendations,
// chat user info, wallet history and ERP transfers.
package gateway;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static gateway.EndpointsA.dbl;
import static gateway.EndpointsA.n;
import static gateway.EndpointsA.noUser;
import static gateway.EndpointsA.pick;
import static gateway.EndpointsA.s;
import static gateway.EndpointsA.shownName;
import static gateway.EndpointsA.user;
import static gateway.Req.fail;
import static gateway.Req.list;
import static gateway.Req.ok;
import static gateway.Store.row;

final class SocialEndpoints {
    private SocialEndpoints() {
    }

    static boolean friends(Store st, String a, String b) {
        for (Map<String, Object> f : st.find("friends", "yongHuId", a)) if (s(f.get("haoYouYongHuId")).equals(b)) return true;
        return false;
    }

    static void befriend(Store st, String a, String b) {
        if (!friends(st, a, b)) st.insert("friends", row("yongHuId", a, "haoYouYongHuId", b, "chuangJianShiJian", Req.now()));
        if (!friends(st, b, a)) st.insert("friends", row("yongHuId", b, "haoYouYongHuId", a, "chuangJianShiJian", Req.now()));
    }

    static Map<String, Object> classroomOf(Store st, String adminId) {
        return st.one("classrooms", "keTangGuanLiYuanId", adminId);
    }

    static Map<String, Object> recView(Store st, Map<String, Object> t) {
        Map<String, Object> me = user(st, s(t.get("tuiJianRenId"))), who = user(st, s(t.get("beiTuiJianRenId")));
        Map<String, Object> to = user(st, s(t.get("tuiJianMuBiaoRenId")));
        Map<String, Object> ext = row("tuiJianId", s(t.get("tuiJianId")), "tuiJianLeiXing", s(t.get("tuiJianLeiXing")),
                "tuiJianRenId", s(t.get("tuiJianRenId")), "beiTuiJianRenId", s(t.get("beiTuiJianRenId")),
                "beiTuiJianRenNiCheng", s(who.get("niCheng")), "beiTuiJianRenTouXiangUrl", s(who.get("touXiangUrl")),
                "beiTuiJianRenXianShiMing", shownName(who), "tuiJianMuBiaoRenId", s(t.get("tuiJianMuBiaoRenId")),
                "tuiJianMuBiaoRenNiCheng", s(to.get("niCheng")), "tuiJianMuBiaoRenTouXiangUrl", s(to.get("touXiangUrl")),
                "tuiJianMuBiaoRenXianShiMing", shownName(to), "tuiJianMuBiaoRenZhenShiXingMing", s(to.get("zhenShiXingMing")),
                "tuiJianRenXianShiMing", shownName(me));
        long time = OrderEndpoints.parse(s(t.get("qiuTuiJianShiJian"))).getTime();
        Map<String, Object> entity = row("id", s(t.get("tuiJianId")), "tuiJianRenId", s(t.get("tuiJianRenId")),
                "beiTuiJianRenId", s(t.get("beiTuiJianRenId")), "tuiJianMuBiaoRenId", s(t.get("tuiJianMuBiaoRenId")),
                "tuiJianLeiXing", n(t.get("tuiJianLeiXing")), "chuangJianShiJian", time, "gengXinShiJian", time,
                "zhuDongTuiJianZhuangTai", 0, "tjmbrTongYiBiaoZhi", 0, "tjrShanChuBiaoZhi", 0, "btjrShanChuBiaoZhi", 0,
                "tjmbrShanChuBiaoZhi", 0);
        return row("beiTuiJianRenXianShiMing", shownName(who), "extMsg", ext, "tuiJianEntity", entity);
    }

    static void register(Gateway g) {
        classrooms(g);
        g.route("haoYouXiangQing", r -> {
            Map<String, Object> u = user(r.store, r.p("haoYouYongHuId"));
            if (u == null) return noUser();
            String id = s(u.get("yongHuId")), viewer = r.p("yongHuId", "");
            Map<String, Object> room = classroomOf(r.store, id);
            Map<String, Object> m = ok("ok");
            m.putAll(pick(u, "niCheng", "zhenShiXingMing", "touXiangUrl"));
            m.put("xianShiMing", shownName(u));
            m.put("dianHua", s(u.get("shouJiHaoMa")));
            m.put("changYongDiZhi", s(u.get("shouKeDiZhi")));
            m.put("changYongDiZhiJingDu", s(u.get("shouKeDiZhiJingDu")));
            m.put("changYongDiZhiWeiDu", s(u.get("shouKeDiZhiWeiDu")));
            m.put("laoShiZhuYeFangWenBiaoZhi", "2".equals(s(u.get("leiXing"))) ? "1" : "0");
            m.put("keTangZhuYeFangWenBiaoZhi", room != null ? "1" : "0");
            m.put("keTangId", room == null ? "" : s(room.get("keTangId")));
            m.put("yunXuBeiTuiJianBiaoZhi", s(u.get("yunXuBeiTuiJianBiaoZhi")).isEmpty() ? "1" : s(u.get("yunXuBeiTuiJianBiaoZhi")));
            m.put("haoYouBiaoZhi", id.equals(viewer) ? 2 : friends(r.store, viewer, id) ? 1 : 0);
            m.put("guoQiZhuangTai", 0);
            return m;
        });
        g.route("jieShouChengWeiHaoYou", r -> {
            Map<String, Object> q = r.store.one("friendRequests", "liaoTianHaoYouShenQingId", r.p("liaoTianHaoYouShenQingId", ""));
            if (q == null) return fail(-2, "好友申请不存在");
            String a = s(q.get("shenQingRenYongHuId")), b = s(q.get("beiShenQingRenYongHuId"));
            if (user(r.store, a) == null || user(r.store, b) == null) return noUser();
            befriend(r.store, a, b);
            q.put("zhuangTai", 1);
            return ok("已添加为好友");
        });
        g.route("baHaoYouTuiJianGeiPengYou", r -> {
            String me = r.p("yongHuId", ""), who = r.p("haoYouYongHuId", "");
            if (user(r.store, me) == null || user(r.store, who) == null) return noUser();
            List<Map<String, Object>> recs = new ArrayList<>();
            for (String to : r.p("tuiJianMuBiaoRenIds", "").split(",")) {
                if (user(r.store, to.trim()) == null || to.trim().equals(who)) continue;
                Map<String, Object> t = r.store.insert("recommendations", row("tuiJianLeiXing", 0, "tuiJianRenId", me,
                        "beiTuiJianRenId", who, "tuiJianMuBiaoRenId", to.trim(), "keTangBiJiId", "", "hongBao", 0,
                        "qiuTuiJianZhuangTai", 1, "tuiJianRenTongYiBiaoZhi", 1, "tuiJianMuBiaoRenTongYiBiaoZhi", 0, "lingQuBiaoZhi", 0,
                        "tuiJianRenShanChuBiaoZhi", 0, "beiTuiJianRenShanChuBiaoZhi", 0, "tuiJianMuBiaoRenShanChuBiaoZhi", 0,
                        "qiuTuiJianShiJian", Req.now(), "gengXinShiJian", Req.now()));
                t.put("tuiJianId", t.get("id"));
                recs.add(recView(r.store, t));
            }
            if (recs.isEmpty()) return fail(-2, "请选择推荐对象");
            return list(recs);
        });
        g.route("huoQuYiZuYongHuXinXi", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : r.p("yongHuIds", "").replaceAll("[\\[\\] ]", "").split(",")) {
                Map<String, Object> u = user(r.store, id);
                if (u == null) continue;
                Map<String, Object> room = classroomOf(r.store, id);
                out.add(row("yongHuId", id, "niCheng", shownName(u), "touXiang", s(u.get("touXiangUrl")),
                        "xingBie", s(u.get("xingBie")), "changDiMing", room == null ? "" : s(room.get("changDiMing")),
                        "leiXing", s(u.get("leiXing"))));
            }
            return list(out);
        });
        g.route("huoQuBenZhouShengYuHongBaoShu", r -> {
            Map<String, Object> u = user(r.store, r.p("yongHuId"));
            if (u == null) return noUser();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            String monday = Req.time(c.getTime()).substring(0, 10);
            int used = 0;
            for (Map<String, Object> t : r.store.find("recommendations", "beiTuiJianRenId", u.get("yongHuId"))) {
                if (n(t.get("tuiJianLeiXing")) == 1 && s(t.get("qiuTuiJianShiJian")).compareTo(monday) >= 0) used++;
            }
            Map<String, Object> m = ok("ok");
            m.put("count", Math.max(0, n(u.get("hongBaoShu")) - used));
            return m;
        });
        g.route("jiaoYiJiLu", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            int type = r.i("jiaoYiLeiXing", 0), op = r.i("caoZuoLeiXing", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : EndpointsA.newestFirst(r.store.find("trades", "yongHuId", r.p("yongHuId")), "caoZuoRiQiStr")) {
                if ((type == 0 || n(t.get("jiaoYiLeiXing")) == type) && (op == 0 || n(t.get("caoZuoLeiXing")) == op)) {
                    Map<String, Object> m = new java.util.LinkedHashMap<>(t);
                    m.remove("id");
                    if (m.get("caoZuoRiQi") == null) m.put("caoZuoRiQi", s(t.get("caoZuoRiQiStr")));
                    rows.add(m);
                }
            }
            return list(r.page(rows));
        });
        g.route("huoQuErpXueShengXinXiLieBiao", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : r.store.find("erpStudents", "yongHuId", r.p("yongHuId"))) {
                out.add(pick(e, "studentId", "studentName", "schoolId", "schoolName", "balance", "guardAccount", "corpCode", "corpPhoneNum"));
            }
            if (out.isEmpty()) return fail(-4, "您还没有关联的机构学员");
            return list(out);
        });
        g.route("huoQuShenQingErpZhuanChuJingDu", r -> {
            Map<String, Object> t = r.store.one("erpTransfers", "jiaoYiLiuShuiId", r.p("jiaoYiLiuShuiId", ""));
            if (t == null) return fail(-2, "申请记录不存在");
            Map<String, Object> m = pick(t, "studentName", "schoolName", "jinE", "shenQingShiJian", "chuLiZhongShiJian",
                    "wanChengShiJian", "jiGouDianHua");
            m.put("chuLiZhuangTai", n(t.get("chuLiZhuangTai")));
            return list(EndpointsA.one(m));
        });
    }

    private static void classrooms(Gateway g) {
        g.route("laoShiDuanFuJinKeTangLieBiao", r -> {
            Map<String, Object> t = user(r.store, r.p("laoShiId"));
            if (t == null) return noUser();
            double lng = dbl(t.get("jingDu")), lat = dbl(t.get("weiDu"));
            if (lng == 0 && lat == 0) {
                lng = dbl(t.get("shouKeDiZhiJingDu"));
                lat = dbl(t.get("shouKeDiZhiWeiDu"));
            }
            double radius = r.i("juLi", 0) / 1000.0;
            String when = r.p("shiJian", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> k : r.store.all("classrooms")) {
                String d = OrderEndpoints.km(lng, lat, dbl(k.get("jingDu")), dbl(k.get("weiDu")));
                if (radius > 0 && !d.isEmpty() && dbl(d) > radius) continue;
                int busy = 0;
                for (Map<String, Object> l : r.store.find("lessons", "keTangId", k.get("keTangId"))) {
                    if (!when.isEmpty() && s(l.get("qiShiShiJian")).compareTo(when) <= 0 && s(l.get("jieZhiShiJian")).compareTo(when) > 0) busy++;
                }
                rows.add(row("keTangId", s(k.get("keTangId")), "keTangMingCheng", s(k.get("keTangMingCheng")),
                        "diZhi", s(k.get("diZhi")), "touXiangUrl", s(k.get("touXiangUrl")), "jingDu", dbl(k.get("jingDu")),
                        "weiDu", dbl(k.get("weiDu")), "pingJiaFenShu", rating(r.store, k), "juLi", d.isEmpty() ? 0 : dbl(d),
                        "shiFouYouDianNao", s(k.get("shiFouYouDianNao")).isEmpty() ? "0" : s(k.get("shiFouYouDianNao")),
                        "shiFouMan", busy >= Math.max(1, n(k.get("jiaoShiShuLiang"))) ? "1" : "0"));
            }
            int sort = r.i("paiXu", 1);
            rows.sort((a, b) -> {
                int byRating = Double.compare(dbl(b.get("pingJiaFenShu")), dbl(a.get("pingJiaFenShu")));
                int byDistance = Double.compare(dbl(a.get("juLi")), dbl(b.get("juLi")));
                if (sort == 3) return byDistance != 0 ? byDistance : byRating;
                if (sort == 2) return byRating != 0 ? byRating : byDistance;
                return Double.compare(dbl(a.get("juLi")) - dbl(a.get("pingJiaFenShu")), dbl(b.get("juLi")) - dbl(b.get("pingJiaFenShu")));
            });
            return list(r.page(rows));
        });
        g.route("huoQuKeTangZhuYe", r -> {
            Map<String, Object> k = r.store.one("classrooms", "keTangId", r.p("keTangId", ""));
            if (k == null) {
                Map<String, Object> m = fail(-2, "课堂不存在");
                m.put("list", new ArrayList<>());
                return m;
            }
            Map<String, Object> m = pick(k, "keTangId", "touXiangUrl", "beiJingTuUrl", "changDiMing", "jiaGe", "jiaoShiShuLiang",
                    "mianJi", "xueWeiShu", "keTangDiZhi", "jingDu", "weiDu", "dianHua", "kaiShiYingYeShiJian",
                    "jieShuYingYeShiJian", "keTangGuanLiYuanId");
            double score = rating(r.store, k);
            m.put("pingJiaFenShu", score);
            m.put("guanZhuBiaoZhi", "0");
            m.put("averagepingJiaFenShu", score);
            m.put("averagefuWuTaiDuPingJia", score);
            m.put("averagexiangYingSuDuPingJia", score);
            m.put("averagemiaoShuXiangFuPingJia", score);
            m.put("keTangXiangCeList", EndpointsA.one(row("tuPianId", "1", "tuPianUrl", s(k.get("touXiangUrl")))));
            List<Map<String, Object>> evals = new ArrayList<>();
            for (Map<String, Object> e : r.store.find("classroomEvaluations", "keTangId", k.get("keTangId"))) {
                Map<String, Object> v = new java.util.LinkedHashMap<>(e);
                v.remove("id");
                evals.add(v);
            }
            m.put("pingLunList", evals);
            return list(EndpointsA.one(m));
        });
        g.route("laoShiBangDingKeTang", r -> {
            Map<String, Object> t = user(r.store, r.p("laoShiId"));
            if (t == null) return noUser();
            Map<String, Object> k = r.store.one("classrooms", "keTangBianMa", r.p("keTangBianMa", "").trim());
            if (k == null) return fail(-2, "课堂编码不存在");
            for (Map<String, Object> b : r.store.find("bindings", "laoShiId", t.get("yongHuId"))) {
                if (s(b.get("keTangId")).equals(k.get("keTangId"))) return fail(-3, "您已绑定该课堂");
            }
            r.store.insert("bindings", row("laoShiId", t.get("yongHuId"), "keTangId", k.get("keTangId"), "chuangJianShiJian", Req.now()));
            return ok("绑定成功");
        });
        g.route("huoQuLaoShiYiBangDingKeTangLieBiao", r -> {
            if (user(r.store, r.p("laoShiId")) == null) return noUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : r.store.find("bindings", "laoShiId", r.p("laoShiId"))) {
                Map<String, Object> k = r.store.one("classrooms", "keTangId", b.get("keTangId"));
                if (k != null) out.add(pick(k, "keTangId", "keTangMingCheng", "fuZeRenXingMing", "fuZeRenDianHua"));
            }
            return list(out);
        });
    }

    /** The classroom's average rating from its evaluations, 0 when it has none. */
    static double rating(Store st, Map<String, Object> k) {
        double sum = 0;
        int count = 0;
        for (Map<String, Object> e : st.find("classroomEvaluations", "keTangId", k.get("keTangId"))) {
            sum += dbl(e.get("fuWuTaiDuPingJia"));
            count++;
        }
        return count == 0 ? 0 : NoteEndpoints.round(sum / count);
    }
}

// Stand-in for the app's backend server (onehour_gateway): list A's orders, their lessons, prep points,
// follow-ups, the timetable and attendance.
package gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static gateway.EndpointsA.dbl;
import static gateway.EndpointsA.n;
import static gateway.EndpointsA.noUser;
import static gateway.EndpointsA.pick;
import static gateway.EndpointsA.s;
import static gateway.EndpointsA.user;
import static gateway.ProfileEndpoints.num;
import static gateway.Req.fail;
import static gateway.Req.item;
import static gateway.Req.list;
import static gateway.Req.ok;
import static gateway.Store.row;

final class OrderEndpoints {
    private OrderEndpoints() {
    }

    /** The app's own names of the order statuses 0..14. */
    static final String[] STATUS = {"待接单", "待家长支付", "订单已取消", "家长申诉中", "待授课", "待确认", "待家长确认",
            "已结课", "申诉成功", "确认超时", "申诉失败", "已取消需求", "取消需求", "授课中", "订单已取消"};
    static final String[] ADDRESSES = {"杭州市西湖区文三路88号", "杭州市滨江区长河路66号", "杭州市上城区解放路12号"};

    /**
     * A parent's order (seed data): keCi lessons of 2 hours, one a day from today + firstDay at 18:00.
     * teacherId null = an open demand any teacher may grab.
     */
    static Map<String, Object> newOrder(Store st, String teacherId, Map<String, Object> parent, int xuQiu, int status,
                                        String xueDuan, String nianJi, String xueKe, int mode, int keCi, int firstDay) {
        int k = st.all("orders").size();
        String[] child = EndpointsA.PARENTS[s(parent.get("niCheng")).equals(EndpointsA.PARENTS[1][1]) ? 1 : 0];
        String price = mode == 1 ? "120" : "100";
        Map<String, Object> o = st.insert("orders", row("laoShiId", teacherId == null ? "" : teacherId,
                "jiaZhangYongHuId", parent.get("yongHuId"), "xingMing", parent.get("zhenShiXingMing"),
                "niCheng", parent.get("niCheng"), "touXiangUrl", s(parent.get("touXiangUrl")), "dianHua", parent.get("shouJiHaoMa"),
                "qqHaoMa", "", "haiZiId", "c" + parent.get("yongHuId"), "haiZiXingMing", child[2], "haiZiXingBie", child[3],
                "haiZiTouxiangUrl", "", "xueDuan", xueDuan, "nianJi", nianJi, "xueKe", xueKe,
                "dingDanZhuangTai", status, "xuQiuLeiXing", String.valueOf(xuQiu), "shouKeLeiXing", String.valueOf(mode),
                "dingDanLaiYuan", "0", "jiaoXueDianLaoShi", "0", "yeWuLeiXing", "0", "jiGouMingCheng", "",
                "shangKeDiZhi", ADDRESSES[k % ADDRESSES.length], "jingDu", String.format(java.util.Locale.US, "%.4f", 120.15 + k * 0.01),
                "weiDu", String.format(java.util.Locale.US, "%.4f", 30.27 - k * 0.01), "keCi", String.valueOf(keCi), "meiKeCiKeShi", "2",
                "keChengDanJia", price, "changDiZongFeiYong", "0", "daiJinQuanZongFeiYong", "0",
                "dingDanMiaoShu", "希望老师耐心细致，帮助孩子巩固基础、提高成绩。", "chuangJianShiJian", EndpointsA.at(firstDay - 3, 9, 30)));
        o.put("dingDanId", o.get("id"));
        o.put("dingDanBianHao", "DD" + (20000 + n(o.get("id"))));
        for (int i = 0; i < keCi; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(EndpointsA.at(firstDay + i, 18, 0)));
            newLesson(st, o, c.getTime(), 2);
        }
        return o;
    }

    /** Adds a lesson (课次) of the order starting at start, hours long. */
    static Map<String, Object> newLesson(Store st, Map<String, Object> o, Date start, double hours) {
        Date end = new Date(start.getTime() + (long) (hours * 3600000));
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        double price = dbl(o.get("keChengDanJia"));
        Map<String, Object> l = st.insert("lessons", row("dingDanId", o.get("dingDanId"), "keTangId", "",
                "qiShiShiJian", Req.time(start), "jieZhiShiJian", Req.time(end),
                "xingQiJi", (c.get(Calendar.DAY_OF_WEEK) + 5) % 7, "shiJianChangDu", num(hours),
                "shiJianDuan", hour < 12 ? 0 : hour < 18 ? 1 : 2, "shouKeLeiXing", s(o.get("shouKeLeiXing")),
                "diZhi", s(o.get("shangKeDiZhi")), "changDiMing", "", "jingDu", s(o.get("jingDu")), "weiDu", s(o.get("weiDu")),
                "danCiShouKeDanJia", num(price), "danCiZongFeiYong", num(price * hours), "keTangDanJia", "0",
                "danCiChangDiFeiYong", "0", "shangKeBiaoZhi", 0, "keCiZhuangTai", 0, "qingJiaShiYou", "",
                "kuangKeYuanYin", "", "chuangJianShiJian", Req.now()));
        l.put("dingDanShangKeShiJianId", l.get("id"));
        l.put("keCiId", l.get("id"));
        return l;
    }

    static Date parse(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t);
        } catch (Exception e) {
            return new Date();
        }
    }

    static List<Map<String, Object>> lessons(Store st, Object orderId) {
        List<Map<String, Object>> l = new ArrayList<>(st.find("lessons", "dingDanId", orderId));
        l.sort((a, b) -> s(a.get("qiShiShiJian")).compareTo(s(b.get("qiShiShiJian"))));
        return l;
    }

    static Map<String, Object> lessonView(Map<String, Object> l) {
        Map<String, Object> m = pick(l, "dingDanShangKeShiJianId", "dingDanId", "keTangId", "qiShiShiJian", "jieZhiShiJian",
                "xingQiJi", "shiJianChangDu", "shouKeLeiXing", "diZhi", "changDiMing", "jingDu", "weiDu", "danCiZongFeiYong",
                "danCiShouKeDanJia", "keTangDanJia", "danCiChangDiFeiYong", "shangKeBiaoZhi", "chuangJianShiJian");
        m.put("id", s(l.get("id")));
        m.put("shangKeLeiXing", s(l.get("shouKeLeiXing")));
        m.put("zhuangTai", String.valueOf(n(l.get("keCiZhuangTai"))));
        m.put("suoDingZhuangTai", "0");
        m.put("suiJiMa", "");
        return m;
    }

    /** The order as the app reads it, with the computed money, hours and distance (from the teacher's last location). */
    static Map<String, Object> orderView(Store st, Map<String, Object> o, Map<String, Object> teacher) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(o);
        m.remove("id");
        int status = n(o.get("dingDanZhuangTai"));
        m.put("dingDanZhuangTai", String.valueOf(status));
        m.put("dingDanZhuangTaiBiaoQian", status >= 0 && status < STATUS.length ? STATUS[status] : "");
        List<Map<String, Object>> ls = lessons(st, o.get("dingDanId"));
        double price = dbl(o.get("keChengDanJia")), hours = 0, used = 0, perLesson = dbl(o.get("meiKeCiKeShi"));
        int left = 0;
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> l : ls) {
            hours += dbl(l.get("shiJianChangDu"));
            if (n(l.get("shangKeBiaoZhi")) == 1) used += dbl(l.get("shiJianChangDu"));
            else left++;
            views.add(lessonView(l));
        }
        if (ls.isEmpty()) hours = n(o.get("keCi")) * perLesson;
        m.put("newZongKeShi", num(hours));
        m.put("zongKeShi", num(hours));
        m.put("keShiShiChang", num(perLesson));
        m.put("laoShiZongFeiYong", num(price * hours));
        m.put("dingDanZongFeiYong", num(price * hours + dbl(o.get("changDiZongFeiYong"))));
        m.put("shiJiFuKuanZongFeiYong", num(price * hours + dbl(o.get("changDiZongFeiYong")) - dbl(o.get("daiJinQuanZongFeiYong"))));
        m.put("yiXiaoHaoJinE", num(price * used));
        m.put("shengYuKeCi", String.valueOf(ls.isEmpty() ? n(o.get("keCi")) : left));
        m.put("shengYuKeShi", num(hours - used));
        m.put("jiaZhangId", s(o.get("jiaZhangYongHuId")));
        m.put("jiaZhangTouXiangUrl", s(o.get("touXiangUrl")));
        m.put("zhenShiXingMing", s(o.get("xingMing")));
        m.put("haiZiTouXiangUrl", s(o.get("haiZiTouxiangUrl")));
        m.put("shangKeDiDian", s(o.get("shangKeDiZhi")));
        m.put("juLi", distance(teacher, o));
        m.put("daoJiShiShiJianDian", "");
        Object imgs = o.get("images");
        m.put("dingDanTuPianList", imgs == null ? new ArrayList<>() : imgs);
        Object voices = o.get("voices");
        m.put("dingDanYuYinList", voices == null ? new ArrayList<>() : voices);
        m.put("dingDanShangKeShiJianList", views);
        return m;
    }

    /** Kilometres between the teacher's last location and the order's place, "" if either is unknown. */
    static String distance(Map<String, Object> teacher, Map<String, Object> o) {
        if (teacher == null) return "";
        return km(dbl(teacher.get("jingDu")), dbl(teacher.get("weiDu")), dbl(o.get("jingDu")), dbl(o.get("weiDu")));
    }

    static String km(double lng1, double lat1, double lng2, double lat2) {
        if ((lng1 == 0 && lat1 == 0) || (lng2 == 0 && lat2 == 0)) return "";
        double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
        double a = Math.sin((r2 - r1) / 2), b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double d = 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(r1) * Math.cos(r2) * b * b));
        return String.valueOf(Math.round(d * 10) / 10.0);
    }

    /** Which order tab (0 待约课, 1 待接单, 2 已上课, 3 已评价) the order shows in for its teacher. */
    static int tab(Store st, Map<String, Object> o) {
        int status = n(o.get("dingDanZhuangTai"));
        if (status == 0 || status == 1) return 0;
        if (status == 4 || status == 2 || status == 9 || status == 11 || status == 12 || status == 14) return 1;
        return st.one("evaluations", "dingDanId", o.get("dingDanId")) != null ? 3 : 2;
    }

    /** Filter value of an "any" choice ("", "0", "-1") or the given code. */
    static boolean matches(String want, Object have) {
        return want == null || want.isEmpty() || want.equals("0") || want.equals("-1") || want.equals(s(have));
    }

    /** laoShiFuJinXueSheng: open demands within juLi metres of (jingDu, weiDu), nearest first (paiXu 1: newest first). */
    static Object nearbyDemands(Req r) {
        double lng = r.d("jingDu", 0), lat = r.d("weiDu", 0), limit = r.i("juLi", 0) / 1000.0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : EndpointsA.newestFirst(r.store.all("orders"), "chuangJianShiJian")) {
            if (!s(o.get("laoShiId")).isEmpty() || n(o.get("dingDanZhuangTai")) != 0) continue;
            if (!matches(r.p("xueDuan"), o.get("xueDuan")) || !matches(r.p("nianJi"), o.get("nianJi"))
                    || !matches(r.p("xueKe"), o.get("xueKe"))) continue;
            String km = km(lng, lat, dbl(o.get("jingDu")), dbl(o.get("weiDu")));
            if (limit > 0 && !km.isEmpty() && dbl(km) > limit) continue;
            Map<String, Object> m = orderView(r.store, o, null);
            m.put("juLi", km);
            m.put("jiaZhangXingMing", s(o.get("xingMing")));
            m.put("gouMaiKeCi", s(o.get("keCi")));
            rows.add(m);
        }
        if (!"1".equals(r.p("paiXu"))) rows.sort((a, b) -> Double.compare(dbl(a.get("juLi")), dbl(b.get("juLi"))));
        return list(r.page(rows));
    }

    static void register(Gateway g) {
        g.route("laoShiDingDanLieBiao", r -> {
            Map<String, Object> t = user(r.store, r.p("laoShiId"));
            if (t == null) return noUser();
            String tid = s(t.get("yongHuId"));
            int want = r.i("dingDanZhuangTai", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : EndpointsA.newestFirst(r.store.all("orders"), "chuangJianShiJian")) {
                boolean mine = tid.equals(o.get("laoShiId"));
                boolean open = s(o.get("laoShiId")).isEmpty() && n(o.get("dingDanZhuangTai")) == 0;
                if (n(o.get("shanChuBiaoZhi")) == 1 || !(mine || open)) continue;
                if ((open ? 0 : tab(r.store, o)) == want) rows.add(orderView(r.store, o, t));
            }
            return list(r.page(rows));
        });
        g.route("laoShiFuJinXueSheng", OrderEndpoints::nearbyDemands);
        g.route("huoQuLaoShiDingDanXiangQing", r -> {
            Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId", ""));
            String tid = r.p("yongHuId", "");
            if (o == null || !(s(o.get("laoShiId")).isEmpty() || tid.equals(o.get("laoShiId")))) return fail(-2, "订单不存在");
            return list(EndpointsA.one(orderView(r.store, o, user(r.store, tid))));
        });
        g.route("laoShiQiangYueKe", r -> {
            Map<String, Object> t = user(r.store, r.p("laoShiId"));
            Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId", ""));
            if (t == null) return noUser();
            if (o == null) return fail(-2, "订单不存在");
            String tid = s(t.get("yongHuId"));
            if (n(o.get("dingDanZhuangTai")) != 0 || !(s(o.get("laoShiId")).isEmpty() || tid.equals(o.get("laoShiId")))) {
                return fail(-3, "该订单已被抢");
            }
            Map<String, Object> course = null;
            for (Map<String, Object> c : r.store.find("courses", "laoShiId", tid)) {
                if (s(c.get("xueDuan")).equals(o.get("xueDuan")) && s(c.get("xueKe")).equals(o.get("xueKe"))
                        && (s(c.get("nianJi")).equals(o.get("nianJi")) || "0".equals(s(c.get("nianJi"))))) course = c;
            }
            String priceKey = ProfileEndpoints.PRICE_KEYS[Math.max(0, Math.min(3, n(o.get("shouKeLeiXing"))))];
            if (course == null || s(course.get(priceKey)).isEmpty()) {
                Map<String, Object> m = course == null ? fail(-6, "您还没有该订单对应的课程，请先添加课程")
                        : fail(-7, "您的课程不支持该订单的授课方式，请补充课程单价");
                Map<String, Object> c = course == null ? row() : course;
                m.put("list", EndpointsA.one(row("shouKeKeMuId", s(c.get("shouKeKeChengId")), "xueDuan", s(o.get("xueDuan")),
                        "nianJi", s(o.get("nianJi")), "xueKe", s(o.get("xueKe")),
                        "laoShiShangMenJiaGe", s(c.get("laoShiShangMenKeChou")), "xueShengShangMenJiaGe", s(c.get("xueShengShangMenKeChou")),
                        "xieShangDiDianJiaGe", s(c.get("xieShangDiDianKeChou")), "shiPinJiaGe", s(c.get("shiPinKeChou")),
                        "shiFouShiMoRenKeCheng", "1".equals(s(c.get("sheWeiMoRenXueKe"))) ? "0" : "1")));
                return m;
            }
            o.put("laoShiId", tid);
            o.put("keChengDanJia", s(course.get(priceKey)));
            o.put("dingDanZhuangTai", 1);
            for (Map<String, Object> l : r.store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                double price = dbl(course.get(priceKey));
                l.put("danCiShouKeDanJia", num(price));
                l.put("danCiZongFeiYong", num(price * dbl(l.get("shiJianChangDu"))));
            }
            Map<String, Object> m = ok("抢单成功");
            m.put("list", new ArrayList<>());
            return m;
        });
        g.route("laoShiQueRenJieDan", r -> move(r, 4, 5, "确认接单成功"));
        g.route("laoShiQueRenShouKe", r -> {
            Map<String, Object> m = move(r, 5, 6, "确认成功");
            if (n(m.get("code")) != 1) m = move(r, 13, 6, "确认成功");
            if (n(m.get("code")) == 1) {
                for (Map<String, Object> l : r.store.find("lessons", "dingDanId", r.p("dingDanId"))) {
                    l.put("shangKeBiaoZhi", 1);
                    if (n(l.get("keCiZhuangTai")) == 0) l.put("keCiZhuangTai", 3);
                }
            }
            return m;
        });
        g.route("dingDanShangKeShiJianLieBiao", r -> {
            if (r.store.one("orders", "dingDanId", r.p("dingDanId", "")) == null) return fail(-2, "订单不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : lessons(r.store, r.p("dingDanId"))) {
                Map<String, Object> m = lessonView(l);
                m.put("xingQiJi", n(l.get("xingQiJi")));
                m.put("shangKeBiaoZhi", n(l.get("shangKeBiaoZhi")));
                m.put("shouKeLeiXing", n(l.get("shouKeLeiXing")));
                out.add(m);
            }
            return list(out);
        });
        g.route("laoShiHuoQuBeiKeYaoDian", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : r.store.find("prepPoints", "dingDanId", r.p("dingDanId", ""))) {
                out.add(pick(p, "id", "dingDanId", "biaoTi", "neiRong", "chuangJianShiJian"));
            }
            return list(out);
        });
        g.route("laoShiTianJiaBeiKeYaoDian", r -> {
            if (r.store.one("orders", "dingDanId", r.p("dingDanId", "")) == null) return fail(-2, "订单不存在");
            if (r.need("biaoTi", "neiRong") != null) return fail(0, "请输入标题和内容");
            r.store.insert("prepPoints", row("dingDanId", r.p("dingDanId"), "biaoTi", r.p("biaoTi"), "neiRong", r.p("neiRong"),
                    "chuangJianShiJian", Req.now()));
            return ok("添加成功");
        });
        g.route("laoShiHuoQuKeHouGenZong", r -> {
            Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId", ""));
            if (o == null) return fail(-2, "订单不存在");
            Map<String, Object> v = orderView(r.store, o, null);
            double taught = 0;
            for (Map<String, Object> l : r.store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                if (n(l.get("shangKeBiaoZhi")) == 1) taught += dbl(l.get("shiJianChangDu"));
            }
            List<Map<String, Object>> ls = lessons(r.store, o.get("dingDanId"));
            List<Map<String, Object>> follow = new ArrayList<>();
            for (Map<String, Object> f : EndpointsA.newestFirst(r.store.find("followUps", "dingDanId", o.get("dingDanId")), "chuangJianShiJian")) {
                follow.add(pick(f, "keHouGenZongId", "chuangJianShiJian", "neiRong"));
            }
            return item(row("niCheng", s(o.get("niCheng")), "touXiangUrl", s(o.get("touXiangUrl")), "dianHua", s(o.get("dianHua")),
                    "yongHuId", s(o.get("jiaZhangYongHuId")), "haiZiXingMing", s(o.get("haiZiXingMing")),
                    "xueDuan", s(o.get("xueDuan")), "xueKe", s(o.get("xueKe")), "keChou", v.get("laoShiZongFeiYong"),
                    "keChengDanJia", s(o.get("keChengDanJia")), "zongKeShi", v.get("newZongKeShi"),
                    "shangKeShiJian", ls.isEmpty() ? "" : s(ls.get(0).get("qiShiShiJian")) + " 起",
                    "zongLeiJiKeShi", num(taught), "keHouGenZongList", follow));
        });
        g.route("laoShiTianJiaKeHouGenZong", r -> {
            if (r.store.one("orders", "dingDanId", r.p("dingDanId", "")) == null) return fail(-2, "订单不存在");
            if (r.need("neiRong") != null) return fail(0, "请输入跟踪内容");
            Map<String, Object> f = r.store.insert("followUps", row("dingDanId", r.p("dingDanId"), "neiRong", r.p("neiRong"),
                    "chuangJianShiJian", Req.now()));
            f.put("keHouGenZongId", f.get("id"));
            return ok("添加成功");
        });
        g.route("laoShiChaKanYouXiuXueShengXiangQing", r -> {
            String id = r.p("youXiuXueShengId", "");
            Map<String, Object> c = r.store.one("cases", "youXiuXueShengId", id);
            if (c == null) return fail(-2, "获取失败");
            return list(EndpointsA.one(pick(c, "youXiuXueShengId", "anLiBiaoTi", "chengJiTiGao", "jiuDuXueXiao",
                    "xueShengTeDian", "anLiMiaoShu")));
        });
        timetable(g);
    }

    /** Moves the order dingDanId from status from to status to. */
    private static Map<String, Object> move(Req r, int from, int to, String message) {
        Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId", ""));
        if (o == null) return fail(-2, "订单不存在");
        if (n(o.get("dingDanZhuangTai")) != from) return fail(-3, "订单状态已改变，请刷新");
        o.put("dingDanZhuangTai", to);
        return ok(message);
    }

    /** Every lesson of the teacher's orders that are running (not open, not cancelled) with its order. */
    private static List<Map<String, Object>[]> teacherLessons(Store st, String tid) {
        List<Map<String, Object>[]> out = new ArrayList<>();
        for (Map<String, Object> o : st.find("orders", "laoShiId", tid)) {
            int status = n(o.get("dingDanZhuangTai"));
            if (status == 0 || status == 1 || status == 2 || status == 9 || status == 11 || status == 12 || status == 14) continue;
            for (Map<String, Object> l : st.find("lessons", "dingDanId", o.get("dingDanId"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object>[] pair = new Map[]{l, o};
                out.add(pair);
            }
        }
        out.sort((a, b) -> s(a[0].get("qiShiShiJian")).compareTo(s(b[0].get("qiShiShiJian"))));
        return out;
    }

    /** Lesson state (0 pending, 1 truant, 2 leave, 3 attended) as an index of the timetable's status names. */
    private static final int[] DAY_STATE = {0, 3, 2, 4};

    private static void timetable(Gateway g) {
        g.route("huoQuLaoShiRiKeBiao", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            String day = r.p("dangQianRiQi", "");
            // The calendar sends its day taps unpadded ("2027-1-5").
            day = day.trim().isEmpty() ? Req.now().substring(0, 10)
                    : new SimpleDateFormat("yyyy-MM-dd").format(parse(day.trim().split(" ")[0] + " 00:00:00"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object>[] p : teacherLessons(r.store, r.p("yongHuId"))) {
                Map<String, Object> l = p[0], o = p[1];
                if (!s(l.get("qiShiShiJian")).startsWith(day)) continue;
                out.add(row("keCiId", s(l.get("keCiId")), "qiShiShiJian", s(l.get("qiShiShiJian")).substring(11, 16),
                        "jieZhiShiJian", s(l.get("jieZhiShiJian")).substring(11, 16), "shiJianDuan", n(l.get("shiJianDuan")),
                        "xueDuan", n(o.get("xueDuan")), "nianJi", n(o.get("nianJi")), "xueKe", n(o.get("xueKe")),
                        "zhenShiXingMing", s(o.get("haiZiXingMing")), "yeWuLeiXing", n(o.get("yeWuLeiXing")),
                        "yeWuLeiXingV2", s(o.get("yeWuLeiXing")), "xueShengShu", 1, "dingDanLaiYuan", n(o.get("dingDanLaiYuan")),
                        "jiGouMingCheng", s(o.get("jiGouMingCheng")), "shangKeBiaoZhi", n(l.get("shangKeBiaoZhi")),
                        "keCiZhuangTai", DAY_STATE[Math.max(0, Math.min(3, n(l.get("keCiZhuangTai"))))],
                        "keCiZhuangTaiQuanXianBiaoZhi", "1", "dingDanZhuangTai", n(o.get("dingDanZhuangTai"))));
            }
            return list(out);
        });
        g.route("huoQuLaoShiYueKeBiao", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            String from = r.p("qiShiRiQi", ""), to = r.p("jieZhiRiQi", "");
            if (from.length() < 10) from = Req.now().substring(0, 8) + "01";
            if (to.length() < 10) to = from.substring(0, 8) + "31";
            from = from.substring(0, 10);
            to = to.substring(0, 10);
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (Map<String, Object>[] p : teacherLessons(r.store, r.p("yongHuId"))) {
                String day = s(p[0].get("qiShiShiJian")).substring(0, 10);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) counts.merge(day, 1, Integer::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                Calendar c = Calendar.getInstance();
                c.setTime(parse(e.getKey() + " 00:00:00"));
                int dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                Calendar first = (Calendar) c.clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                out.add(row("riQi", e.getKey(), "keCiZongShu", e.getValue(), "dayOfWeek", dow,
                        "weekOfMonth", (c.get(Calendar.DAY_OF_MONTH) - 1 + offset) / 7 + 1));
            }
            return list(out);
        });
        g.route("huoQuLaoShiKeCiXiangQing", r -> {
            Map<String, Object> l = r.store.one("lessons", "keCiId", r.p("keCiId", ""));
            Map<String, Object> o = l == null ? null : r.store.one("orders", "dingDanId", l.get("dingDanId"));
            if (o == null) {
                Map<String, Object> m = fail(-2, "课次不存在");
                m.put("status", 0);
                return m;
            }
            List<Map<String, Object>> ls = lessons(r.store, o.get("dingDanId"));
            int waiting = 0;
            for (Map<String, Object> x : ls) if (n(x.get("shangKeBiaoZhi")) == 0) waiting++;
            Map<String, Object> m = ok("ok");
            m.put("status", 1);
            m.put("keCiKaiShiShiJian", String.valueOf(parse(s(l.get("qiShiShiJian"))).getTime()));
            m.put("keCiJieShuShiJian", String.valueOf(parse(s(l.get("jieZhiShiJian"))).getTime()));
            m.put("daiShangKeShu", String.valueOf(waiting));
            m.put("shangKeBiaoZhi", (int) dbl(l.get("shiJianChangDu")));
            m.put("dingDanBianHao", s(o.get("dingDanBianHao")));
            m.put("quanBuKeCiShuLiang", ls.size());
            m.put("dianZiQianMing", "0");
            m.put("tuiKeDaoZhiDaiShang", "0");
            m.put("shangKeDiDian", s(l.get("diZhi")));
            m.put("lianXiShiBaiDianHua", s(o.get("dianHua")));
            Map<String, Object> st = row("keCiId", s(l.get("keCiId")), "dingDanId", s(o.get("dingDanId")),
                    "dingDanBianHao", s(o.get("dingDanBianHao")), "yongHuId", s(o.get("jiaZhangYongHuId")),
                    "zhenShiXingMing", s(o.get("haiZiXingMing")), "touXiangUrl", s(o.get("haiZiTouxiangUrl")),
                    "dianHua", s(o.get("dianHua")), "keTangId", s(l.get("keTangId")), "jingDu", s(l.get("jingDu")),
                    "weiDu", s(l.get("weiDu")), "diDian", s(l.get("diZhi")),
                    "shangKeBiaoZhi", n(l.get("keCiZhuangTai")) == 0 ? 1 : 0, "keCiZhuangTai", n(l.get("keCiZhuangTai")),
                    "keCiZhuangTaiQuanXianBiaoZhi", "1", "kuangKeYuanYin", s(l.get("kuangKeYuanYin")),
                    "qingJiaShiYou", s(l.get("qingJiaShiYou")), "dingDanLaiYuan", n(o.get("dingDanLaiYuan")),
                    "dingDanZhuangTai", n(o.get("dingDanZhuangTai")), "xueDuan", n(o.get("xueDuan")), "nianJi", n(o.get("nianJi")),
                    "xueKe", n(o.get("xueKe")), "xingQiJi", n(l.get("xingQiJi")),
                    "nianYueRi", s(l.get("qiShiShiJian")).substring(0, 10), "shiJian", s(l.get("qiShiShiJian")).substring(11, 16),
                    "shiJianChangDu", dbl(l.get("shiJianChangDu")), "laoShiId", s(o.get("laoShiId")));
            m.put("list", EndpointsA.one(st));
            return m;
        });
        g.route("laoShiQueRenKeBiaoChuQin", r -> attendance(r, 3, null, null));
        g.route("laoShiQueRenKeBiaoXueShengQingJia", r -> attendance(r, 2, "qingJiaShiYou", "qingJiaShiYou"));
        g.route("laoShiQueRenKeBiaoXueShengKuangKe", r -> attendance(r, 1, "kuangKeYuanYin", "kuangKeShuoMing"));
    }

    /** Sets the state of each (order, lesson) pair of dingDanIds/ids that belongs to the teacher yongHuId. */
    private static Map<String, Object> attendance(Req r, int state, String key, String param) {
        String[] orders = r.p("dingDanIds", "").split(","), ids = r.p("ids", "").split(",");
        int done = 0;
        for (int k = 0; k < ids.length && k < orders.length; k++) {
            Map<String, Object> l = r.store.one("lessons", "keCiId", ids[k].trim());
            Map<String, Object> o = r.store.one("orders", "dingDanId", orders[k].trim());
            if (l == null || o == null || !s(l.get("dingDanId")).equals(o.get("dingDanId"))
                    || !s(o.get("laoShiId")).equals(r.p("yongHuId"))) continue;
            l.put("keCiZhuangTai", state);
            if (state == 3) l.put("shangKeBiaoZhi", 1);
            if (key != null) l.put(key, r.p(param, ""));
            done++;
        }
        return done == 0 ? fail(-2, "没有可处理的课次") : ok("提交成功");
    }
}

// Stand-in for the app's backend server (onehour_gateway): list A's teacher profile, courses, teaching areas
// and teaching addresses.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static gateway.EndpointsA.dbl;
import static gateway.EndpointsA.n;
import static gateway.EndpointsA.noUser;
import static gateway.EndpointsA.pick;
import static gateway.EndpointsA.s;
import static gateway.EndpointsA.user;
import static gateway.Req.fail;
import static gateway.Req.item;
import static gateway.Req.list;
import static gateway.Req.ok;
import static gateway.Store.row;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static final String[] PRICE_KEYS = {"laoShiShangMenKeChou", "xueShengShangMenKeChou", "xieShangDiDianKeChou", "shiPinKeChou"};
    static final String[] CERTS = {"shenFenZheng", "jiaoShiZheng", "zhuanYeZiZhi", "xueLiZheng"};

    /** Hours of the teacher's lessons already taught. */
    static double taughtHours(Store st, String teacherId) {
        double h = 0;
        for (Map<String, Object> o : st.find("orders", "laoShiId", teacherId)) {
            for (Map<String, Object> l : st.find("lessons", "dingDanId", o.get("dingDanId"))) {
                if (n(l.get("shangKeBiaoZhi")) == 1) h += dbl(l.get("shiJianChangDu"));
            }
        }
        return h;
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 10) / 10.0);
    }

    /** The lowest non-empty price of the teacher's courses, "" if none. */
    static String lowestPrice(Store st, String teacherId) {
        double min = -1;
        for (Map<String, Object> c : st.find("courses", "laoShiId", teacherId)) {
            for (String k : PRICE_KEYS) {
                String p = s(c.get(k));
                if (!p.isEmpty() && (min < 0 || dbl(p) < min)) min = dbl(p);
            }
        }
        return min < 0 ? "" : num(min);
    }

    static List<Map<String, Object>> experiences(Store st, String teacherId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : st.find("experiences", "laoShiId", teacherId)) {
            Map<String, Object> m = pick(e, "guoWangJingLiId", "kaiShiShiJian", "jieShuShiJian", "miaoShu", "chuangJianShiJian");
            m.put("jieZhiShiJian", s(e.get("jieShuShiJian")));
            out.add(m);
        }
        return out;
    }

    static void register(Gateway g) {
        g.route("huoQuLaoShiJiBenXinXi", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            Map<String, Object> m = pick(u, "niCheng", "touXiangUrl", "xingBie", "xueLi", "yuanXiao", "zhuanYe",
                    "jiaoLing", "ziWoMiaoShu", "geRenQianMing");
            m.put("xingMing", s(u.get("zhenShiXingMing")));
            m.put("guoWangJingLiList", experiences(r.store, s(u.get("yongHuId"))));
            return item(m);
        });
        g.route("huoQuLaoShiZhuYeGeRenXingxi", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            String tid = s(u.get("yongHuId"));
            if (r.p("yongHuId") != null && !r.p("yongHuId").equals(tid)) u.put("liuLanLiang", n(u.get("liuLanLiang")) + 1);
            Map<String, Object> m = pick(u, "touXiangUrl", "beiJingTu", "jiaoLing", "nianLing", "geRenQianMing", "xueLi",
                    "yuanXiao", "zhuanYe", "shenFenZhengRenZhengZhuangTai", "jiaoShiZhengRenZhengZhuangTai",
                    "zhuanYeZiZhiRenZhengZhuangTai", "xueLiZhengRenZhengZhuangTai", "yiJiaJiaoRenZhengZhuangTai",
                    "shenFenZhengUrl", "shenFenZhengLeiXing", "shenFenZhengXingMing", "shenFenZhengHaoMa", "jiaoShiZhengUrl",
                    "xueLiZhengUrl", "zhuanYeZiZhiZhengURl");
            m.put("xingMing", EndpointsA.shownName(u));
            m.put("liuLanLiang", String.valueOf(n(u.get("liuLanLiang"))));
            double hours = taughtHours(r.store, tid);
            m.put("leiJiShiChang", num(hours));
            int notes = 0;
            for (Map<String, Object> note : r.store.find("notes", "yongHuId", tid)) if (n(note.get("faBuBiaoZhi")) == 1) notes++;
            m.put("keTangBiJiShu", String.valueOf(notes));
            Map<String, Object> course = null;
            for (Map<String, Object> c : r.store.find("courses", "laoShiId", tid)) {
                if (course == null || n(c.get("sheWeiMoRenXueKe")) == 1) course = c;
            }
            m.put("shanChangXueDuan", course == null ? "" : s(course.get("xueDuan")));
            m.put("shanChangNianJi", course == null ? "" : s(course.get("nianJi")));
            m.put("shanChangXueKe", course == null ? "" : s(course.get("xueKe")));
            m.put("shouKeZuiDiJiaGe", lowestPrice(r.store, tid));
            int level = hours < 20 ? 1 : hours < 100 ? 2 : 3;
            m.put("dengJi", String.valueOf(level));
            m.put("dengJiMingCheng", level == 1 ? "初级教师" : level == 2 ? "中级教师" : "高级教师");
            m.putAll(NoteEndpoints.evalSummary(r.store, tid));
            List<Map<String, Object>> album = new ArrayList<>();
            for (Map<String, Object> p : r.store.find("photos", "laoShiId", tid)) {
                album.add(row("tuPianId", s(p.get("tuPianId")), "tuPianUrl", s(p.get("laoShiTuPianUrl"))));
            }
            m.put("laoShiXiangCeList", album);
            List<Map<String, Object>> evals = new ArrayList<>();
            for (Map<String, Object> e : EndpointsA.newestFirst(r.store.find("evaluations", "laoShiId", tid), "chuangJianShiJian")) {
                if (evals.size() < 3) evals.add(NoteEndpoints.evalView(r.store, e));
            }
            m.put("pingLunList", evals);
            return item(m);
        });
        g.route("laoShiGeXingQianMing", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            String sign = r.p("geXingQianMing", "");
            if (sign.length() > 30) return fail(-2, "个性签名不能超过30个字");
            u.put("geRenQianMing", sign);
            return ok("保存成功");
        });
        g.route("huoQuLaoShiYongHuWo", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            String tid = s(u.get("yongHuId"));
            int certs = 0, filled = 0, toTeach = 0, toAccept = 0, newEvals = 0;
            for (String c : CERTS) if (n(u.get(c + "RenZhengZhuangTai")) == 2) certs++;
            if (n(u.get("yiJiaJiaoRenZhengZhuangTai")) == 2) certs++;
            String[] profile = {"zhenShiXingMing", "niCheng", "touXiangUrl", "xingBie", "xueLi", "yuanXiao", "zhuanYe",
                    "jiaoLing", "geRenQianMing", "shouKeTeDian"};
            for (String k : profile) if (!s(u.get(k)).isEmpty()) filled++;
            for (Map<String, Object> o : r.store.find("orders", "laoShiId", tid)) {
                int st = n(o.get("dingDanZhuangTai"));
                if (st == 4) toAccept++;
                if (st == 5 || st == 13) {
                    for (Map<String, Object> l : r.store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                        if (n(l.get("shangKeBiaoZhi")) == 0) toTeach++;
                    }
                }
            }
            for (Map<String, Object> e : r.store.find("evaluations", "laoShiId", tid)) if (n(e.get("kanGuo")) == 0) newEvals++;
            return item(row("leiJiKeShi", num(taughtHours(r.store, tid)), "liuLanLiang", String.valueOf(n(u.get("liuLanLiang"))),
                    "ziLiaoWanShanDu", (filled * 100 / profile.length) + "%", "renZhengShu", String.valueOf(certs),
                    "daiShouKeShu", String.valueOf(toTeach), "daiJieDanShu", String.valueOf(toAccept),
                    "pingJiaShu", String.valueOf(newEvals)));
        });
        g.route("huoQuLaoShiXiangCe", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : r.store.find("photos", "laoShiId", r.p("laoShiId", ""))) {
                out.add(pick(p, "tuPianId", "laoShiTuPianUrl", "chuangJianShiJian"));
            }
            return list(out);
        });
        g.route("huoQuJiaoXueTeDian", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            return item(row("shouKeTeDian", s(u.get("shouKeTeDian"))));
        });
        g.route("laoShiTianJiaJiaoXueTeDian", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            u.put("shouKeTeDian", r.p("shouKeTeDian", ""));
            return ok("保存成功");
        });
        g.route("huoQuLaoShiGuoWangJingLi", r -> list(experiences(r.store, r.p("laoShiId", ""))));
        g.route("laoShiTianJiaGuoWangJingLi", r -> {
            if (user(r.store, r.p("laoShiId")) == null) return noUser();
            String miss = r.need("kaiShiShiJian", "jieShuShiJian", "miaoShu");
            if (miss != null) return fail(0, "缺少参数" + miss);
            if (r.p("kaiShiShiJian").compareTo(r.p("jieShuShiJian")) > 0) return fail(-2, "开始时间不能晚于结束时间");
            Map<String, Object> e = r.store.insert("experiences", row("laoShiId", r.p("laoShiId"),
                    "kaiShiShiJian", r.p("kaiShiShiJian"), "jieShuShiJian", r.p("jieShuShiJian"),
                    "jieZhiShiJian", r.p("jieShuShiJian"), "miaoShu", r.p("miaoShu"), "chuangJianShiJian", Req.now()));
            e.put("guoWangJingLiId", e.get("id"));
            return ok("添加成功");
        });
        g.route("bianJiLaoShiGuoWangJingLi", r -> {
            Map<String, Object> e = r.store.one("experiences", "guoWangJingLiId", r.p("guoWangJingLiId", ""));
            if (e == null) return fail(-2, "该经历不存在");
            for (String k : new String[]{"kaiShiShiJian", "jieShuShiJian", "miaoShu"}) if (r.p(k) != null) e.put(k, r.p(k));
            e.put("jieZhiShiJian", e.get("jieShuShiJian"));
            return ok("修改成功");
        });
        g.route("laoShiShenQinRenZheng", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return fail(-4, "老师不存在");
            if (n(u.get("yiJiaJiaoRenZhengZhuangTai")) >= 1) return fail(-5, "您已经申请认证!");
            if (r.need("yuYueShiJian") != null) return fail(0, "请选择预约时间");
            u.put("yuYueShiJian", r.p("yuYueShiJian"));
            u.put("yiJiaJiaoRenZhengZhuangTai", "1");
            return ok("保存成功");
        });
        courses(g);
        places(g);
    }

    private static void courses(Gateway g) {
        g.route("laoShiTianJiaKeCheng", r -> {
            String tid = r.p("laoShiId", "");
            if (user(r.store, tid) == null) return noUser();
            boolean anyPrice = false;
            for (String k : PRICE_KEYS) if (!r.p(k, "").isEmpty()) anyPrice = true;
            if (!anyPrice) return fail(-2, "请输入任一授课方式单价");
            for (Map<String, Object> c : r.store.find("courses", "laoShiId", tid)) {
                if (s(c.get("xueDuan")).equals(r.p("xueDuan")) && s(c.get("nianJi")).equals(r.p("nianJi"))
                        && s(c.get("xueKe")).equals(r.p("xueKe"))) return fail(-3, "该课程已存在");
            }
            if ("1".equals(r.p("sheWeiMoRenXueKe"))) {
                for (Map<String, Object> c : r.store.find("courses", "laoShiId", tid)) c.put("sheWeiMoRenXueKe", "0");
            }
            Map<String, Object> c = r.store.insert("courses", row("laoShiId", tid, "xueDuan", r.p("xueDuan", "0"),
                    "nianJi", r.p("nianJi", "0"), "xueKe", r.p("xueKe", "0"), "sheWeiMoRenXueKe", r.p("sheWeiMoRenXueKe", "0")));
            for (String k : PRICE_KEYS) c.put(k, r.p(k, ""));
            c.put("shouKeKeChengId", c.get("id"));
            return ok("添加成功");
        });
        g.route("chuangJianKeChengJiBenXinXi", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            if (r.need("keChengMingCheng") != null) return fail(0, "请输入课程名称");
            Map<String, Object> c = r.store.insert("courseInfos", row("yongHuId", r.p("yongHuId"),
                    "keChengMingCheng", r.p("keChengMingCheng"), "xueDuan", r.p("xueDuan", "0"), "nianJi", r.p("nianJi", "0"),
                    "xueKe", r.p("xueKe", "0"), "kaiShiShiJian", r.p("kaiShiShiJian", ""), "chuangJianShiJian", Req.now()));
            c.put("keChengId", c.get("id"));
            return list(EndpointsA.one(c));
        });
        g.route("buChongKeChengXinXi", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            if (r.need("keChengJianJie") != null) return fail(0, "请输入课程简介");
            List<Map<String, Object>> mine = r.store.find("courseInfos", "yongHuId", r.p("yongHuId"));
            if (mine.isEmpty()) return fail(-2, "请先填写课程基本信息");
            mine.get(mine.size() - 1).put("keChengJianJie", r.p("keChengJianJie"));
            return ok("保存成功");
        });
        g.route("huoQuLaoShiZhuYeKeChengXingXi", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            String tid = s(u.get("yongHuId"));
            String[] lists = {"laoShiShangMenList", "xueShengShangMenList", "xieShangDiZhiList", "shiPinList"};
            Map<String, Object> m = row();
            for (int k = 0; k < lists.length; k++) {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : r.store.find("courses", "laoShiId", tid)) {
                    if (s(c.get(PRICE_KEYS[k])).isEmpty()) continue;
                    Map<String, Object> ci = pick(c, "shouKeKeChengId", "xueDuan", "nianJi", "xueKe", "sheWeiMoRenXueKe");
                    ci.put("jiaGe", s(c.get(PRICE_KEYS[k])));
                    l.add(ci);
                }
                m.put(lists[k], l);
            }
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> a : r.store.find("areas", "laoShiId", tid)) {
                areas.add(pick(a, "shouKeQuYuId", "areaID", "province", "city", "area", "cityXianShiBiaoZhi"));
            }
            m.put("shouKeQuYuList", areas);
            m.put("shouKeTeDian", s(u.get("shouKeTeDian")));
            if (!s(u.get("shouKeDiZhi")).isEmpty()) {
                m.put("shouKeDiZhi", u.get("shouKeDiZhi"));
                m.put("shouKeDiZhiJingDu", s(u.get("shouKeDiZhiJingDu")));
                m.put("shouKeDiZhiWeiDu", s(u.get("shouKeDiZhiWeiDu")));
            }
            return item(m);
        });
    }

    private static void places(Gateway g) {
        g.route("laoShiTianJiaShouKeQuYu", r -> {
            String tid = r.p("laoShiId", "");
            if (user(r.store, tid) == null) return noUser();
            int added = 0;
            for (String id : r.p("areaIDs", "").split(",")) {
                Map<String, Object> a = RefData.area(id.trim());
                if (a == null) continue;
                boolean dup = false;
                for (Map<String, Object> old : r.store.find("areas", "laoShiId", tid)) if (id.trim().equals(old.get("areaID"))) dup = true;
                if (dup) continue;
                // Municipalities (the city bears the province's name) show province + district only.
                a.put("cityXianShiBiaoZhi", a.get("city").equals(a.get("province")) ? "0" : "1");
                a.put("laoShiId", tid);
                r.store.insert("areas", a).put("shouKeQuYuId", a.get("id"));
                added++;
            }
            if (added == 0 && r.p("areaIDs", "").trim().isEmpty()) return fail(-2, "请选择授课区域");
            return ok("添加成功");
        });
        g.route("laoShiShanChuShouKeQuYu", r -> {
            Map<String, Object> a = r.store.one("areas", "shouKeQuYuId", r.p("shouKeQuYuId", ""));
            if (a == null || !s(a.get("laoShiId")).equals(r.p("laoShiId"))) return fail(-2, "授课区域不存在");
            r.store.delete("areas", "shouKeQuYuId", a.get("shouKeQuYuId"));
            return ok("删除成功");
        });
        g.route("huoQuLaoShiShouKeDiZhiJingWeiDu", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            return item(row("changYongDiZhi", s(u.get("shouKeDiZhi")), "jingDu", s(u.get("shouKeDiZhiJingDu")),
                    "weiDu", s(u.get("shouKeDiZhiWeiDu"))));
        });
        g.route("huoQuLaoShiChangYongShouKeDiZhiLieBiao", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : r.store.find("addresses", "laoShiId", r.p("laoShiId", ""))) {
                Map<String, Object> m = pick(a, "changYongDiZhiId", "diZhi", "jingDu", "weiDu");
                m.put("weDu", s(a.get("weiDu")));
                out.add(m);
            }
            return list(out);
        });
        g.route("laoShiDuanTianJiaChangYongDiZhi", r -> {
            if (user(r.store, r.p("laoShiId")) == null) return noUser();
            if (r.need("changYongDiZhi") != null) return fail(0, "请选择地址");
            Map<String, Object> a = r.store.insert("addresses", row("laoShiId", r.p("laoShiId"), "diZhi", r.p("changYongDiZhi"),
                    "jingDu", r.p("jingDu", ""), "weiDu", r.p("weiDu", "")));
            a.put("changYongDiZhiId", a.get("id"));
            return ok("保存成功");
        });
        g.route("laoShiDuanShanChuChangYongDiZhi", r -> {
            Map<String, Object> a = r.store.one("addresses", "changYongDiZhiId", r.p("changYongDiZhiId", ""));
            if (a == null) return fail(-2, "地址不存在");
            r.store.delete("addresses", "changYongDiZhiId", a.get("changYongDiZhiId"));
            Map<String, Object> u = user(r.store, s(a.get("laoShiId")));
            if (u != null && s(a.get("diZhi")).equals(s(u.get("shouKeDiZhi")))) {
                u.put("shouKeDiZhi", "");
                u.put("shouKeDiZhiJingDu", "");
                u.put("shouKeDiZhiWeiDu", "");
            }
            return ok("删除成功");
        });
        g.route("changYongDiZhiSheWeiShouKeDiZhi", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            Map<String, Object> a = r.store.one("addresses", "changYongDiZhiId", r.p("changYongDiZhiId", ""));
            if (u == null || a == null || !s(a.get("laoShiId")).equals(s(u.get("yongHuId")))) return fail(-2, "地址不存在");
            u.put("shouKeDiZhi", a.get("diZhi"));
            u.put("shouKeDiZhiJingDu", s(a.get("jingDu")));
            u.put("shouKeDiZhiWeiDu", s(a.get("weiDu")));
            return ok("设置上课地址成功");
        });
    }
}

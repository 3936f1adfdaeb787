// Part of a stand-in for the app's backend server (onehour_gateway): list B's teaching endpoints (excellent-student
// cases, lesson times and conflicts, closed orders, course edits, institutions, new-evaluation count, class notes
// and their likes, reference data).
package gateway;

import static gateway.EndpointsB.empty;
import static gateway.EndpointsB.num;
import static gateway.EndpointsB.s;
import static gateway.EndpointsB.split;
import static gateway.EndpointsB.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BTeaching {
    private BTeaching() {
    }

    static void register(Gateway g) {
        g.route("laoShiTianJiaYouXiuXueSheng", BTeaching::addCase);
        g.route("laoShiXiuGaiYouXiuXueSheng", r -> {
            Map<String, Object> c = r.store.one("cases", "youXiuXueShengId", r.p("youXiuXueShengId"));
            if (c == null) return Req.fail(-1, "案例不存在");
            String bad = caseFields(r, c);
            return bad != null ? Req.fail(0, bad) : Req.ok("修改成功");
        });
        g.route("youXiuXueShengLieBiao", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            List<Map<String, Object>> rows = r.store.find("cases", "yongHuId", r.p("yongHuId"));
            rows.sort((a, b) -> Integer.compare(num(b.get("paiXu"), 0), num(a.get("paiXu"), 0)));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : rows) {
                caseTutoring(r, c);
                Map<String, Object> m = Store.row();
                for (String k : new String[]{"youXiuXueShengId", "anLiBiaoTi", "niCheng", "fuDaoShiJian", "jiuDuXueXiao",
                        "xueShengTeDian", "anLiMiaoShu", "jiaZhangYongHuId"}) {
                    m.put(k, s(c.get(k)));
                }
                m.put("leiJiKeShi", c.get("leiJiKeShi"));
                m.put("chengJiTiGao", num(c.get("chengJiTiGao"), 0));
                out.add(m);
            }
            return Req.list(out);
        });
        g.route("youXiuXueShengZhiDing", r -> {
            Map<String, Object> c = r.store.one("cases", "youXiuXueShengId", r.p("youXiuXueShengId"));
            if (c == null) return Req.fail(-1, "案例不存在");
            c.put("paiXu", topOrder(r, s(c.get("yongHuId"))));
            return Req.ok("置顶成功");
        });
        g.route("shanChuYouXiuXueSheng", r -> r.store.delete("cases", "youXiuXueShengId", r.p("youXiuXueShengId"))
                ? Req.ok("删除成功") : Req.fail(-1, "案例不存在"));

        g.route("laoShiTiaoZhengShangKeShiJian", BTeaching::adjustLessons);
        g.route("panDuanShiJianChongTu", BTeaching::checkConflict);
        g.route("shanChuYiGuanBiDingDan", r -> {
            Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId"));
            if (o == null) return Req.fail(-1, "订单不存在");
            int state = num(o.get("dingDanZhuangTai"), 0);
            if (state != 2 && state != 9) return Req.fail(-2, "只能删除已关闭的订单");
            o.put("2".equals(r.p("duanLeiXing", "2")) ? "shanChuBiaoZhi" : "jiaZhangShanChuBiaoZhi", 1);
            return Req.ok("删除成功");
        });
        g.route("laoShiXiuGaiKeCheng", BTeaching::editCourse);
        g.route("laoShiXuanZeJiGouLieBiao", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            List<Object> out = new ArrayList<>();
            int show = 0;
            for (Map<String, Object> mem : r.store.find("institutionMembers", "laoShiId", r.p("yongHuId"))) {
                Map<String, Object> j = r.store.one("institutions", "jiGouId", mem.get("jiGouId"));
                if (j == null) continue;
                if (num(mem.get("pinKeBiaoZhi"), 0) == 1) show = 1;
                out.add(Store.row("jiGouId", s(j.get("jiGouId")), "mingCheng", s(j.get("mingCheng")),
                        "erpCorpCode", s(j.get("erpCorpCode")), "qiangDanBiaoZhi", num(mem.get("qiangDanBiaoZhi"), 0),
                        "pinKeBiaoZhi", num(mem.get("pinKeBiaoZhi"), 0), "laoShiBiaoZhi", num(mem.get("laoShiBiaoZhi"), 0)));
            }
            Map<String, Object> m = Req.list(out);
            m.put("shiFouZhanShiPingKeShiChangAnNiu", show);
            return m;
        });
        g.route("laoShiWoDePingJiaShu", BTeaching::newEvaluations);

        g.route("tianJiaKeTangBiJi", r -> saveNote(r, false));
        g.route("xiuGaiKeTangBiJi", r -> saveNote(r, true));
        g.route("shanChuKeTangBiJi", r -> {
            Map<String, Object> n = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId"));
            if (n == null) return Req.fail(-1, "笔记不存在");
            if (!s(n.get("yongHuId")).equals(r.p("yongHuId"))) return Req.fail(-2, "只能删除自己的笔记");
            r.store.delete("notes", "keTangBiJiId", r.p("keTangBiJiId"));
            return Req.ok("删除成功");
        });
        g.route("zanKeTangBiJi", r -> like(r, true));
        g.route("quXiaoZanKeTangBiJi", r -> like(r, false));

        g.route("xueDuanNianJiXueKeList", r -> RefData.addDictionaries(Req.ok("ok")));
        g.route("tongGuoProviceIDHuoQuShi", r -> Req.list(RefData.cities(r.p("provinceID", ""))));
        g.route("tongGuoCityIDHuoQuQu", r -> Req.list(RefData.areas(r.p("cityID", ""))));
    }

    // ---- excellent-student cases

    static int topOrder(Req r, String teacher) {
        int max = 0;
        for (Map<String, Object> c : r.store.find("cases", "yongHuId", teacher)) max = Math.max(max, num(c.get("paiXu"), 0));
        return max + 1;
    }

    /** Copies the five case fields from the request; the message of the first missing one, or null. */
    static String caseFields(Req r, Map<String, Object> c) {
        String missing = r.need("anLiBiaoTi", "chengJiTiGao", "jiuDuXueXiao", "xueShengTeDian", "anLiMiaoShu");
        if (missing != null) return "请填写" + missing;
        if (!r.p("chengJiTiGao").trim().matches("-?\\d+(\\.\\d+)?")) return "提高分数须为数字";
        for (String k : new String[]{"anLiBiaoTi", "chengJiTiGao", "jiuDuXueXiao", "xueShengTeDian", "anLiMiaoShu"}) {
            c.put(k, r.p(k).trim());
        }
        return null;
    }

    static Object addCase(Req r) {
        String teacher = r.p("yongHuId");
        if (user(r, teacher) == null) return Req.fail(-4, "用户不存在");
        Map<String, Object> c = Store.row("yongHuId", teacher, "laoShiId", teacher, "jiaZhangYongHuId", r.p("jiaZhangYongHuId", ""),
                "chuangJianShiJian", Req.now());
        String bad = caseFields(r, c);
        if (bad != null) return Req.fail(0, bad);
        synchronized (r.store) {
            c.put("paiXu", topOrder(r, teacher));
            r.store.insert("cases", c);
            c.put("youXiuXueShengId", c.get("id"));
        }
        caseTutoring(r, c);
        return Req.ok("添加成功");
    }

    /** niCheng, fuDaoShiJian, leiJiKeShi of a case, from the teacher's orders with its parent (if any). */
    static void caseTutoring(Req r, Map<String, Object> c) {
        String teacher = s(c.get("yongHuId")), parent = s(c.get("jiaZhangYongHuId"));
        String child = "", first = null;
        double hours = 0;
        if (!parent.isEmpty()) {
            for (Map<String, Object> o : r.store.find("orders", "jiaZhangYongHuId", parent)) {
                if (!teacher.equals(s(o.get("laoShiId")))) continue;
                if (!empty(o.get("haiZiXingMing"))) child = s(o.get("haiZiXingMing"));
                for (Map<String, Object> l : r.store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                    String start = s(l.get("qiShiShiJian"));
                    if (!start.isEmpty() && (first == null || start.compareTo(first) < 0)) first = start;
                    if (num(l.get("shangKeBiaoZhi"), 0) == 1) hours += hoursOf(l);
                }
            }
            if (child.isEmpty()) child = EndpointsB.displayName(user(r, parent));
        }
        c.put("niCheng", child);
        c.put("fuDaoShiJian", first != null ? first : s(c.get("chuangJianShiJian")));
        c.put("leiJiKeShi", hours == Math.floor(hours) ? (Object) (int) hours : (Object) hours);
    }

    // ---- lessons and orders

    static Date parse(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.trim());
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t.trim());
            } catch (Exception e2) {
                return null;
            }
        }
    }

    /** A lesson's length in hours: shiJianChangDu, else end - start. */
    static double hoursOf(Map<String, Object> l) {
        try {
            return Double.parseDouble(s(l.get("shiJianChangDu")));
        } catch (Exception e) {
            Date a = parse(s(l.get("qiShiShiJian"))), b = parse(s(l.get("jieZhiShiJian")));
            return a == null || b == null ? 0 : (b.getTime() - a.getTime()) / 3600000.0;
        }
    }

    /** Order states whose lessons hold their times (not open, closed, cancelled or waiting for confirmation). */
    static boolean holdsTimes(Map<String, Object> o) {
        int st = num(o.get("dingDanZhuangTai"), 0);
        return st != 0 && st != 2 && st != 4 && st != 9;
    }

    /** The first lesson of the teacher's or the parent's other orders that overlaps [a, b), or null. */
    static Map<String, Object> clash(Req r, String teacher, String parent, String skipOrder, Date a, Date b) {
        for (Map<String, Object> o : new ArrayList<>(r.store.all("orders"))) {
            boolean mine = !empty(teacher) && teacher.equals(s(o.get("laoShiId")));
            boolean theirs = !empty(parent) && parent.equals(s(o.get("jiaZhangYongHuId")));
            if (!(mine || theirs) || !holdsTimes(o) || s(o.get("dingDanId")).equals(skipOrder)) continue;
            for (Map<String, Object> l : r.store.find("lessons", "dingDanId", o.get("dingDanId"))) {
                Date la = parse(s(l.get("qiShiShiJian"))), lb = parse(s(l.get("jieZhiShiJian")));
                if (la != null && lb != null && a.before(lb) && la.before(b)) return l;
            }
        }
        return null;
    }

    /** Parses paired start/end lists; an error message, or null with the pairs added to out. */
    static String intervals(List<String> starts, List<String> ends, List<Date[]> out) {
        if (starts.isEmpty() || starts.size() != ends.size()) return "上课时间不完整";
        for (int i = 0; i < starts.size(); i++) {
            Date a = parse(starts.get(i)), b = parse(ends.get(i));
            if (a == null || b == null || !a.before(b)) return "上课时间格式不正确";
            for (Date[] d : out) if (a.before(d[1]) && d[0].before(b)) return Req.time(a) + " 与所选其他时间重叠";
            out.add(new Date[]{a, b});
        }
        return null;
    }

    static Object checkConflict(Req r) {
        List<String> starts = new ArrayList<>(), ends = new ArrayList<>();
        for (int i = 0; r.p("list[" + i + "].qiShiShiJianStr") != null; i++) {
            starts.add(r.p("list[" + i + "].qiShiShiJianStr"));
            ends.add(r.p("list[" + i + "].jieZhiShiJianStr", ""));
        }
        List<Date[]> picks = new ArrayList<>();
        String bad = intervals(starts, ends, picks);
        if (bad != null) return Req.fail(-1, bad);
        for (Date[] d : picks) {
            if (clash(r, r.p("laoShiId"), r.p("yongHuId"), null, d[0], d[1]) != null) {
                return Req.fail(-2, Req.time(d[0]) + " 与已有课程冲突");
            }
        }
        return Req.ok("时间可用");
    }

    static Object adjustLessons(Req r) {
        Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId"));
        if (o == null) return answerItem(Req.fail(-1, "订单不存在"));
        List<String> ids = split(r.p("shangKeShiJianIds"));
        List<Date[]> picks = new ArrayList<>();
        String bad = intervals(split(r.p("qiShiShiJians")), split(r.p("jieZhiShiJians")), picks);
        if (bad != null) return answerItem(Req.fail(-1, bad));
        if (picks.size() < num(o.get("keCi"), 0)) return answerItem(Req.fail(-3, "上课时间少于课次"));
        String orderId = s(o.get("dingDanId"));
        for (Date[] d : picks) {
            if (clash(r, s(o.get("laoShiId")), s(o.get("jiaZhangYongHuId")), orderId, d[0], d[1]) != null) {
                return answerItem(Req.fail(-2, Req.time(d[0]) + " 与已有课程冲突"));
            }
        }
        synchronized (r.store) {
            List<Map<String, Object>> old = r.store.find("lessons", "dingDanId", orderId);
            Set<Object> kept = Collections.newSetFromMap(new IdentityHashMap<>());
            for (int i = 0; i < picks.size(); i++) {
                Map<String, Object> l = null;
                if (i < ids.size()) {
                    for (Map<String, Object> x : old) if (s(x.get("dingDanShangKeShiJianId")).equals(ids.get(i))) l = x;
                }
                double h = (picks.get(i)[1].getTime() - picks.get(i)[0].getTime()) / 3600000.0;
                Map<String, Object> fresh = OrderEndpoints.newLesson(r.store, o, picks.get(i)[0], h);
                if (l == null) {
                    l = fresh;
                } else {
                    for (String k : new String[]{"qiShiShiJian", "jieZhiShiJian", "xingQiJi", "shiJianChangDu", "shiJianDuan",
                            "danCiZongFeiYong"}) {
                        l.put(k, fresh.get(k));
                    }
                    r.store.all("lessons").remove(fresh);
                }
                kept.add(l);
            }
            r.store.all("lessons").removeIf(x -> s(x.get("dingDanId")).equals(orderId) && !kept.contains(x));
        }
        return answerItem(Req.ok("调整成功"));
    }

    /** {code, message} also as list[0] (the caller's helper may hand on either). */
    static Map<String, Object> answerItem(Map<String, Object> m) {
        List<Object> l = new ArrayList<>();
        l.add(Store.row("code", m.get("code"), "message", m.get("message")));
        m.put("list", l);
        return m;
    }

    static boolean known(List<Map<String, Object>> codes, String code) {
        for (Map<String, Object> c : codes) if (s(c.get("code")).equals(code)) return true;
        return false;
    }

    static Object editCourse(Req r) {
        Map<String, Object> c = r.store.one("courses", "shouKeKeChengId", r.p("shouKeKeChengId"));
        if (c == null) return Req.fail(-1, "课程不存在");
        if (!s(c.get("laoShiId")).equals(r.p("laoShiId"))) return Req.fail(-2, "无权修改该课程");
        String stage = r.p("xueDuan", ""), grade = r.p("nianJi", "0"), subject = r.p("xueKe", "");
        Map<String, Object> st = null;
        for (Map<String, Object> x : RefData.stages()) if (s(x.get("code")).equals(stage)) st = x;
        if (st == null) return Req.fail(-1, "学段不正确");
        @SuppressWarnings("unchecked") List<Map<String, Object>> grades = (List<Map<String, Object>>) st.get("nianJiList");
        if (!grade.equals("0") && !known(grades, grade)) return Req.fail(-1, "年级不正确");
        if (!known(RefData.subjects(), subject)) return Req.fail(-1, "学科不正确");
        String[] prices = {"laoShiShangMenKeChou", "xueShengShangMenKeChou", "xieShangDiDianKeChou", "shiPinKeChou"};
        boolean any = false;
        for (String k : prices) {
            String v = r.p(k, "").trim();
            if (v.isEmpty()) continue;
            if (!v.matches("\\d+(\\.\\d+)?")) return Req.fail(-1, "课酬须为数字");
            any = true;
        }
        if (!any) return Req.fail(-1, "请至少填写一种课酬");
        for (Map<String, Object> other : r.store.find("courses", "laoShiId", r.p("laoShiId"))) {
            if (other != c && stage.equals(s(other.get("xueDuan"))) && grade.equals(s(other.get("nianJi")))
                    && subject.equals(s(other.get("xueKe")))) {
                return Req.fail(-3, "已有相同的授课课程");
            }
        }
        c.put("xueDuan", stage);
        c.put("nianJi", grade);
        c.put("xueKe", subject);
        for (String k : prices) c.put(k, r.p(k, "").trim());
        String dflt = r.i("sheWeiMoRenXueKe", 0) == 1 ? "1" : "0";
        if (dflt.equals("1")) {
            for (Map<String, Object> other : r.store.find("courses", "laoShiId", r.p("laoShiId"))) other.put("sheWeiMoRenXueKe", "0");
        }
        c.put("sheWeiMoRenXueKe", dflt);
        return Req.ok("编辑成功");
    }

    /** New (unseen) evaluations of the teacher and the avatar of the latest evaluator. */
    static Object newEvaluations(Req r) {
        if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
        int n = 0;
        String latest = "", avatar = "";
        for (Map<String, Object> e : r.store.find("evaluations", "laoShiId", r.p("yongHuId"))) {
            if (num(e.get("kanGuo"), 0) != 0 || num(e.get("qingKong"), 0) != 0) continue;
            n++;
            String t = s(e.get("chuangJianShiJian"));
            if (t.compareTo(latest) >= 0) {
                latest = t;
                Map<String, Object> who = user(r, s(e.get("pingJiaRenId")));
                avatar = who == null ? "" : s(who.get("touXiangUrl"));
            }
        }
        Map<String, Object> m = Req.ok("ok");
        m.put("pingJiaShu", n);
        m.put("touXiangUrl", avatar);
        return m;
    }

    // ---- class notes

    /** The parent the note's order belongs to ("" if none). */
    static String noteParent(Req r, Map<String, Object> note) {
        Object links = note.get("biJiDingDanList");
        if (links instanceof List && !((List<?>) links).isEmpty() && ((List<?>) links).get(0) instanceof Map) {
            String p = s(((Map<?, ?>) ((List<?>) links).get(0)).get("jiaZhangId"));
            if (!p.isEmpty()) return p;
        }
        Map<String, Object> o = r.store.one("orders", "dingDanId", note.get("dingDanId"));
        return o == null ? "" : s(o.get("jiaZhangYongHuId"));
    }

    /** tianJiaKeTangBiJi (a new draft) or xiuGaiKeTangBiJi (edit: media deletions and additions), via SERVER-A's saveNote. */
    static Object saveNote(Req r, boolean edit) {
        Map<String, Object> note = null;
        if (edit) {
            note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId"));
            if (note == null) return Req.fail(-1, "笔记不存在");
        }
        if (!empty(r.p("keCiId"))) {
            Map<String, Object> l = r.store.one("lessons", "dingDanShangKeShiJianId", r.p("keCiId"));
            if (l == null || !s(l.get("dingDanId")).equals(r.p("dingDanId"))) return Req.fail(-1, "课次不存在");
        }
        synchronized (r.store) {
            Map<String, Object> m = NoteEndpoints.saveNote(r, note, 0);
            if (m.containsKey("code")) return m;
        }
        return Req.ok(edit ? "笔记已修改" : "笔记已保存到草稿箱");
    }

    /** Counts a first interaction of a viewer other than the author as a read (the app counts it too). */
    static void markRead(Store st, Map<String, Object> note, String viewer) {
        synchronized (st) {
            if (s(note.get("yongHuId")).equals(viewer) || NoteEndpoints.readBy(st, note, viewer)) return;
            st.insert("noteReads", Store.row("keTangBiJiId", note.get("keTangBiJiId"), "yongHuId", viewer));
            note.put("yueDuShu", num(note.get("yueDuShu"), 0) + 1);
        }
    }

    /** Like or unlike; answers the new count and the likers (newest first). */
    static Object like(Req r, boolean on) {
        String me = r.p("yongHuId");
        if (user(r, me) == null) return Req.fail(-4, "用户不存在");
        Map<String, Object> note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId"));
        if (note == null) return Req.fail(-1, "笔记不存在");
        String id = s(note.get("keTangBiJiId"));
        List<Map<String, Object>> likes;
        synchronized (r.store) {
            Map<String, Object> mine = null;
            for (Map<String, Object> l : r.store.find("likes", "keTangBiJiId", id)) if (s(l.get("zanYongHuId")).equals(me)) mine = l;
            if (on && mine != null) return Req.fail(-3, "您已赞过");
            if (!on && mine == null) return Req.fail(-3, "您还没有赞过");
            if (on) {
                Map<String, Object> l = r.store.insert("likes", Store.row("keTangBiJiId", id, "zanYongHuId", me,
                        "dianZanShiJian", Req.now(), "kanGuo", s(note.get("yongHuId")).equals(me) ? 1 : 0, "qingKong", 0));
                l.put("ktbjzId", l.get("id"));
                markRead(r.store, note, me);
            } else {
                r.store.all("likes").remove(mine);
            }
            likes = NoteEndpoints.likes(r.store, id);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : likes) {
            Map<String, Object> v = NoteEndpoints.likeView(r.store, l);
            v.put("ktbjzIdd", v.get("ktbjzId"));
            out.add(v);
        }
        Map<String, Object> m = Req.ok(on ? "点赞成功" : "已取消赞");
        m.put("count", String.valueOf(likes.size()));
        m.put("dianZanList", out);
        return m;
    }
}

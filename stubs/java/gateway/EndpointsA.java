// Stand-in for the app's backend server (onehour_gateway): the endpoints of list A (account, app info), the
// helpers the other A files share, and the server's own seed data (parents, open demands, classrooms, an ad).
package gateway;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static gateway.Req.fail;
import static gateway.Req.item;
import static gateway.Req.list;
import static gateway.Req.ok;
import static gateway.Store.row;

final class EndpointsA {
    private EndpointsA() {
    }

    static void register(Gateway g) {
        seed(g);
        account(g);
        info(g);
        ProfileEndpoints.register(g);
        OrderEndpoints.register(g);
        NoteEndpoints.register(g);
        SocialEndpoints.register(g);
    }

    // ---- shared helpers ----

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int n(Object o) {
        try {
            return (int) Double.parseDouble(s(o));
        } catch (Exception e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        try {
            return Double.parseDouble(s(o));
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> user(Store st, String id) {
        return id == null ? null : st.one("users", "yongHuId", id);
    }

    /** The name others see: the real name when the user shows it, else the nickname (then the other one, then the phone). */
    static String shownName(Map<String, Object> u) {
        if (u == null) return "";
        String real = s(u.get("zhenShiXingMing")), nick = s(u.get("niCheng"));
        if (!real.isEmpty() && (nick.isEmpty() || "1".equals(s(u.get("xianShiZhenShiXingMing"))))) return real;
        if (!nick.isEmpty()) return nick;
        return s(u.get("shouJiHaoMa"));
    }

    /** A copy of the given keys of row ("" for absent ones). */
    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = row();
        for (String k : keys) m.put(k, row == null || row.get(k) == null ? "" : row.get(k));
        return m;
    }

    /** Rows sorted newest first by the given time key (yyyy-MM-dd HH:mm:ss strings sort as text). */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out); // rows of the same second: the one stored last comes first
        out.sort((a, b) -> s(b.get(key)).compareTo(s(a.get(key))));
        return out;
    }

    /** Time string of today + days at hour:minute. */
    static String at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return Req.time(c.getTime());
    }

    static Map<String, Object> noUser() {
        return fail(-4, "用户不存在");
    }

    // ---- seed data: the server's own ----

    static final String[][] PARENTS = {{"13900000001", "王芳", "王小明", "1"}, {"13900000002", "李强", "李小红", "0"}};

    private static void seed(Gateway g) {
        Store st = g.store;
        for (String[] p : PARENTS) {
            Map<String, Object> u = st.insert("users", row("shouJiHaoMa", p[0], "dianHua", p[0], "miMa", "",
                    "leiXing", "1", "niCheng", p[1], "zhenShiXingMing", p[1], "xingBie", "0", "touXiangUrl", "",
                    "yunXuBeiTuiJianBiaoZhi", "1"));
            u.put("yongHuId", u.get("id"));
            u.put("yongHuBianHao", "P000" + u.get("id"));
        }
        Map<String, Object> admin = st.insert("users", row("shouJiHaoMa", "13900000009", "dianHua", "13900000009",
                "miMa", "", "leiXing", "3", "niCheng", "课堂管理员", "zhenShiXingMing", "赵敏", "touXiangUrl", ""));
        admin.put("yongHuId", admin.get("id"));
        byte[] blue = Req.solidPng(0x3F7FBF), green = Req.solidPng(0x4CAF50);
        st.files.put("ad1.png", blue);
        st.files.put("room1.png", green);
        st.insert("ads", row("guangGaoId", "1", "guangGaoYuanTu", g.fileUrl("ad1.png"), "daTuPianUrl", g.fileUrl("ad1.png"),
                "guangGaoMuBiaoId", "", "guangGaoLianJieDiZhi", "", "url", "", "biaoTi", "暑期课程推荐",
                "guangGaoJiShu", 0, "xuanTingShiJian", 5, "duanLeiXing", "2"));
        st.insert("versions", row("duanLeiXing", "2", "versionCode", 1, "zuiXinAppDiZhi", ""));
        st.insert("versions", row("duanLeiXing", "4", "versionCode", 1, "zuiXinAppDiZhi", ""));
        String[][] rooms = {{"阳光教室", "KT1001", "杭州市西湖区文三路100号", "120.1300", "30.2800", "60"},
                {"启航课堂", "KT1002", "杭州市滨江区江南大道200号", "120.2100", "30.2100", "80"}};
        for (String[] k : rooms) {
            Map<String, Object> room = st.insert("classrooms", row("keTangMingCheng", k[0], "changDiMing", k[0],
                    "keTangBianMa", k[1], "keTangDiZhi", k[2], "diZhi", k[2], "jingDu", k[3], "weiDu", k[4],
                    "jiaGe", k[5], "dianHua", "0571-88000000", "jiaoShiShuLiang", "3", "mianJi", "80", "xueWeiShu", "20",
                    "kaiShiYingYeShiJian", "8", "jieShuYingYeShiJian", "22", "shiFouYouDianNao", "1",
                    "keTangGuanLiYuanId", admin.get("id"), "fuZeRenXingMing", "赵敏", "fuZeRenDianHua", "13900000009",
                    "touXiangUrl", g.fileUrl("room1.png"), "beiJingTuUrl", g.fileUrl("room1.png")));
            room.put("keTangId", room.get("id"));
            Map<String, Object> parent = st.one("users", "shouJiHaoMa", PARENTS[0][0]);
            st.insert("classroomEvaluations", row("keTangId", room.get("id"), "pingJiaId", st.nextId("classroomEvaluations"),
                    "pingJiaLeiXing", 1, "neiRong", "环境安静，设施齐全。", "chuangJianShiJian", at(-7, 20, 0), "zongKeShiShu", "10",
                    "keTangMing", k[0], "pingJiaRenXingMing", parent.get("zhenShiXingMing"), "pingJiaRenNiCheng", parent.get("niCheng"),
                    "pingJiaRenTouXingUrl", "", "fuWuTaiDuPingJia", 4.5, "xiangYingSuDuPingJia", 4.5, "miaoShuXiangFuPingJia", 4.5,
                    "keTangPingJiaHuiFuList", new ArrayList<>()));
        }
        // Open demands from the seeded parents that any teacher may grab.
        OrderEndpoints.newOrder(st, null, st.one("users", "shouJiHaoMa", PARENTS[0][0]), 0, 0, "2", "8", "2", 0, 4, 1);
        OrderEndpoints.newOrder(st, null, st.one("users", "shouJiHaoMa", PARENTS[1][0]), 0, 0, "3", "10", "4", 1, 2, 2);
    }

    /** Orders that the seeded parents placed with this teacher, made once at the teacher's first log-in. */
    static void seedTeacher(Store st, Map<String, Object> teacher) {
        if (teacher.get("seeded") != null) return;
        teacher.put("seeded", "1");
        Map<String, Object> p1 = st.one("users", "shouJiHaoMa", PARENTS[0][0]);
        Map<String, Object> p2 = st.one("users", "shouJiHaoMa", PARENTS[1][0]);
        String tid = s(teacher.get("yongHuId"));
        OrderEndpoints.newOrder(st, tid, p1, 1, 4, "2", "7", "2", 0, 3, 3);
        Map<String, Object> taught = OrderEndpoints.newOrder(st, tid, p2, 1, 13, "2", "9", "1", 1, 2, -1);
        for (Map<String, Object> l : st.find("lessons", "dingDanId", taught.get("dingDanId"))) {
            if (s(l.get("qiShiShiJian")).compareTo(Req.now()) < 0) {
                l.put("shangKeBiaoZhi", 1);
                l.put("keCiZhuangTai", 3);
            }
        }
        Map<String, Object> done = OrderEndpoints.newOrder(st, tid, p2, 1, 7, "2", "9", "4", 0, 2, -20);
        for (Map<String, Object> l : st.find("lessons", "dingDanId", done.get("dingDanId"))) {
            l.put("shangKeBiaoZhi", 1);
            l.put("keCiZhuangTai", 3);
        }
        NoteEndpoints.newEvaluation(st, done, p2, 1, "老师讲得很清楚，孩子进步明显。");
        st.insert("erpStudents", row("yongHuId", tid, "studentId", "S" + tid, "studentName", PARENTS[1][2], "schoolId", "J1",
                "schoolName", "阳光教育", "balance", "961.00", "guardAccount", PARENTS[1][0], "corpCode", "C01",
                "corpPhoneNum", "0571-88000000"));
    }

    // ---- 1. account, login, settings ----

    static Map<String, Object> loginAnswer(Store st, Map<String, Object> u, Req r) {
        if (r.p("jingDu") != null) u.put("jingDu", r.p("jingDu"));
        if (r.p("weiDu") != null) u.put("weiDu", r.p("weiDu"));
        if (u.get("yongHuBianHao") == null) u.put("yongHuBianHao", "T" + (10000 + n(u.get("yongHuId"))));
        seedTeacher(st, u);
        Map<String, Object> me = pick(u, "yongHuId", "yongHuBianHao", "dianZiYouXiang", "dianHua", "niCheng",
                "touXiangUrl", "jiFen");
        me.put("dianHua", s(u.get("shouJiHaoMa")));
        me.put("zhenShiXingMin", s(u.get("zhenShiXingMing")));
        if (s(me.get("jiFen")).isEmpty()) me.put("jiFen", "0");
        List<Object> l = new ArrayList<>();
        l.add(me);
        Map<String, Object> m = ok("登录成功");
        m.put("list", l);
        return RefData.addDictionaries(m);
    }

    private static void account(Gateway g) {
        g.route("dengLu", r -> {
            String phone = r.p("yongHuMin", ""), pw = r.p("miMa", "");
            Map<String, Object> u = r.store.one("users", "shouJiHaoMa", phone);
            if (u == null || phone.isEmpty()) return fail(-2, "用户不存在");
            if (!pw.equals(s(u.get("miMa")))) return fail(-3, "密码错误");
            return loginAnswer(r.store, u, r);
        });
        g.route("diSanFangDengLu", r -> {
            String id = r.p("yingSheId", "");
            String key = "2".equals(r.p("sheJiaoLeiXing")) ? "qqId" : "weiXinId";
            Map<String, Object> u = id.isEmpty() ? null : r.store.one("users", key, id);
            if (u == null) return fail(-2, "该账号未绑定");
            return loginAnswer(r.store, u, r);
        });
        g.route("bangDingDiSanFang", r -> {
            Map<String, Object> u = user(r.store, r.p("yongHuId"));
            if (u == null) return noUser();
            String id = r.p("yingSheId", "");
            if (id.isEmpty()) return fail(0, "缺少第三方账号");
            boolean qq = "2".equals(r.p("diSanFangLeiXing"));
            Map<String, Object> other = r.store.one("users", qq ? "qqId" : "weiXinId", id);
            if (other != null && other != u) return fail(-5, "该第三方账号已绑定其他用户");
            u.put(qq ? "qqId" : "weiXinId", id);
            u.put(qq ? "qqBangDing" : "weiXingBangDing", 1);
            return ok("绑定成功");
        });
        g.route("huoQuYongHuBangDingZhuangTai", r -> {
            Map<String, Object> u = user(r.store, r.p("yongHuId"));
            if (u == null) return noUser();
            return item(row("qqBangDing", n(u.get("qqBangDing")), "weiXingBangDing", n(u.get("weiXingBangDing"))));
        });
        g.route("gengGaiShouJiHaoMaHuoQuYanZhengMa", r -> {
            String phone = r.p("shouJiHaoMa", "");
            if (!phone.matches("1\\d{10}")) return fail(-2, "手机号码格式不正确");
            if (r.store.one("users", "shouJiHaoMa", phone) != null) return fail(-5, "该手机号已被使用");
            return r.sendSms(phone);
        });
        g.route("gengGaiShouJiHaoMaHuoQuTuPianYanZhengMa", r -> r.captcha());
        g.route("gengGaiShouJiHaoMa", r -> {
            Map<String, Object> u = r.store.one("users", "shouJiHaoMa", r.p("shouJiHaoMa", ""));
            if (u == null) return noUser();
            if (!r.p("miMa", "").equals(s(u.get("miMa")))) return fail(-3, "密码错误");
            String np = r.p("xinShouJiHaoMa", "");
            if (!np.matches("1\\d{10}")) return fail(-2, "手机号码格式不正确");
            if (r.store.one("users", "shouJiHaoMa", np) != null) return fail(-5, "该手机号已被使用");
            String code = r.store.smsCodes.get(np);
            if (code == null || !code.equals(r.p("yanZhengMa"))) return fail(-6, "验证码错误");
            r.store.smsCodes.remove(np);
            u.put("shouJiHaoMa", np);
            u.put("dianHua", np);
            return ok("修改成功");
        });
        g.route("heDuiZhiFuMiMa", r -> {
            if (user(r.store, r.p("yongHuId")) == null) return noUser();
            Map<String, Object> w = r.store.one("wallets", "yongHuId", r.p("yongHuId"));
            if (w == null || s(w.get("zhiFuMiMa")).isEmpty()) return fail(-2, "尚未设置支付密码");
            if (!s(w.get("zhiFuMiMa")).equals(r.p("zhiFuMiMa"))) return fail(-3, "支付密码错误");
            return ok("验证成功");
        });
        g.route("mianDaRaoShiJianSheZhi", EndpointsA::quietTimes);
        g.route("huoQuYingSiSheZhi", r -> {
            Map<String, Object> u = user(r.store, r.p("laoShiId"));
            if (u == null) return noUser();
            Map<String, Object> m = pick(u, "xianShiZhenShiXingMing", "yunXuXiaDan", "xingQi", "shangWuShiDuanQiDian",
                    "shangWuShiDuanZhongDian", "xiaWuShiDuanQiDian", "xiaWuShiDuanZhongDian", "wanShangShiDuanQiDian",
                    "wanShangShiDuanZhongDian");
            if (s(m.get("xianShiZhenShiXingMing")).isEmpty()) m.put("xianShiZhenShiXingMing", "1");
            if (s(m.get("yunXuXiaDan")).isEmpty()) m.put("yunXuXiaDan", "0");
            for (Map.Entry<String, Object> e : m.entrySet()) e.setValue(s(e.getValue()));
            return item(m);
        });
    }

    static final String[] QUIET_KEYS = {"shangWuShiDuanQiDian", "shangWuShiDuanZhongDian", "xiaWuShiDuanQiDian",
            "xiaWuShiDuanZhongDian", "wanShangShiDuanQiDian", "wanShangShiDuanZhongDian"};

    /** "H:mm" as minutes of the day, -1 if it isn't a time. */
    static int minutes(String t) {
        String[] p = t.trim().split(":");
        try {
            return p.length < 2 ? -1 : Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** mianDaRaoShiJianSheZhi: the teacher's do-not-disturb weekdays and time windows, read by huoQuYingSiSheZhi. */
    private static Map<String, Object> quietTimes(Req r) {
        Map<String, Object> u = user(r.store, r.p("laoShiId"));
        if (u == null) return noUser();
        for (int k = 0; k < QUIET_KEYS.length; k += 2) {
            String from = r.p(QUIET_KEYS[k], ""), to = r.p(QUIET_KEYS[k + 1], "");
            if (minutes(from) >= 0 && minutes(to) >= 0 && minutes(from) > minutes(to)) return fail(-2, "开始时间不能晚于结束时间");
        }
        u.put("xingQi", r.p("xingQi", ""));
        for (String k : QUIET_KEYS) u.put(k, r.p(k, ""));
        return ok("保存成功");
    }

    // ---- 2. app info, ads, agreements, dictionaries ----

    private static void info(Gateway g) {
        g.route("banBenGenXingXingXi", r -> {
            Map<String, Object> v = r.store.one("versions", "duanLeiXing", r.p("duanLeiXing", "2"));
            int latest = v == null ? 0 : n(v.get("versionCode"));
            String url = v == null ? "" : s(v.get("zuiXinAppDiZhi"));
            if (r.i("version", 0) < latest) {
                Map<String, Object> m = ok("有新版本");
                m.put("status", "0");
                m.put("zuiXinAppDiZhi", url);
                return m;
            }
            Map<String, Object> m = ok("已是最新版本");
            m.put("status", "1");
            m.put("zuiXinAppDiZhi", "");
            return m;
        });
        g.route("huoQuYongHuGuangGao", r -> {
            List<Map<String, Object>> ads = r.store.find("ads", "duanLeiXing", r.p("duanLeiXing", "2"));
            if (ads.isEmpty()) {
                Map<String, Object> m = list(new ArrayList<>());
                m.put("beans", new ArrayList<>());
                return m;
            }
            Map<String, Object> ad = new java.util.LinkedHashMap<>(ads.get(ads.size() - 1));
            ad.remove("id");
            ad.remove("duanLeiXing");
            Map<String, Object> m = item(ad);
            m.put("beans", m.get("list"));
            return m;
        });
        g.route("guangGaoJiShu", r -> {
            Map<String, Object> ad = r.store.one("ads", "guangGaoId", r.p("guangGaoId", ""));
            if (ad == null) return fail(0, "广告不存在");
            ad.put("guangGaoJiShu", n(ad.get("guangGaoJiShu")) + 1);
            return ok("");
        });
        g.route("guanYuWoMen", r -> list(one(row("biaoTi", "关于我们", "neiRong", ABOUT))));
        g.route("guanYuWoMenHtml", r -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>关于我们</title></head>"
                + "<body><h3>关于我们</h3><p>" + ABOUT + "</p><p><button id=\"weiXin2\">微信分享</button> "
                + "<button id=\"qqZone2\">QQ空间分享</button></p></body></html>");
        g.route("huoQuYongHuXieYi", r -> {
            boolean teacher = !"1".equals(r.p("yongHuLeiXing"));
            return list(one(row("biaoTi", teacher ? "教师用户协议" : "家长用户协议", "neiRong", teacher
                    ? "1. 教师注册时须如实填写个人资料。\n2. 教师应按约定时间和地点授课。\n3. 课酬在家长确认授课后结算到钱包。"
                    : "1. 家长注册时须如实填写个人资料。\n2. 家长应按约定支付课时费用。")));
        });
        g.route("huoQuPinKeXieYiXiangQing", r -> list(one(row("biaoTi", "拼课协议", "neiRong",
                "1. 拼课由多名学生共同上课，费用按人分摊。\n2. 开课前人数不足时，拼课自动取消并退款。"))));
        g.route("huoQuSheng", r -> list(RefData.provinces()));
        g.route("huoQuRenZhengShouCe", r -> list(one(row("biaoTi", "认证手册", "neiRong", "1. 身份认证：上传本人身份证件照片，"
                + "填写姓名与证件号码。\n2. 教师资格认证：上传教师资格证照片。\n3. 学历认证：上传最高学历证书照片。\n"
                + "4. 专业资质认证：上传专业资质证书照片。\n以上资料提交后进入审核，审核通过后在个人主页显示认证标识。"))));
        g.route("huoQuZhiShiDianLieBiao", r -> list(RefData.knowledge(r.p("xueDuan", ""), r.p("xueKe", ""))));
    }

    static final String ABOUT = "我们是一个连接家长与老师的一对一家教平台：家长发布需求，老师接单授课，课后记录课堂笔记与跟踪。";

    static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }
}

// Part of a stand-in for the app's backend server (onehour_gateway): list B's account endpoints (registration,
// login password, bindings, privacy, profile, avatar, certificates, album, experiences, feedback).
package gateway;

import static gateway.EndpointsB.empty;
import static gateway.EndpointsB.s;
import static gateway.EndpointsB.user;
import static gateway.EndpointsB.userByPhone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BAccount {
    private BAccount() {
    }

    static void register(Gateway g) {
        g.route("shouJiZhuCeHuoQuYanZhengMa", BAccount::registerSms);
        g.route("shouJiZhuCeHuoQuTuPianYanZhengMa", r -> r.captcha());
        g.route("shouJiZhuCe", BAccount::registerUser);
        g.route("zhaoHuiMiMaHuoQuShouJiYanZhengMa", BAccount::resetSms);
        g.route("zhaoHuiMiMaHuoQuShouJiTuPianYanZhengMa", r -> r.captcha());
        g.route("zhaoHuiMiMaChongZhiMiMa", BAccount::resetPassword);
        g.route("yongHuXiuGaiMiMa", BAccount::changePassword);
        g.route("tuiChuDengLu", r -> {
            Map<String, Object> u = user(r, r.p("yongHuId"));
            if (u == null) return Req.fail(-4, "用户不存在");
            u.put("dengChuShiJian", Req.now());
            return Req.ok("已退出登录");
        });
        g.route("weiXingZhangHaoBangDing", r -> flag(r, "yongHuId", "weiXingBangDing"));
        g.route("qqZhangHaoBangDing", r -> flag(r, "yongHuId", "qqBangDing"));
        g.route("xianShiZhenShiXingMingSheZhi", r -> flag(r, "laoShiId", "xianShiZhenShiXingMing"));
        g.route("yunXuXiaDanSheZhi", r -> flag(r, "laoShiId", "yunXuXiaDan"));
        g.route("xiuGaiLaoShiJiBenXingXi", BAccount::editProfile);
        g.route("laoShiZiWoMiaoShu", r -> {
            Map<String, Object> u = user(r, r.p("laoShiId"));
            if (u == null) return Req.fail(-4, "老师不存在");
            if (r.p("ziWoMiaoShu") == null) return Req.fail(0, "缺少参数ziWoMiaoShu");
            u.put("ziWoMiaoShu", r.p("ziWoMiaoShu"));
            return Req.ok("保存成功");
        });
        g.route("shangChuanLaoShiTouXiang", BAccount::uploadAvatar);
        g.route("yiJianFanKui", r -> {
            if (user(r, r.p("yongHuId")) == null) return Req.fail(-4, "用户不存在");
            if (empty(r.p("fanKuiNeiRong"))) return Req.fail(0, "请输入反馈内容");
            r.store.insert("feedback", Store.row("yongHuId", r.p("yongHuId"), "fanKuiNeiRong", r.p("fanKuiNeiRong"),
                    "fanKuiLaiYuan", r.p("fanKuiLaiYuan", ""), "chuangJianShiJian", Req.now()));
            return Req.ok("感谢您的反馈");
        });
        g.route("shangChuangLaoShiShenFenZheng", BAccount::uploadIdCard);
        g.route("shangChuangLaoShiJiaoShiZheng", r -> certificate(r, "jiaoShiZhengZhengMian", "jiaoShiZhengUrl", "jiaoShiZhengRenZhengZhuangTai"));
        g.route("shangChuangLaoShiXueLiZheng", r -> certificate(r, "xueLiZhengZhengMian", "xueLiZhengUrl", "xueLiZhengRenZhengZhuangTai"));
        g.route("shangChuangLaoShiZhuanYeZiZhiZheng", r -> certificate(r, "zhuanYeZiZhiZhengZhengMian", "zhuanYeZiZhiZhengURl", "zhuanYeZiZhiRenZhengZhuangTai"));
        g.route("shangChuanLaoShiXiangCeTuPian", BAccount::uploadPhoto);
        g.route("shanChuLaoShiXiangCeTuPian", r -> {
            if (empty(r.p("tuPianId"))) return Req.fail(0, "缺少参数tuPianId");
            return r.store.delete("photos", "tuPianId", r.p("tuPianId")) ? Req.ok("删除成功") : Req.fail(-1, "图片不存在");
        });
        g.route("shanChuLaoShiGuoWangJingLi", r -> {
            Map<String, Object> e = r.store.one("experiences", "guoWangJingLiId", r.p("guoWangJingLiId"));
            if (e == null) return Req.fail(-1, "经历不存在");
            if (!empty(r.p("laoShiId")) && !r.p("laoShiId").equals(s(e.get("laoShiId")))) return Req.fail(-2, "无权删除");
            r.store.all("experiences").remove(e);
            return Req.ok("删除成功");
        });
    }

    static boolean phoneOk(String phone) {
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    /** Registration SMS: -5 when the phone is taken (unless zhuCeBiaoZhi=0 re-binds it), -10 for the captcha. */
    static Object registerSms(Req r) {
        String phone = r.p("shouJiHaoMa", "").trim();
        if (!phoneOk(phone)) return Req.fail(-1, "手机号码格式不正确");
        boolean rebind = "0".equals(r.p("zhuCeBiaoZhi"));
        Map<String, Object> u = userByPhone(r, phone);
        if (u != null && !rebind) return Req.fail(-5, "该手机号码已注册");
        Map<String, Object> sent = r.sendSms(phone);
        if (EndpointsB.num(sent.get("code"), 0) == 1) {
            r.store.delete("smsPurposes", "shouJiHaoMa", phone);
            r.store.insert("smsPurposes", Store.row("shouJiHaoMa", phone, "yongTu", u != null ? "bangDing" : "zhuCe"));
        }
        return sent;
    }

    /** Checks the SMS code sent to the phone; null when it matches (the code is then used up). */
    static Map<String, Object> checkSms(Req r, String phone) {
        String made = r.store.smsCodes.get(phone);
        if (made == null || !made.equals(r.p("yanZhengMa", "").trim())) return Req.fail(-2, "验证码错误");
        r.store.smsCodes.remove(phone);
        return null;
    }

    static Object registerUser(Req r) {
        String missing = r.need("shouJiHaoMa", "yanZhengMa", "miMa");
        if (missing != null) return Req.fail(0, "缺少参数" + missing);
        String phone = r.p("shouJiHaoMa").trim();
        Map<String, Object> old = userByPhone(r, phone);
        Map<String, Object> purpose = r.store.one("smsPurposes", "shouJiHaoMa", phone);
        if (old != null && !(purpose != null && "bangDing".equals(purpose.get("yongTu")) && !empty(r.p("yingSheId")))) {
            return Req.fail(-5, "该手机号码已注册");
        }
        Map<String, Object> bad = checkSms(r, phone);
        if (bad != null) return bad;
        r.store.delete("smsPurposes", "shouJiHaoMa", phone);
        Map<String, Object> u = old;
        if (u == null) {
            synchronized (r.store) {
                u = r.store.insert("users", Store.row());
                String id = s(u.get("id"));
                u.put("yongHuId", id);
                u.put("shouJiHaoMa", phone);
                u.put("dianHua", phone);
                u.put("leiXing", r.p("leiXing", "2"));
                u.put("niCheng", r.p("niCheng", "用户" + phone.substring(phone.length() - 4)));
                u.put("zhenShiXingMing", "");
                u.put("xingBie", r.p("xingBie", ""));
                u.put("touXiangUrl", r.p("touXiang", ""));
                u.put("dianZiYouXiang", "");
                u.put("jiFen", "0");
                u.put("quDaoId", r.p("quDaoId", ""));
                u.put("xianShiZhenShiXingMing", "1");
                u.put("yunXuXiaDan", "0");
                u.put("yunXuBeiTuiJianBiaoZhi", 1);
                u.put("hongBao", 1);
                u.put("hongBaoShu", 5);
                u.put("weiXingBangDing", 0);
                u.put("qqBangDing", 0);
                u.put("chuangJianShiJian", Req.now());
            }
            EndpointsB.wallet(r.store, s(u.get("yongHuId")));
        }
        u.put("miMa", r.p("miMa"));
        if (!empty(r.p("yingSheId"))) {
            boolean qq = "2".equals(r.p("diSanFangLeiXing"));
            u.put(qq ? "qqId" : "weiXinId", r.p("yingSheId"));
            u.put(qq ? "qqBangDing" : "weiXingBangDing", 1);
        }
        return Req.ok(old == null ? "注册成功" : "密码已重置并绑定成功");
    }

    static Object resetSms(Req r) {
        String phone = r.p("shouJiHaoMa", "").trim();
        if (!phoneOk(phone)) return Req.fail(-1, "手机号码格式不正确");
        if (userByPhone(r, phone) == null) return Req.fail(-4, "该手机号码未注册");
        return r.sendSms(phone);
    }

    static Object resetPassword(Req r) {
        String missing = r.need("shouJiHaoMa", "yanZhengMa", "xinMiMa");
        if (missing != null) return Req.fail(0, "缺少参数" + missing);
        Map<String, Object> u = userByPhone(r, r.p("shouJiHaoMa"));
        if (u == null) return Req.fail(-4, "该手机号码未注册");
        Map<String, Object> bad = checkSms(r, r.p("shouJiHaoMa").trim());
        if (bad != null) return bad;
        u.put("miMa", r.p("xinMiMa"));
        return Req.ok("密码重置成功");
    }

    static Object changePassword(Req r) {
        Map<String, Object> u = user(r, r.p("yongHuId"));
        if (u == null) return Req.fail(-4, "用户不存在");
        if (!s(u.get("miMa")).equals(r.p("jiuMiMa", ""))) return Req.fail(-2, "原密码错误");
        if (empty(r.p("xinMiMa"))) return Req.fail(0, "请输入新密码");
        u.put("miMa", r.p("xinMiMa"));
        return Req.ok("密码修改成功");
    }

    /** Stores the int sheZhi on the user under field (as "0"/"1"), exactly as sent. */
    static Object flag(Req r, String idParam, String field) {
        Map<String, Object> u = user(r, r.p(idParam));
        if (u == null) return Req.fail(-4, "用户不存在");
        if (empty(r.p("sheZhi"))) return Req.fail(0, "缺少参数sheZhi");
        u.put(field, field.endsWith("BangDing") ? (Object) r.i("sheZhi", 0) : String.valueOf(r.i("sheZhi", 0)));
        return Req.ok("设置成功");
    }

    static Object editProfile(Req r) {
        Map<String, Object> u = user(r, r.p("laoShiId"));
        if (u == null) return Req.fail(-4, "老师不存在");
        String sex = r.p("xingBie", "");
        if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) return Req.fail(-1, "性别不正确");
        String years = r.p("jiaoLing", "");
        if (!years.isEmpty() && !years.matches("\\d{1,2}")) return Req.fail(-1, "教龄不正确");
        for (String k : new String[]{"zhenShiXingMing", "niCheng", "xingBie", "xueLi", "yuanXiao", "zhuanYe", "jiaoLing"}) {
            if (r.p(k) != null) u.put(k, r.p(k));
        }
        return Req.ok("修改成功");
    }

    static Object uploadAvatar(Req r) {
        Map<String, Object> u = user(r, r.p("laoShiId"));
        if (u == null) return Req.fail(-4, "老师不存在");
        Upload f = r.files.get("touXiang");
        if (f == null || f.data.length == 0) return Req.fail(0, "请选择头像图片");
        String url = r.url(f);
        u.put("touXiangUrl", url);
        Map<String, Object> m = Req.ok("头像上传成功");
        List<Object> list = new ArrayList<>();
        list.add(Store.row("touXiang", url));
        m.put("list", list);
        return m;
    }

    /** Checks a mainland ID-card number: 17 digits and the ISO 7064 check character. */
    static boolean idCardOk(String no) {
        if (no == null || !no.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    static Object uploadIdCard(Req r) {
        Map<String, Object> u = user(r, r.p("laoShiId"));
        if (u == null) return Req.fail(-4, "老师不存在");
        int type = r.i("zhengJianLeiXing", 0);
        String no = r.p("shenFenZhengHaoMa", "").trim();
        if (type == 0 ? !idCardOk(no) : !no.matches("[A-Za-z0-9]{5,20}")) return Req.fail(-3, "证件号码错误");
        if (empty(r.p("xingMing"))) return Req.fail(0, "请输入姓名");
        Upload f = r.files.get("shenFenZhengZhengMian");
        if (f == null && empty(u.get("shenFenZhengUrl"))) return Req.fail(0, "请上传证件照片");
        if (f != null) u.put("shenFenZhengUrl", r.url(f));
        u.put("shenFenZhengLeiXing", String.valueOf(type));
        u.put("shenFenZhengXingMing", r.p("xingMing"));
        u.put("shenFenZhengHaoMa", no);
        u.put("shenFenZhengRenZhengZhuangTai", "1");
        return Req.ok("上传成功，等待审核");
    }

    /** Keeps the certificate image of a teacher and puts the certificate under review ("1"). */
    static Object certificate(Req r, String fileField, String urlKey, String stateKey) {
        Map<String, Object> u = user(r, r.p("laoShiId"));
        if (u == null) return Req.fail(-4, "老师不存在");
        Upload f = r.files.get(fileField);
        if (f == null || f.data.length == 0) return Req.fail(0, "请上传证件照片");
        u.put(urlKey, r.url(f));
        u.put(stateKey, "1");
        return Req.ok("上传成功，等待审核");
    }

    static Object uploadPhoto(Req r) {
        if (user(r, r.p("laoShiId")) == null) return Req.fail(-4, "老师不存在");
        Upload f = r.files.get("tuPian");
        if (f == null || f.data.length == 0) return Req.fail(0, "请选择图片");
        String url = r.url(f);
        synchronized (r.store) {
            Map<String, Object> p = r.store.insert("photos", Store.row("laoShiId", r.p("laoShiId"), "laoShiTuPianUrl", url,
                    "tuPianUrl", url, "chuangJianShiJian", Req.now()));
            p.put("tuPianId", p.get("id"));
        }
        return Req.ok("上传成功");
    }
}

// Stand-in for the app's backend server (onehour_gateway): list A's class notes, the notes circle, likes,
// and the evaluations of the teacher with the teacher's replies.
package gateway;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static gateway.EndpointsA.dbl;
import static gateway.EndpointsA.n;
import static gateway.EndpointsA.newestFirst;
import static gateway.EndpointsA.noUser;
import static gateway.EndpointsA.pick;
import static gateway.EndpointsA.s;
import static gateway.EndpointsA.user;
import static gateway.Req.fail;
import static gateway.Req.item;
import static gateway.Req.list;
import static gateway.Req.ok;
import static gateway.Store.row;

final class NoteEndpoints {
    private NoteEndpoints() {
    }

    // ---- notes ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> media(Map<String, Object> note, String key) {
        Object l = note.get(key);
        if (!(l instanceof List)) note.put(key, l = new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) l;
    }

    /**
     * Writes a note from the request (yongHuId, dingDanId, keCiId, biaoTi, zhiShiDianId, zhiShiDianMingCheng,
     * shouKeHuanJie, biJiNeiRong, files images[i] / voices[0], deleteImageIds, deleteVoiceIds): a new one when note
     * is null, else that one. faBu 1 publishes it, 0 keeps it a draft. Returns the note, or a fail envelope.
     */
    static Map<String, Object> saveNote(Req r, Map<String, Object> note, int faBu) {
        Map<String, Object> o = r.store.one("orders", "dingDanId", r.p("dingDanId", ""));
        if (user(r.store, r.p("yongHuId")) == null) return noUser();
        if (o == null) return fail(-2, "订单不存在");
        if (r.need("biaoTi") != null) return fail(0, "请输入标题");
        String now = Req.now();
        if (note == null) {
            note = r.store.insert("notes", row("yongHuId", r.p("yongHuId"), "chuangJianShiJian", now, "yueDuShu", 0,
                    "qiuTuiJianShu", 0, "leiXing", 0));
            note.put("keTangBiJiId", note.get("id"));
            Map<String, Object> link = row("keTangBiJiDingDanId", r.store.nextId("noteOrders"), "dingDanId", o.get("dingDanId"),
                    "jiaZhangId", s(o.get("jiaZhangYongHuId")), "haiZiId", s(o.get("haiZiId")), "haiZiXingMing", s(o.get("haiZiXingMing")));
            media(note, "biJiDingDanList").add(link);
        } else if (!s(note.get("yongHuId")).equals(r.p("yongHuId"))) {
            return fail(-3, "只能修改自己的笔记");
        }
        String id = s(note.get("keTangBiJiId"));
        note.put("dingDanId", o.get("dingDanId"));
        note.put("keCiId", r.p("keCiId", ""));
        note.put("biaoTi", r.p("biaoTi"));
        note.put("zhiShiDianIds", r.p("zhiShiDianId", ""));
        note.put("zhiShiDianMingChengs", r.p("zhiShiDianMingCheng", ""));
        note.put("shouKeHuanJie", r.p("shouKeHuanJie", ""));
        note.put("biJiNeiRong", r.p("biJiNeiRong", ""));
        note.put("xueDuan", s(o.get("xueDuan")));
        note.put("nianJi", s(o.get("nianJi")));
        note.put("xueKe", s(o.get("xueKe")));
        note.put("gengXinShiJian", now);
        java.util.Set<String> gone = new java.util.HashSet<>();
        for (String x : (r.p("deleteImageIds", "") + "," + r.p("deleteVoiceIds", "")).split(",")) gone.add(x.trim());
        media(note, "imgList").removeIf(m -> gone.contains(s(m.get("imgId"))));
        media(note, "voiceList").removeIf(m -> gone.contains(s(m.get("voiceId"))));
        for (Upload u : r.uploads("images")) {
            media(note, "imgList").add(row("imgId", r.store.nextId("noteMedia"), "keTangBiJiId", id, "leiXing", 0, "url", r.url(u)));
        }
        for (Upload u : r.uploads("voices")) {
            media(note, "voiceList").add(row("voiceId", r.store.nextId("noteMedia"), "keTangBiJiId", id, "leiXing", 1, "url", r.url(u)));
        }
        if (faBu == 1 && n(note.get("faBuBiaoZhi")) != 1) note.put("faBuShiJian", now);
        if (note.get("faBuShiJian") == null) note.put("faBuShiJian", "");
        note.put("faBuBiaoZhi", Math.max(faBu, n(note.get("faBuBiaoZhi"))));
        return note;
    }

    static List<Map<String, Object>> likes(Store st, Object noteId) {
        return newestFirst(st.find("likes", "keTangBiJiId", noteId), "dianZanShiJian");
    }

    static Map<String, Object> likeView(Store st, Map<String, Object> like) {
        Map<String, Object> m = pick(like, "ktbjzId", "keTangBiJiId", "zanYongHuId", "dianZanShiJian");
        Map<String, Object> u = user(st, s(like.get("zanYongHuId")));
        m.put("niCheng", u == null ? "" : s(u.get("niCheng")));
        m.put("zhenShiXingMing", u == null ? "" : s(u.get("zhenShiXingMing")));
        m.put("touXiangUrl", u == null ? "" : s(u.get("touXiangUrl")));
        return m;
    }

    /** The note as a viewer sees it: author, counters, per-viewer flags, media lists (never null). */
    static Map<String, Object> noteView(Store st, Map<String, Object> note, String viewer) {
        Map<String, Object> m = pick(note, "keTangBiJiId", "yongHuId", "dingDanId", "keCiId", "biaoTi", "biJiNeiRong",
                "zhiShiDianIds", "zhiShiDianMingChengs", "shouKeHuanJie", "chuangJianShiJian", "gengXinShiJian", "faBuShiJian");
        for (String k : new String[]{"xueDuan", "nianJi", "xueKe", "faBuBiaoZhi", "leiXing", "yueDuShu", "qiuTuiJianShu"}) {
            m.put(k, n(note.get(k)));
        }
        if (s(m.get("gengXinShiJian")).isEmpty()) m.put("gengXinShiJian", s(note.get("chuangJianShiJian")));
        Map<String, Object> author = user(st, s(note.get("yongHuId")));
        m.put("niCheng", author == null ? "" : s(author.get("niCheng")));
        m.put("zhenShiXingMing", author == null ? "" : s(author.get("zhenShiXingMing")));
        m.put("touXiangUrl", author == null ? "" : s(author.get("touXiangUrl")));
        List<Map<String, Object>> likes = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : likes(st, note.get("keTangBiJiId"))) {
            likes.add(likeView(st, l));
            if (s(l.get("zanYongHuId")).equals(viewer)) liked = true;
        }
        m.put("zanShu", likes.size());
        m.put("zanBiaoZhi", liked ? 1 : 0);
        m.put("dianZanList", likes);
        boolean read = viewer != null && (viewer.equals(note.get("yongHuId")) || readBy(st, note, viewer));
        m.put("yueDuBiaoZhi", read ? 1 : 0);
        boolean asked = false;
        for (Map<String, Object> t : st.find("recommendations", "keTangBiJiId", note.get("keTangBiJiId"))) {
            if (s(t.get("beiTuiJianRenId")).equals(viewer)) asked = true;
        }
        m.put("tuiJianBiaoZhi", asked ? 1 : 0);
        m.put("imgList", new ArrayList<>(media(note, "imgList")));
        m.put("voiceList", new ArrayList<>(media(note, "voiceList")));
        List<Map<String, Object>> links = new ArrayList<>(media(note, "biJiDingDanList"));
        if (links.isEmpty()) {
            Map<String, Object> o = st.one("orders", "dingDanId", note.get("dingDanId"));
            links.add(row("keTangBiJiDingDanId", "", "dingDanId", s(note.get("dingDanId")),
                    "jiaZhangId", o == null ? "" : s(o.get("jiaZhangYongHuId")), "haiZiId", o == null ? "" : s(o.get("haiZiId")),
                    "haiZiXingMing", o == null ? "" : s(o.get("haiZiXingMing"))));
        }
        m.put("biJiDingDanList", links);
        return m;
    }

    static boolean readBy(Store st, Map<String, Object> note, String viewer) {
        for (Map<String, Object> x : st.find("noteReads", "keTangBiJiId", note.get("keTangBiJiId"))) {
            if (s(x.get("yongHuId")).equals(viewer)) return true;
        }
        return false;
    }

    static List<Map<String, Object>> published(Store st, String author) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> note : author == null ? st.all("notes") : st.find("notes", "yongHuId", author)) {
            if (n(note.get("faBuBiaoZhi")) == 1) out.add(note);
        }
        return newestFirst(out, "faBuShiJian");
    }

    /** Likes by others on the author's notes that were not cleared, newest first. */
    static List<Map<String, Object>> likesOn(Store st, String author) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> note : st.find("notes", "yongHuId", author)) {
            for (Map<String, Object> l : st.find("likes", "keTangBiJiId", note.get("keTangBiJiId"))) {
                if (!author.equals(s(l.get("zanYongHuId"))) && n(l.get("qingKong")) == 0) out.add(l);
            }
        }
        return newestFirst(out, "dianZanShiJian");
    }

    static Map<String, Object> likeMessage(Store st, Map<String, Object> l) {
        Map<String, Object> note = st.one("notes", "keTangBiJiId", l.get("keTangBiJiId"));
        Map<String, Object> u = user(st, s(l.get("zanYongHuId")));
        List<Map<String, Object>> imgs = note == null ? new ArrayList<>() : media(note, "imgList");
        return row("keTangBiJiId", s(l.get("keTangBiJiId")), "keTangBiJiShanChuBiaoZhi", note == null ? 1 : 0,
                "chuangJianShiJian", s(l.get("dianZanShiJian")), "touXiangUrl", u == null ? "" : s(u.get("touXiangUrl")),
                "xianShiMing", EndpointsA.shownName(u), "xianShiDateTime", s(l.get("dianZanShiJian")),
                "biaoTi", note == null ? "" : s(note.get("biaoTi")), "tuPianUrl", imgs.isEmpty() ? "" : s(imgs.get(0).get("url")));
    }

    static void register(Gateway g) {
        g.route("faBuKeTangBiJi", r -> {
            Map<String, Object> note = null;
            if (!r.p("keTangBiJiId", "").isEmpty()) {
                note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId"));
                if (note == null) return fail(-2, "笔记不存在");
            }
            Map<String, Object> m = saveNote(r, note, 1);
            return m.containsKey("code") ? m : ok("发布成功");
        });
        g.route("faBuCaoGaoKeTangBiJi", r -> {
            Map<String, Object> note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId", ""));
            if (note == null) return fail(-2, "笔记不存在");
            if (n(note.get("faBuBiaoZhi")) == 1) return fail(-3, "该笔记已发布");
            note.put("faBuBiaoZhi", 1);
            note.put("faBuShiJian", Req.now());
            return ok("发布成功");
        });
        g.route("huoQuKeTangBiJiXiangQiang", r -> {
            Map<String, Object> note = r.store.one("notes", "keTangBiJiId", r.p("keTangBiJiId", ""));
            if (note == null) return fail(-2, "笔记不存在");
            String viewer = r.p("yongHuId", "");
            if (!viewer.isEmpty() && !viewer.equals(note.get("yongHuId")) && !readBy(r.store, note, viewer)) {
                r.store.insert("noteReads", row("keTangBiJiId", note.get("keTangBiJiId"), "yongHuId", viewer));
                note.put("yueDuShu", n(note.get("yueDuShu")) + 1);
            }
            Map<String, Object> m = noteView(r.store, note, viewer);
            List<Map<String, Object>> related = new ArrayList<>();
            for (Map<String, Object> other : published(r.store, s(note.get("yongHuId")))) {
                if (other == note || !s(other.get("dingDanId")).equals(note.get("dingDanId"))) continue;
                Map<String, Object> v = noteView(r.store, other, viewer);
                v.put("shouKeHuanJie", n(other.get("shouKeHuanJie")));
                related.add(v);
            }
            m.put("xiangGuanBiJiList", related);
            return list(EndpointsA.one(m));
        });
        g.route("keTangBiJiFaBuLieBiao", r -> orderNotes(r, 1));
        g.route("keTangBiJiCaoGaoLieBiao", r -> orderNotes(r, 0));
        g.route("huoQuGeRenKeTangBiJiLieBiao", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> note : r.page(published(r.store, r.p("geRenBiJiYongHuId", "")))) {
                out.add(noteView(r.store, note, r.p("yongHuId")));
            }
            return list(out);
        });
        g.route("laoShiHuoQuQuanNeiKeTangBiJiLieBiao", r -> {
            String me = r.p("yongHuId", "");
            if (user(r.store, me) == null) return noUser();
            java.util.Set<String> circle = new java.util.HashSet<>();
            circle.add(me);
            for (Map<String, Object> f : r.store.find("friends", "yongHuId", me)) circle.add(s(f.get("haoYouYongHuId")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> note : published(r.store, null)) if (circle.contains(s(note.get("yongHuId")))) rows.add(note);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> note : r.page(rows)) out.add(noteView(r.store, note, me));
            return list(out);
        });
        g.route("keTangBiJiDianZanLieBiao", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : r.page(likes(r.store, r.p("keTangBiJiId", "")))) out.add(likeView(r.store, l));
            return list(out);
        });
        g.route("huoQuKeTangBiJiZanTiXing", r -> {
            int unseen = 0;
            String avatar = "";
            for (Map<String, Object> l : likesOn(r.store, r.p("yongHuId", ""))) {
                if (n(l.get("kanGuo")) == 1) continue;
                if (unseen++ == 0) avatar = s(likeView(r.store, l).get("touXiangUrl"));
            }
            return list(EndpointsA.one(row("zanShu", unseen, "touXiangUrl", avatar)));
        });
        g.route("laoShiChaKanBiJiQuanRuKou", r -> {
            String me = r.p("yongHuId", "");
            Map<String, Object> u = user(r.store, me);
            if (u == null) return noUser();
            int unseen = 0;
            String avatar = s(u.get("touXiangUrl"));
            for (Map<String, Object> l : likesOn(r.store, me)) {
                if (n(l.get("kanGuo")) == 1) continue;
                if (unseen++ == 0) avatar = s(likeView(r.store, l).get("touXiangUrl"));
            }
            boolean drafts = false;
            for (Map<String, Object> note : r.store.find("notes", "yongHuId", me)) if (n(note.get("faBuBiaoZhi")) == 0) drafts = true;
            Map<String, Object> m = list(EndpointsA.one(row("touXiangUrl", avatar)));
            m.put("zuiXinDongTai", unseen > 0 ? "1" : drafts ? "2" : "0");
            m.put("zuiXinZanShu", unseen);
            m.put("touXiangUrl", avatar);
            return m;
        });
        g.route("huoQuLaoShiZuiXinZanLieBiao", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : likesOn(r.store, r.p("yongHuId", ""))) {
                if (n(l.get("kanGuo")) == 1) continue;
                l.put("kanGuo", 1);
                out.add(likeMessage(r.store, l));
            }
            return list(out);
        });
        g.route("huoQuLaoShiGengDuoZanLieBiao", r -> {
            String cursor = r.p("zuiHouZanShiJian", "");
            int size = Math.max(1, r.i("meiYeShuLiang", 20));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : likesOn(r.store, r.p("yongHuId", ""))) {
                if (out.size() >= size) break;
                if (!cursor.isEmpty() && s(l.get("dianZanShiJian")).compareTo(cursor) >= 0) continue;
                l.put("kanGuo", 1);
                out.add(likeMessage(r.store, l));
            }
            return list(out);
        });
        g.route("laoShiQingKongXiaoXi", r -> {
            String me = r.p("yongHuId", "");
            if (user(r.store, me) == null) return noUser();
            if (r.i("leiXing", 0) == 1) {
                for (Map<String, Object> l : likesOn(r.store, me)) l.put("qingKong", 1);
            } else {
                for (Map<String, Object> e : r.store.find("evaluations", "laoShiId", me)) e.put("qingKong", 1);
            }
            return ok("已清空");
        });
        evaluations(g);
    }

    private static Map<String, Object> orderNotes(Req r, int faBu) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> note : r.store.find("notes", "dingDanId", r.p("dingDanId", ""))) {
            if (s(note.get("yongHuId")).equals(r.p("yongHuId")) && n(note.get("faBuBiaoZhi")) == faBu) rows.add(note);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> note : r.page(newestFirst(rows, "gengXinShiJian"))) out.add(noteView(r.store, note, r.p("yongHuId")));
        return list(out);
    }

    // ---- evaluations (written by parents; the server seeds them for its own parents' finished orders) ----

    static Map<String, Object> newEvaluation(Store st, Map<String, Object> order, Map<String, Object> parent, int type, String text) {
        double score = type == 1 ? 5 : type == 2 ? 3 : 1;
        List<Map<String, Object>> ls = OrderEndpoints.lessons(st, order.get("dingDanId"));
        double hours = 0;
        for (Map<String, Object> l : ls) hours += dbl(l.get("shiJianChangDu"));
        Map<String, Object> e = st.insert("evaluations", row("laoShiId", order.get("laoShiId"), "pingJiaRenId", parent.get("yongHuId"),
                "dingDanId", order.get("dingDanId"), "keCiId", ls.isEmpty() ? "" : s(ls.get(ls.size() - 1).get("keCiId")),
                "pingJiaLeiXing", type, "jiaoXueTaiDuPingJia", score, "xiangYingSuDuPingJia", score, "miaoShuXiangFuPingJia", score,
                "neiRong", text, "images", new ArrayList<>(), "chuangJianShiJian", Req.now(),
                "xueDuan", n(order.get("xueDuan")), "nianJi", n(order.get("nianJi")), "xueKe", n(order.get("xueKe")),
                "shouKeLeiXing", n(order.get("shouKeLeiXing")), "zongKeShi", hours, "kanGuo", 0, "qingKong", 0,
                "huiFuList", new ArrayList<>()));
        e.put("pingJiaId", e.get("id"));
        return e;
    }

    static Map<String, Object> evalView(Store st, Map<String, Object> e) {
        Map<String, Object> m = new LinkedHashMap<>(e);
        for (String k : new String[]{"id", "kanGuo", "qingKong", "images", "huiFuList", "laoShiId"}) m.remove(k);
        m.put("laoShiPingJiaId", s(e.get("pingJiaId")));
        Map<String, Object> p = user(st, s(e.get("pingJiaRenId")));
        m.put("pingJiaRenNiCheng", p == null ? "" : s(p.get("niCheng")));
        m.put("pingJiaRenXingMing", p == null ? "" : s(p.get("zhenShiXingMing")));
        m.put("pingJiaRenTouXiangUrl", p == null ? "" : s(p.get("touXiangUrl")));
        m.put("jiaoXueTaiDu", (int) Math.round(dbl(e.get("jiaoXueTaiDuPingJia"))));
        m.put("newZongKeShi", e.get("zongKeShi"));
        Map<String, Object> lesson = st.one("lessons", "keCiId", s(e.get("keCiId")));
        m.put("shiJianChangDu", lesson == null ? 0 : dbl(lesson.get("shiJianChangDu")));
        m.put("danCiZongFeiYong", lesson == null ? 0 : dbl(lesson.get("danCiZongFeiYong")));
        m.put("laoShiPingJiaTuPianList", e.get("images"));
        m.put("laoShiPingJiaHuiFuList", e.get("huiFuList"));
        return m;
    }

    static Map<String, Object> evalSummary(Store st, String tid) {
        int all = 0;
        int[] types = new int[4];
        double a = 0, b = 0, c = 0;
        for (Map<String, Object> e : st.find("evaluations", "laoShiId", tid)) {
            all++;
            types[Math.max(1, Math.min(3, n(e.get("pingJiaLeiXing"))))]++;
            a += dbl(e.get("jiaoXueTaiDuPingJia"));
            b += dbl(e.get("xiangYingSuDuPingJia"));
            c += dbl(e.get("miaoShuXiangFuPingJia"));
        }
        double d = Math.max(1, all);
        return row("zongPingJiaShu", all, "haoPingShu", types[1], "zhongPingShu", types[2], "ZhongPingShu", types[2],
                "chaPingShu", types[3], "pingJiaFenShu", round((a + b + c) / 3 / d), "jiaoXueTaiDuPingJia", round(a / d),
                "xiangYingSuDuPingJia", round(b / d), "miaoShuXiangFuPingJia", round(c / d));
    }

    static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** The teacher's evaluations not cleared, newest first, older than cursor when one is given. */
    private static List<Map<String, Object>> evalMessages(Store st, String tid, String cursor) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : newestFirst(st.find("evaluations", "laoShiId", tid), "chuangJianShiJian")) {
            if (n(e.get("qingKong")) == 1) continue;
            if (cursor != null && !cursor.isEmpty() && s(e.get("chuangJianShiJian")).compareTo(cursor) >= 0) continue;
            out.add(e);
        }
        return out;
    }

    private static void evaluations(Gateway g) {
        g.route("huoQuLaoShiZhuYeGengDuoPingJia", r -> {
            Map<String, Object> t = user(r.store, r.p("laoShiId"));
            if (t == null) return noUser();
            String tid = s(t.get("yongHuId"));
            Map<String, Object> m = evalSummary(r.store, tid);
            m.put("xianShiMing", EndpointsA.shownName(t));
            m.put("dengJiMingCheng", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(r.store.find("evaluations", "laoShiId", tid), "chuangJianShiJian")) {
                if (r.p("pingJiaLeiXing") == null || r.p("pingJiaLeiXing").equals(s(e.get("pingJiaLeiXing")))) rows.add(e);
            }
            List<Map<String, Object>> views = new ArrayList<>();
            for (Map<String, Object> e : r.page(rows)) views.add(evalView(r.store, e));
            m.put("pingLunList", views);
            return list(EndpointsA.one(m));
        });
        g.route("JiaoShiDuanHuiFuPingJia", r -> {
            Map<String, Object> e = r.store.one("evaluations", "pingJiaId", r.p("pingJiaId", ""));
            if (e == null) return fail(-2, "评价不存在");
            String text = r.p("neiRong", "");
            if (text.trim().isEmpty()) return fail(0, "请输入回复内容");
            if (text.length() > 200) return fail(-3, "回复不能超过200字");
            @SuppressWarnings("unchecked")
            List<Object> replies = (List<Object>) e.get("huiFuList");
            replies.add(row("pingJiaHuiFuId", r.store.nextId("replies"), "leiXing", 1, "huiFuLeiXing", "1", "neiRong", text,
                    "chuangJianShiJian", Req.now(), "laoShiPingJiaHuiFuTuPianList", new ArrayList<>()));
            return ok("回复成功");
        });
        g.route("huoQuLaoShiPingJiaXiangQing", r -> {
            Map<String, Object> e = r.store.one("evaluations", "pingJiaId", r.p("laoShiPingJiaId", ""));
            if (e == null) return fail(-2, "评价不存在");
            Map<String, Object> m = evalView(r.store, e), t = user(r.store, s(e.get("laoShiId")));
            m.put("laoShiId", s(e.get("laoShiId")));
            m.put("laoShiXianShiMing", EndpointsA.shownName(t));
            m.put("laoShiTouXiangUrl", t == null ? "" : s(t.get("touXiangUrl")));
            double avg = round((dbl(e.get("jiaoXueTaiDuPingJia")) + dbl(e.get("xiangYingSuDuPingJia"))
                    + dbl(e.get("miaoShuXiangFuPingJia"))) / 3);
            m.put("pingJunPingJia", avg);
            m.put("laoShiPingJiaFenShu", avg);
            Map<String, Object> p = user(r.store, s(e.get("pingJiaRenId")));
            List<Map<String, Object>> zhuiPing = new ArrayList<>();
            for (Object o : (List<?>) e.get("huiFuList")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> h = (Map<String, Object>) o;
                Map<String, Object> who = n(h.get("leiXing")) == 1 ? t : p;
                Map<String, Object> z = pick(h, "neiRong", "chuangJianShiJian", "laoShiPingJiaHuiFuTuPianList");
                z.put("leiXing", n(h.get("leiXing")));
                z.put("laoShiPingJiaHuiFuId", s(h.get("pingJiaHuiFuId")));
                z.put("niCheng", who == null ? "" : s(who.get("niCheng")));
                z.put("zhenShiXingMing", who == null ? "" : s(who.get("zhenShiXingMing")));
                zhuiPing.add(z);
            }
            m.put("zhuiPingList", zhuiPing);
            m.remove("laoShiPingJiaHuiFuList");
            Map<String, Object> out = ok("ok");
            out.put("laoShiPingJia", m);
            return out;
        });
        g.route("laoShiChaKanZuiXinPingLun", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : evalMessages(r.store, r.p("yongHuId", ""), null)) {
                if (n(e.get("kanGuo")) == 1) continue;
                e.put("kanGuo", 1);
                out.add(evalView(r.store, e));
            }
            return list(out);
        });
        g.route("laoShiChaKanGengDuoPingJia", r -> {
            int size = Math.max(1, r.i("meiYeShuLiang", 20));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : evalMessages(r.store, r.p("yongHuId", ""), r.p("pingLunShiJian"))) {
                if (out.size() >= size) break;
                e.put("kanGuo", 1);
                out.add(evalView(r.store, e));
            }
            return list(out);
        });
    }
}

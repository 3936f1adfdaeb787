// Stand-in for the app's backend server (onehour_gateway): the fixed reference data it ships
// (regions: province -> city -> district; school stages -> grades and subjects).
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RefData {
    private RefData() {
    }

    /** province id, name, then per city: "cityId:cityName" followed by its "areaId:areaName" entries, cities separated by "|". */
    private static final String[][] REGIONS = {
            {"110000", "北京市", "110100:北京市,110101:东城区,110102:西城区,110105:朝阳区,110108:海淀区"},
            {"330000", "浙江省", "330100:杭州市,330102:上城区,330106:西湖区,330108:滨江区"
                    + "|330200:宁波市,330203:海曙区,330205:江北区,330212:鄞州区"},
            {"370000", "山东省", "370100:济南市,370102:历下区,370103:市中区,370112:历城区"
                    + "|370200:青岛市,370202:市南区,370203:市北区,370212:崂山区"},
            {"440000", "广东省", "440100:广州市,440104:越秀区,440105:海珠区,440106:天河区"
                    + "|440300:深圳市,440303:罗湖区,440304:福田区,440305:南山区,440306:宝安区"},
    };

    /** Subjects: code, name. */
    private static final String[][] SUBJECTS = {
            {"1", "语文"}, {"2", "数学"}, {"3", "英语"}, {"4", "物理"}, {"5", "化学"},
            {"6", "生物"}, {"7", "政治"}, {"8", "历史"}, {"9", "地理"},
            {"10", "科学"}, {"11", "音乐"}, {"12", "美术"}, {"13", "信息技术"},
    };

    /** Stages: code, name, grades "code:name,...", subject codes. Real grades only (the app prepends 不限 itself). */
    private static final String[][] STAGES = {
            {"1", "小学", "1:一年级,2:二年级,3:三年级,4:四年级,5:五年级,6:六年级", "1,2,3"},
            {"2", "初中", "7:七年级,8:八年级,9:九年级", "1,2,3,4,5,6,7,8,9"},
            {"3", "高中", "10:高一,11:高二,12:高三", "1,2,3,4,5,6,7,8,9"},
    };

    /** Knowledge points: stage, subject, chapters "chapter:point,point|...". */
    private static final String[][] KNOWLEDGE = {
            {"1", "1", "识字与写字:拼音,笔画笔顺,形近字|阅读:段落大意,中心思想|习作:看图写话,记叙文"},
            {"1", "2", "数与运算:整数四则运算,分数,小数|图形与几何:长方形和正方形,周长与面积|统计:条形统计图,平均数"},
            {"1", "3", "语音:字母,音标|词汇:常用单词,短语|句型:一般疑问句,现在进行时"},
            {"2", "1", "现代文阅读:记叙文,说明文,议论文|古诗文:文言实词,文言虚词,古诗鉴赏|写作:立意,结构"},
            {"2", "2", "有理数:正数和负数,有理数的运算|方程:一元一次方程,二元一次方程组|几何:三角形,全等三角形,勾股定理|函数:一次函数,反比例函数,二次函数"},
            {"2", "3", "语法:一般过去时,现在完成时,被动语态|阅读理解:细节理解,推理判断|写作:书面表达"},
            {"2", "4", "力学:力与运动,压强,浮力|电学:电路,欧姆定律,电功率|光学:光的反射,光的折射"},
            {"3", "1", "文言文:实词,虚词,句式|诗歌鉴赏:意象,表达技巧|作文:议论文写作"},
            {"3", "2", "集合与函数:集合,函数的性质,指数函数,对数函数|三角函数:诱导公式,三角恒等变换|数列:等差数列,等比数列|导数:导数的计算,导数的应用"},
            {"3", "3", "语法:定语从句,名词性从句,非谓语动词|阅读:主旨大意,词义猜测|写作:应用文,读后续写"},
            {"3", "4", "运动学:匀变速直线运动,曲线运动|力学:牛顿运动定律,机械能守恒|电磁学:电场,磁场,电磁感应"},
    };

    /** Chapters [{zhiShiDianId, zhiShiDianMingCheng, zhiShiDianList:[{zhiShiDianId, zhiShiDianMingCheng}]}] of a stage and subject. */
    public static List<Map<String, Object>> knowledge(String stage, String subject) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] k : KNOWLEDGE) {
            if (!k[0].equals(stage) || !k[1].equals(subject)) continue;
            String[] chapters = k[2].split("\\|");
            for (int c = 0; c < chapters.length; c++) {
                String id = k[0] + k[1] + (c + 1);
                List<Map<String, Object>> points = new ArrayList<>();
                String[] p = chapters[c].split(":")[1].split(",");
                for (int i = 0; i < p.length; i++) points.add(Store.row("zhiShiDianId", id + "0" + (i + 1), "zhiShiDianMingCheng", p[i]));
                out.add(Store.row("zhiShiDianId", id, "zhiShiDianMingCheng", chapters[c].split(":")[0], "zhiShiDianList", points));
            }
        }
        return out;
    }

    public static List<Map<String, Object>> provinces() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : REGIONS) out.add(Store.row("provinceID", p[0], "province", p[1]));
        return out;
    }

    public static List<Map<String, Object>> cities(String provinceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : REGIONS) {
            if (!p[0].equals(provinceId)) continue;
            for (String city : p[2].split("\\|")) {
                String[] c = city.split(",")[0].split(":");
                out.add(Store.row("cityID", c[0], "city", c[1]));
            }
        }
        return out;
    }

    public static List<Map<String, Object>> areas(String cityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : REGIONS) {
            for (String city : p[2].split("\\|")) {
                String[] e = city.split(",");
                if (!e[0].split(":")[0].equals(cityId)) continue;
                for (int i = 1; i < e.length; i++) {
                    String[] a = e[i].split(":");
                    out.add(Store.row("areaID", a[0], "area", a[1]));
                }
            }
        }
        return out;
    }

    /** {areaID, area, cityID, city, provinceID, province} of a district, or null. */
    public static Map<String, Object> area(String areaId) {
        for (String[] p : REGIONS) {
            for (String city : p[2].split("\\|")) {
                String[] e = city.split(",");
                String[] c = e[0].split(":");
                for (int i = 1; i < e.length; i++) {
                    String[] a = e[i].split(":");
                    if (a[0].equals(areaId)) {
                        return Store.row("areaID", a[0], "area", a[1], "cityID", c[0], "city", c[1],
                                "provinceID", p[0], "province", p[1]);
                    }
                }
            }
        }
        return null;
    }

    /** All subjects [{code,name}]. */
    public static List<Map<String, Object>> subjects() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] s : SUBJECTS) out.add(Store.row("code", s[0], "name", s[1]));
        return out;
    }

    /** Stages [{code, name, nianJiList:[{code,name}], xueKeList:[{code,name}]}]. */
    public static List<Map<String, Object>> stages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] s : STAGES) {
            List<Map<String, Object>> grades = new ArrayList<>();
            for (String g : s[2].split(",")) grades.add(Store.row("code", g.split(":")[0], "name", g.split(":")[1]));
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (String c : s[3].split(",")) subjects.add(Store.row("code", c, "name", subjectName(c)));
            out.add(Store.row("code", s[0], "name", s[1], "nianJiList", grades, "xueKeList", subjects));
        }
        return out;
    }

    /** Puts the dictionaries the app reads from the login answer (xueKeList, xueDuanNianJiList) into m. */
    public static Map<String, Object> addDictionaries(Map<String, Object> m) {
        m.put("xueKeList", subjects());
        m.put("xueDuanNianJiList", stages());
        return m;
    }

    public static String subjectName(String code) {
        for (String[] s : SUBJECTS) if (s[0].equals(code)) return s[1];
        return "";
    }

    public static String stageName(String code) {
        for (String[] s : STAGES) if (s[0].equals(code)) return s[1];
        return "";
    }

    public static String gradeName(String code) {
        for (String[] s : STAGES) {
            for (String g : s[2].split(",")) if (g.split(":")[0].equals(code)) return g.split(":")[1];
        }
        return "";
    }
}

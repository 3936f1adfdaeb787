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
    };

    /** Stages: code, name, grades "code:name,...", subject codes. Real grades only (the app prepends 不限 itself). */
    private static final String[][] STAGES = {
            {"2000", "小学", "101:一年级,202:二年级,303:三年级,404:四年级,505:五年级,606:六年级", "1,2,3"},
            {"2001", "初中", "707:七年级,808:八年级,909:九年级", "1,2,3,4,5,6,7,8,9"},
            {"2002", "高中", "1010:高一,1111:高二,1212:高三", "1,2,3,4,5,6,7,8,9"},
    };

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

// Stand-in for the app's backend server (onehour_gateway): one request and the answer envelopes.
package gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query, urlencoded form and multipart fields merged in params; file parts in files. */
public final class Req {
    public final Map<String, String> params;
    public final Map<String, Upload> files;
    public final Store store;
    public final Gateway gw;

    Req(Map<String, String> params, Map<String, Upload> files, Gateway gw) {
        this.params = params;
        this.files = files;
        this.gw = gw;
        this.store = gw.store;
    }

    /** The param or null. */
    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(params.get(name).trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public double d(String name, double def) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Null if every name has a non-empty value, else the first missing name. */
    public String need(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v == null || v.length() == 0) return n;
        }
        return null;
    }

    /** Absolute URL the app can fetch the upload from. */
    public String url(Upload u) {
        return gw.fileUrl(u.storedName);
    }

    /** The uploads whose field starts with prefix (e.g. "images"), in field order. */
    public List<Upload> uploads(String prefix) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : files.values()) if (u.field.startsWith(prefix)) out.add(u);
        return out;
    }

    /** The page dangQianYeMa (1-based) of meiYeShuLiang rows (defaults 1 and 10); all rows if no page is asked. */
    public <T> List<T> page(List<T> rows) {
        if (p("dangQianYeMa") == null && p("meiYeShuLiang") == null) return new ArrayList<>(rows);
        int page = Math.max(1, i("dangQianYeMa", 1)), size = Math.max(1, i("meiYeShuLiang", 10));
        int from = (page - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /**
     * Makes a 6-digit SMS code for phone and keeps it in store.smsCodes (the app can't receive SMS here). A repeat
     * request for a phone whose code is still unused needs the image captcha (param tuPianYanZhengMa): code -10 asks
     * for it, a wrong one gets -11.
     */
    public Map<String, Object> sendSms(String phone) {
        String cap = p("tuPianYanZhengMa", "");
        if (!cap.isEmpty()) {
            String want = store.captchas.remove("last");
            if (want == null || !want.equalsIgnoreCase(cap)) return fail(-11, "图片验证码错误");
        } else if (store.smsCodes.containsKey(phone)) {
            return fail(-10, "请输入图片验证码");
        }
        store.smsCodes.put(phone, digits(6));
        return ok("验证码已发送");
    }

    /** A new 4-digit image captcha: kept in store.captchas under "last", answered as a PNG that shows it. */
    public byte[] captcha() throws java.io.IOException {
        String code = digits(4);
        store.captchas.put("last", code);
        java.awt.image.BufferedImage img = image(100, 40, 0xEEEEEE);
        java.awt.Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        for (int k = 0; k < code.length(); k++) {
            g.setColor(new java.awt.Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(code.substring(k, k + 1), 12 + k * 21, 29 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** A plain one-colour PNG (placeholder art the server ships, e.g. for its seeded ad). */
    public static byte[] solidPng(int rgb) {
        try {
            return png(image(64, 64, rgb));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.awt.image.BufferedImage image(int w, int h, int rgb) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    private static byte[] png(java.awt.image.BufferedImage img) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Current time as the app parses it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return time(new Date());
    }

    public static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    public static Map<String, Object> ok(String message) {
        return fail(1, message);
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message == null ? "" : message);
        return m;
    }

    public static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = ok("ok");
        m.put("list", items == null ? Collections.emptyList() : items);
        return m;
    }

    /** The item's fields at top level and the item as list[0]. */
    public static Map<String, Object> item(Map<String, Object> item) {
        Map<String, Object> m = ok("ok");
        for (Map.Entry<String, Object> e : item.entrySet()) {
            if (!e.getKey().equals("code") && !e.getKey().equals("message")) m.put(e.getKey(), e.getValue());
        }
        List<Object> l = new ArrayList<>();
        l.add(item);
        m.put("list", l);
        return m;
    }
}

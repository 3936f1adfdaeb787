// Stand-in for the app's backend server (onehour_gateway): a small HTTP server on 127.0.0.1 that answers
// the app's endpoints from an in-memory store. The app reaches it through an HTTP proxy setting, so the
// request line carries the app's absolute URL (http://203.0.113.x:8080/onehour_gateway/<endpoint>).
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Gateway {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private boolean verbose;

    private Gateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        EndpointsA.register(this);
        EndpointsB.register(this);
        server.start();
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static Gateway start() throws IOException {
        return new Gateway(0);
    }

    public static Gateway start(int port) throws IOException {
        return new Gateway(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** endpoint = the last path segment, e.g. "dengLu". */
    public void route(String endpoint, Handler h) {
        routes.put(endpoint, h);
    }

    /** The URL at which a stored file is served. */
    public String fileUrl(String storedName) {
        return "http://127.0.0.1:" + port() + "/files/" + storedName;
    }

    /** Runs the server in the foreground: java gateway.Gateway [port]. */
    public static void main(String[] a) throws Exception {
        Gateway g = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        g.verbose = true;
        System.out.println("gateway listening on 127.0.0.1:" + g.port());
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (path.startsWith("/files/")) {
                byte[] data = store.files.get(path.substring(7));
                if (data == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, fileType(path), data);
                return;
            }
            String[] seg = path.split("/");
            String endpoint = seg.length > 0 ? seg[seg.length - 1] : "";
            boolean under = path.contains("/onehour_gateway/") || path.contains("/gateway/");
            Handler h = under ? routes.get(endpoint) : null;
            if (h == null) {
                sendJson(ex, 404, Req.fail(-1, "unknown endpoint"));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] in = readAll(ex.getRequestBody());
            String inType = ex.getRequestHeaders().getFirst("Content-Type");
            if (inType != null && inType.toLowerCase().startsWith("multipart/")) {
                parseMultipart(in, boundary(inType), params, files);
            } else if (in.length > 0) {
                parseForm(new String(in, StandardCharsets.UTF_8), params);
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + endpoint + " " + params + " " + files.keySet());
            String type;
            byte[] body;
            // One request at a time works on the store (handlers change rows in place), answer included.
            synchronized (store) {
                Object out;
                try {
                    out = h.handle(new Req(params, files, this));
                } catch (Exception e) {
                    e.printStackTrace();
                    out = Req.fail(-1, "server error: " + e);
                }
                if (out == null) out = Req.ok("ok");
                if (out instanceof byte[]) {
                    type = "image/png";
                    body = (byte[]) out;
                } else if (out instanceof String) {
                    type = (((String) out).startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8";
                    body = ((String) out).getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "application/json; charset=utf-8";
                    body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(ex, 200, type, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Req.fail(-1, "server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static String fileType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, int status, Object o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundary(String type) {
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) return unquote(part.substring(9));
        }
        return "";
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** Splits a multipart/form-data body into text fields and file parts (parts that carry a filename). */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headStart = pos + 2; // past CRLF
            int headEnd = indexOf(body, blank, headStart);
            if (headEnd < 0) return;
            int dataStart = headEnd + 4;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) dataEnd = body.length;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = null, fileName = null;
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                for (String attr : line.split(";")) {
                    attr = attr.trim();
                    if (attr.startsWith("name=")) name = unquote(attr.substring(5));
                    else if (attr.startsWith("filename=")) fileName = unquote(attr.substring(9));
                }
            }
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (name != null) {
                if (fileName != null) {
                    String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
                    String stored = "f" + store.nextId("files") + ext.replaceAll("[^A-Za-z0-9.]", "");
                    store.files.put(stored, data);
                    files.put(name, new Upload(name, fileName, stored, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = dataEnd + next.length;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

}

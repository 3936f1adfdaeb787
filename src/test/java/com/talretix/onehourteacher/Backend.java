package com.talretix.onehourteacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talretix.onehourteacher.activity.LoginActivity;
import com.talretix.onehourteacher.activity.MainActivity;

import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.NoopUserTokenHandler;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import gateway.Gateway;

/**
 * Test and start helper: runs the backend replacement on 127.0.0.1 and points the app at it (the
 * setting that stands for the app's server addresses): MyApp's AsyncHttpClient and the JVM's HTTP
 * proxy both go to the local server, which answers the app's absolute URLs.
 */
public final class Backend {
    private static Gateway gateway;

    private Backend() {
    }

    /** Starts the server once per JVM and points the running app at it; call after the app exists. */
    public static synchronized Gateway start() throws IOException {
        if (gateway == null) {
            gateway = Gateway.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(gateway.port()));
        }
        MyApp.getInstance().httpClient.setProxy("127.0.0.1", gateway.port());
        // A fresh connection per request: the app cancels requests with abort(), which can shut a
        // pooled connection that another request has already taken.
        DefaultHttpClient client = (DefaultHttpClient) MyApp.getInstance().httpClient.getHttpClient();
        client.setReuseStrategy(new NoConnectionReuseStrategy());
        // All requests share one HttpContext, so its "http.connection" may be another request's
        // connection, just released: neither the user-token handler nor proxy authentication
        // (no proxy here asks for credentials) may read it.
        client.setUserTokenHandler(NoopUserTokenHandler.INSTANCE);
        client.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
        return gateway;
    }

    /** Calls an endpoint of the server directly (a test's own set-up, not the app's); params as name, value pairs. */
    public static JSONObject call(String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        URL url = new URL("http://127.0.0.1:" + start().port() + "/onehour_gateway/" + endpoint);
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    /** Registers a teacher on the server (SMS code read from the server's store); returns its yongHuId. */
    public static String register(String phone, String password) throws Exception {
        call("shouJiZhuCeHuoQuYanZhengMa", "shouJiHaoMa", phone);
        JSONObject r = call("shouJiZhuCe", "shouJiHaoMa", phone, "yanZhengMa", start().store.smsCodes.get(phone),
                "miMa", password, "leiXing", "2");
        if (r.optInt("code") != 1) {
            throw new AssertionError("register: " + r);
        }
        return String.valueOf(start().store.one("users", "shouJiHaoMa", phone).get("yongHuId"));
    }

    /** Registers a teacher and logs in through the app's LoginActivity; returns the MainActivity intent it starts. */
    public static Intent login(String phone) throws Exception {
        register(phone, "abc123");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(login).getNextStartedActivity();
                while (i != null && !MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                    i = shadowOf(login).getNextStartedActivity();
                }
                next[0] = i;
                return i != null;
            }
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}

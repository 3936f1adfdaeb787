package com.talretix.onehourteacher;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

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
        return gateway;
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

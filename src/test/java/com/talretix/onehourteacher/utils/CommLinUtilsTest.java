package com.talretix.onehourteacher.utils;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.talretix.onehourteacher.MyApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The answer envelopes of CommLinUtils: code 1 against other codes, "list", -22, non-JSON and HTTP errors. */
@RunWith(RobolectricTestRunner.class)
public class CommLinUtilsTest {

	/**
	 * With the proxy set, requests for this URL reach the local server, whose "/" context answers
	 * every path.
	 */
	private static final String URL = "http://203.0.113.10:8080/onehour_gateway/";
	private HttpServer server;
	/**
	 * Written by the test thread and read by the server's handler thread, hence volatile.
	 */
	private volatile String body;
	private volatile int status;
	private final List<String> got = new ArrayList<>();
	private MyApp app;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The length sent is the UTF-8 byte count, which differs from the character count for
			// the Chinese messages.
			byte[] b = body.getBytes("UTF-8");
			ex.sendResponseHeaders(status, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		app = MyApp.getInstance();
		// setProxy reads the port the server actually got.
		app.httpClient.setProxy("127.0.0.1", server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Serves the body, runs the request and waits for the callback's record. */
	private String answer(int code, String json, Runnable request) throws Exception {
		// Clearing got first means only this request's callback can produce the result.
		status = code;
		body = json;
		got.clear();
		request.run();
		// This polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each time so
		// callbacks posted to the main thread run. On timeout the method returns "none", which no
		// assertion expects.
		for (int i = 0; i < 200 && got.isEmpty(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return got.isEmpty() ? "none" : got.get(0);
	}

	private CommLinUtils.HttpListCallBack list() {
		return new CommLinUtils.HttpListCallBack() {
			public void onSuccess(JSONArray result) { got.add("list " + result); }
			public void onFailure() { got.add("fail"); }
		};
	}

	private CommLinUtils.HttpCallBack json() {
		return new CommLinUtils.HttpCallBack() {
			public void onSuccess(JSONObject o) { got.add("json " + o.optString("code")); }
			public void onFailure() { got.add("fail"); }
		};
	}

	private CommLinUtils.HttpListCallBackItem item() {
		return new CommLinUtils.HttpListCallBackItem() {
			public void onSuccess(JSONObject o) { got.add("item " + o); }
			public void onFailure() { got.add("fail"); }
		};
	}

	@Test
	public void listNeedsCodeOneAndAList() throws Exception {
		Runnable req = () -> CommLinUtils.requestList(app, URL + "x", new RequestParams(), list());
		// The code is accepted both as the string "1" and as the number 1.
		assertEquals("list [{\"a\":1}]", answer(200, "{\"code\":\"1\",\"list\":[{\"a\":1}]}", req));
		// a list sent as a string holding an array is read the same way
		assertEquals("list [2]", answer(200, "{\"code\":1,\"list\":\"[2]\"}", req));
		// Code 1 without a "list" still fails. Codes 0 and -22 fail and toast the server's
		// message, and non-JSON text or HTTP 500 fail as well.
		assertEquals("fail", answer(200, "{\"code\":\"1\"}", req));
		assertEquals("fail", answer(200, "{\"code\":\"0\",\"message\":\"没有数据\"}", req));
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		assertEquals("fail", answer(200, "{\"code\":\"-22\",\"message\":\"请重新登录\"}", req));
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("fail", answer(200, "<html>busy</html>", req));
		assertEquals("fail", answer(500, "{}", req));
	}

	@Test
	public void listItemIsTheFirstElement() throws Exception {
		Runnable req = () -> CommLinUtils.requestListItem(app, URL + "x", new RequestParams(), item());
		// Only the first element reaches the callback. An empty list gives null, recorded as "item
		// null". Code 2 fails even when a list is present.
		assertEquals("item {\"id\":\"7\"}", answer(200, "{\"code\":\"1\",\"list\":[{\"id\":\"7\"},{\"id\":\"8\"}]}", req));
		assertEquals("item null", answer(200, "{\"code\":\"1\",\"list\":[]}", req));
		assertEquals("fail", answer(200, "{\"code\":\"2\",\"list\":[{\"id\":\"7\"}]}", req));
	}

	@Test
	public void jsonIsDeliveredWhateverItsCode() throws Exception {
		Runnable req = () -> CommLinUtils.requestJson(app, URL + "x", new RequestParams(), json());
		// Any code, including -22, reaches onSuccess; only non-JSON text or an HTTP error fails.
		assertEquals("json 0", answer(200, "{\"code\":\"0\"}", req));
		assertEquals("json -22", answer(200, "{\"code\":\"-22\"}", req));
		assertEquals("fail", answer(200, "not json", req));
		assertEquals("fail", answer(404, "{\"code\":-1}", req));
		Runnable cond = () -> CommLinUtils.requestJsonConditional(app, URL + "x", new RequestParams(), false, json());
		// With false the conditional variant also delivers any code. A top-level array fails
		// because it is not a JSON object.
		assertEquals("json 5", answer(200, "{\"code\":5}", cond));
		assertEquals("fail", answer(200, "[1]", cond));
	}

	@Test
	public void progressAndItemTreatMinus22AsFailure() throws Exception {
		Runnable progress = () -> CommLinUtils.requestJsonWithProgress(app, URL + "x", new RequestParams(),
				new CommLinUtils.HttpCallBackProgess() {
					public void onSuccess(JSONObject o) { got.add("json " + o.optString("code")); }
					public void onFailure() { got.add("fail"); }
					public void onProgress(int written, int total) { }
				});
		// Unlike requestJson, the progress variant fails on -22 but still delivers code 0.
		assertEquals("fail", answer(200, "{\"code\":\"-22\"}", progress));
		assertEquals("json 0", answer(200, "{\"code\":\"0\"}", progress));
		Runnable req = () -> CommLinUtils.requestItem(app, URL + "x", new RequestParams(), item());
		assertEquals("fail", answer(200, "{\"code\":\"-22\"}", req));
		// requestItem hands over the whole object for code 0. It fails on -22, on non-JSON text
		// and on HTTP 502.
		assertEquals("item {\"code\":\"0\",\"message\":\"m\"}", answer(200, "{\"code\":\"0\",\"message\":\"m\"}", req));
		assertEquals("fail", answer(200, "busy", req));
		assertEquals("fail", answer(502, "{}", req));
	}

	@Test
	public void codeIsTheServersNumberOrMinusOne() throws Exception {
		Runnable req = () -> CommLinUtils.requestCode(app, URL + "x", new RequestParams(),
				code -> got.add("code " + code));
		// The callback receives the server's code as a number. A message with code 3 is toasted,
		// and non-JSON text or HTTP 500 give -1.
		assertEquals("code 1", answer(200, "{\"code\":\"1\",\"message\":\"ok\"}", req));
		assertEquals("code 3", answer(200, "{\"code\":\"3\",\"message\":\"余额不足\"}", req));
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals("code -1", answer(200, "oops", req));
		assertEquals("code -1", answer(500, "{}", req));
	}

	@Test
	public void sendRequestHandsOverTheText() throws Exception {
		Runnable req = () -> CommLinUtils.sendRequest(app, URL + "x", new RequestParams(), false,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					public void onSuccess(int s, org.apache.http.Header[] h, byte[] b) { got.add("text " + new String(b)); }
					public void onFailure(int s, org.apache.http.Header[] h, byte[] b, Throwable e) { got.add("fail " + s); }
				});
		// The raw handler gets the body bytes unchanged, and on HTTP 500 its onFailure gets that
		// status.
		assertEquals("text {\"status\":1}", answer(200, "{\"status\":1}", req));
		assertEquals("fail 500", answer(500, "x", req));
	}
}

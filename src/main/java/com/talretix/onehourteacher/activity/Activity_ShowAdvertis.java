/*
 * Shows a web page, given by the launching intent, inside an embedded WebView, with the page title
 * cut short in the top bar. initData sets up the WebView for JavaScript, wide viewport and zoom.
 * It attaches MyWebViewClient and a JavaScript bridge named "androidlistner", then loads the "url"
 * extra. MyWebViewClient keeps every link inside the view and shows the progress bar while a page
 * loads. After each page finishes it calls injectShareScript, which binds the page's weiXin2 and
 * qqZone2 elements to the bridge. The client callbacks use the webView and progressBar fields, so
 * initData must run before any page starts loading.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talretix.onehourteacher.R;

public class Activity_ShowAdvertis extends BaseActivity implements
		View.OnClickListener {
	private String url;
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * The starting value is replaced by the intent's url in initData before the first load, so it
	 * is never loaded itself.
	 */
	private String currentUrl = "http://www.baidu.com";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_showadvertis);

		showBack(true);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

		webView = (WebView) findViewById(R.id.mywebview);
		progressBar = (ProgressBar) findViewById(R.id.mywebview_progress);

		WebSettings settings = webView.getSettings();
		// 设置html的布局展示格式
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置可以运行JS
		settings.setJavaScriptEnabled(true);

		// 设置是否展示网页内容自适应屏幕大小
		settings.setUseWideViewPort(true);
		// 设置不能设置的内容自适应屏幕大小
		settings.setLoadWithOverviewMode(true);
		// 设置可以到处缩放
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		webView.setWebViewClient(new MyWebViewClient());

		// The bridge name must match the window.androidlistner used by the script in
		// injectShareScript.
		webView.addJavascriptInterface(new JavaScriptInterface(),
				"androidlistner");

		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		// A title longer than 10 characters is cut to its first 10 and given "..": a 14-character
		// title shows as 10 characters plus two dots.
		if (title.length() > 10) {
			setTitleText(title.substring(0, 10) + "..");
		} else {
			setTitleText(title);
		}

		currentUrl = url;
		webView.loadUrl(currentUrl);
	}

	@Override
	public void onClick(View arg0) {

	}

	private class MyWebViewClient extends WebViewClient {

		/**
		 * Returning false lets the WebView load the clicked URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击页面，任然在当前webView中显示，不跳转系统浏览器
			return false;
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// Form data is re-posted at once, without asking the user.
			resend.sendToTarget();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs only after the page finishes, because the script looks up elements that
			// must already be in the page.
			injectShareScript();
			progressBar.setVisibility(View.GONE);

		}
	}

	class JavaScriptInterface {
	}

	/**
	 * 注册js广播接口，与页面中的按钮点击事件绑定
	 */
	final void injectShareScript() {
		// The javascript: URL runs the script in the current page. Each handler returns false,
		// which cancels the element's default click action.
		webView.loadUrl("javascript:(function(){   var obj = document.getElementById(\"weiXin2\");   obj.onclick = function()                  {                         window.androidlistner.shareToWeixin();                       return false;                  };    obj = document.getElementById(\"qqZone2\");   obj.onclick = function()                  {                         window.androidlistner.shareToQQZone();                       return false;                  }; })()");
	}
}

/*
 * Loads the page named by the url extra in a WebView with JavaScript enabled, and lets back step
 * through the page history before the screen closes.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralaren.suteng.R;
import com.bralaren.suteng.listener.ChromeClient;

/**
 * 报表网页: 显示 extra "url" 指定的页面
 */
public class WebviewActivity extends TabBaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new ChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back goes one page back while history exists; only on the first page does it close the
		// screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

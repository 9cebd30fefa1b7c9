/*
 * Shows a site lookup page in a WebView for a site name and site passed in the Intent, and lets
 * the page start phone calls. searchSite checks the extras, opens a progress dialog and loads the
 * query page. MyWebViewClient keeps navigation inside the view; when a finished URL carries
 * phone=, it either offers a PhoneDialog for several numbers or posts to handler, which dials the
 * single number. The phone field carries the number from the client to the handler.
 */
package com.bralaren.suteng.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dialog.PhoneDialog;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.ToastUtils;

public class Area3Activity extends ItemBaseActivity {

    private ImageButton title_back;
    private TextView title_name;
    private WebView areaWeb;
    ProgressDialog dialog = null;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_web);
        findViews();
        searchSite();
    }

    private void searchSite() {
        String sitename = getIntent().getStringExtra("sitename");//站点
        String site = getIntent().getStringExtra("site");//站点
        String textContent = getIntent().getStringExtra("textContent");
        // Both extras are required; if either is missing or empty, an error is shown and the
        // screen closes without loading anything.
        if (sitename == null || TextUtils.isEmpty(sitename)) {
            ToastUtils.show(this, "操作错误,请重试");
            finish();
        } else if (site == null || TextUtils.isEmpty(site)) {
            ToastUtils.show(this, "操作错误,请重试");
            finish();
        } else {
            // The progress dialog stays up until a page whose URL lacks phone= finishes loading.
            dialog = ProgressDialog.show(this, "请稍后", "正在加载站点信息");
            areaWeb.loadUrl(HttpClientUtil.serverUrl("http://www.courier.example:8313/NewSearchPaiSongWeb/WXDestinationController.do?psDestinationInput=") + Uri.encode(sitename) + "&searchContent=" + Uri.encode(site) + "&textContent=" + (textContent == null ? null : Uri.encode(textContent)));
        }
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("区域查询");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaWeb = (WebView) findViewById(R.id.area_webview);
        initWebview();
        areaWeb.setWebViewClient(new MyWebViewClient());
    }

    @SuppressWarnings("deprecation")
    private void initWebview() {
        // JavaScript and automatic window opening are enabled for the page; wide viewport with
        // overview mode fits the page to the screen, and the zoom settings let the user enlarge
        // it.
        areaWeb.getSettings().setJavaScriptEnabled(true);
        areaWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        areaWeb.getSettings().setUseWideViewPort(true);

        WebSettings webSettings = areaWeb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        webSettings.setBuiltInZoomControls(true);//设置缩放
        webSettings.setSupportZoom(true);//支持缩放

        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The density is only logged and not used further.
        int mDensity = dm.densityDpi;
        Log.d("webview", "densityDpi = " + mDensity);

    }

    @Override
    public void onPostExecuteCallBack(
            com.bralaren.suteng.entity.Message<?> message) {


    }

    @Override
    protected String getBillCode() {
        return null;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps every link inside this
            // screen instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url != null && url.contains("phone=")) {
                // Only the text between the first phone= and any second one is used: for a URL
                // ending in phone=123/456, phone becomes 123/456.
                String[] urlNum = url.split("phone=");
                // Reset on each phone URL, so a URL ending in phone= with nothing after it leaves
                // phone empty and triggers nothing.
                phone = "";
                if (urlNum.length >= 2) {
                    phone = urlNum[1];
                    String[] zPhone = phone.split("/");
                    // Several slash-separated numbers, such as 123/456, go to a PhoneDialog to
                    // choose from; the local dialog here hides the progress dialog field.
                    if (zPhone != null && zPhone.length > 1) {
                        PhoneDialog dialog = new PhoneDialog(Area3Activity.this, zPhone);
                        dialog.show();
                        areaWeb.goBack();
                    } else {
                        areaWeb.goBack();
                        // A single number is dialled through handler after stepping back, using
                        // the phone field set above.
                        handler.sendEmptyMessage(0);
                    }
                }

            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    ToastUtils.show(Area3Activity.this, "查询完成");
                }
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonUtils.callPhone(phone, Area3Activity.this);
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses step through the page history first and leave the screen only when there is
        // no earlier page.
        if (areaWeb.canGoBack()) {
            areaWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows the web module in a full-screen WebView, loading the login page with account, company and
 * type as query values. The page's script reaches this Activity as appJsObj to start a QR scan or
 * sign photo, dial, read the device model or close the page. The scan and sign-photo screens are
 * opened for a result. onActivityResult passes a non-empty result back by calling the page
 * function appSetQR or appPhotoCallback with the value quoted as a JS string. Links load only over
 * http or https and only on the login or status host. The back key walks web history before
 * closing.
 */
package cn.norvolin.sdk.bill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.JSONObject;

import cn.norvolin.sdk.bill.signphoto.SignForPhotoActivity;
import cn.norvolin.sdk.commlib.common.StringUtils;
import cn.norvolin.sdk.commlib.utils.LogUtils;
import cn.norvolin.sdk.widget.qrcode.CaptureActivity;

@SuppressLint("SetJavaScriptEnabled")
public class SPBActivity extends Activity {

    private WebView mWebView = null;
    /**
     * Overwritten by the intent extras. A missing extra becomes null and appears as the text null
     * in the login URL.
     */
    private String account = "", company = "", type = "";

    /**
     * Request codes tell onActivityResult whether a result came from the sign-photo screen or the
     * scanner.
     */
    private static final int REQUEST_CODE_SIGN = 1001;
    private static final int REQUEST_CODE_SCAN = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            company = intent.getStringExtra("company");
            type = intent.getStringExtra("type");
        }
        showWebView();
    }

    private void showWebView() {
        try {
            mWebView = new WebView(this);

            setContentView(mWebView);
            mWebView.requestFocus();
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    SPBActivity.this.setTitle("Loading...");
                    SPBActivity.this.setProgress(progress);

                    if (progress >= 80) {
                        SPBActivity.this.setTitle("收派宝");
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri target = Uri.parse(url);
                    // && binds tighter than ||, so a link is blocked when its scheme is not
                    // http(s), or its host matches neither configured host. Returning true keeps
                    // the current page; a tel: link or another host is blocked, while https on the
                    // login host loads.
                    if (!"http".equals(target.getScheme()) && !"https".equals(target.getScheme())
                            || !TextUtils.equals(Uri.parse(BillLibParam.URL_LOGIN).getHost(), target.getHost())
                            && !TextUtils.equals(Uri.parse(BillLibParam.URL_USER).getHost(), target.getHost())) {
                        return true;
                    }
                    // Back history is cleared on every allowed link before returning false, which
                    // lets the WebView load it.
                    view.clearHistory();
                    return false;
                }
            });

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDomStorageEnabled(true);

            // 地理位置权限
            webSettings.setDatabaseEnabled(true);
            String dir = this.getApplicationContext()
                    .getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // Every @JavascriptInterface method here becomes appJsObj.<name> in page script. Those
            // calls arrive on a WebView background thread, so methods that touch mWebView post to
            // the UI thread.
            mWebView.addJavascriptInterface(this, "appJsObj");

            String url = BillLibParam.URL_LOGIN + "?u=" + account + "&c="
                    + company + "&t=" + type;
            mWebView.loadUrl(url);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void scanQR() {
        scan();
    }

    @JavascriptInterface
    public void appSetQR(final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote wraps the text in double quotes and escapes it, so ab"c is
                // passed as "ab\"c".
                mWebView.loadUrl("javascript: appSetQR(" + JSONObject.quote(param) + ")");
            }
        });
    }

    /**
     * 获取设备品牌和型号
     */
    @JavascriptInterface
    public String getModel() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        LogUtils.log("设备型号：" + model);
        // Brand B and model M give "B(M)".
        return brand + "(" + model + ")";
    }

    @JavascriptInterface
    public void callPhone(String tel) {
        // The number is added to a tel: URI as given, and the call intent is started in a new
        // task.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @JavascriptInterface
    public void printDZMD(String url) {

    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @JavascriptInterface
    public void signPhoto(String url) {
        // The url goes to the sign-photo screen, and its result comes back under
        // REQUEST_CODE_SIGN.
        Intent intent = new Intent(this, SignForPhotoActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

    /**
     * 扫描二维码
     */
    public void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @JavascriptInterface
    public void appPhotoCallback(final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript: appPhotoCallback(" + JSONObject.quote(param) + ")");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String scanResult = null;
        // Results other than RESULT_OK, such as a cancelled scan, are ignored. Both screens return
        // their value in the "result" extra.
        if (resultCode == RESULT_OK) {
            // 处理扫描结果（在界面上显示）
            switch (requestCode) {
                case REQUEST_CODE_SIGN:
                    Bundle bundle = data.getExtras();
                    scanResult = bundle.getString("result");
                    // An empty sign result is dropped without telling the page, while an empty
                    // scan result shows a toast.
                    if (!StringUtils.empty(scanResult))
                        appPhotoCallback(scanResult);
                    break;
                case REQUEST_CODE_SCAN:
                    Bundle extras = data.getExtras();
                    scanResult = extras.getString("result");
                    if (!StringUtils.empty(scanResult)) {
                        appSetQR(scanResult);
                    } else {
                        Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first. When there is none, it finishes and still passes
        // the key to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}

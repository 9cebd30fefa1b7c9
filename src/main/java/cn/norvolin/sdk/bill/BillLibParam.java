/*
 * Shared SDK settings: the two endpoints, each passed through UrlUtils.serverUrl, a log tag, an
 * image folder under external storage, and a debug flag.
 */
package cn.norvolin.sdk.bill;

import android.os.Environment;

import cn.norvolin.sdk.commlib.utils.UrlUtils;

public class BillLibParam {
    public static final String URL_LOGIN = UrlUtils.serverUrl("http://module.sdkhost.example/Login.aspx");
    public static final String URL_USER = UrlUtils.serverUrl("http://dist.statushost.example/OnlineStatus.aspx");
    public final static String TAG = "spb_sdk";
    public static String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/spbsdk/image/";
    /**
     * 是否为调试模式
     */
    public static boolean isDebug = true;
}

package cn.norvolin.sdk.commlib.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.norvolin.sdk.commlib.CustomExceptionMessage;
import cn.norvolin.sdk.commlib.common.CustomMessage;
import cn.norvolin.sdk.commlib.utils.LogUtils;

/**
 * 同步 POST 一段 JSON（只在后台线程调用）。
 */
public class MySyncHttpClient {

    public CustomMessage post(String url, String jsonBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != 200) {
                return new CustomMessage(false, "HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new CustomMessage(true, bytes.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.log(e);
            return new CustomMessage(false, CustomExceptionMessage.getMessageByException(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

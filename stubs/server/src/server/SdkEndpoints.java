/*
 * Stand-in server endpoints of the cn.norvolin.sdk module: the 收派宝 module page (Login.aspx), the online
 * status calls (OnlineStatus.aspx, ReqCMD 2001 online / 2002 push client id) and the signature photo
 * upload. The module's addresses carry no port (80), so port 80 is forwarded to the stand-in server.
 */
package server;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SdkEndpoints {

    public static void register(final StubServer s) {
        s.on("/Login.aspx", r -> {
            if (r.get("u").isEmpty() || r.get("c").isEmpty()) {
                return "<html><body>参数不正确</body></html>";
            }
            String upload = "http://" + r.exchange.getRequestHeaders().getFirst("Host") + "/SignPhoto.aspx?u=" + r.get("u");
            return "<html><head><title>收派宝</title></head><body>"
                    + "<p id=\"user\">" + r.get("u") + " / " + r.get("c") + " / " + r.get("t") + "</p>"
                    + "<input id=\"qr\"/><button onclick=\"appJsObj.scanQR()\">扫码</button>"
                    + "<button id=\"sign\" onclick=\"appJsObj.signPhoto('" + upload + "')\">签收拍照</button>"
                    + "<p id=\"model\"></p><button onclick=\"appJsObj.closePage()\">关闭</button>"
                    + "<script>function appSetQR(p){document.getElementById('qr').value=p;}"
                    + "function appPhotoCallback(p){document.getElementById('model').innerText=p;}"
                    + "document.getElementById('model').innerText=appJsObj.getModel();</script></body></html>";
        });
        s.on("/OnlineStatus.aspx", r -> {
            Map<String, String> req = s.gson.fromJson(new String(r.body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            Map<String, Object> res = new LinkedHashMap<String, Object>();
            if (req == null || req.get("UserName") == null || req.get("UserName").isEmpty()) {
                res.put("ResCode", "02");
                res.put("ResMsg", "UserName is empty");
                return res;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("UserName", req.get("UserName"));
            row.put("company", req.get("company"));
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if ("2001".equals(req.get("ReqCMD"))) {
                s.table("sdkOnline").add(row);
            } else if ("2002".equals(req.get("ReqCMD"))) {
                row.put("ClientId", req.get("ClientId"));
                s.table("sdkPush").add(row);
            } else {
                res.put("ResCode", "01");
                res.put("ResMsg", "unknown ReqCMD " + req.get("ReqCMD"));
                return res;
            }
            res.put("ResCode", "00");
            res.put("ResMsg", "ok");
            return res;
        });
        // one multipart file per call, kept as a file; "00" = stored
        s.on("/SignPhoto.aspx", r -> "true".equals(SignEndpoints.savePhotos(s, "sdkPhotos", r)) ? "00" : "01");
        forwardPort80();
    }

    /** Port 80 (the module's addresses) answered by the stand-in server on 8119; skipped if 80 can't be bound. */
    private static void forwardPort80() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            server.createContext("/", SdkEndpoints::forward);
            server.start();
        } catch (Exception e) {
            System.err.println("stand-in server: port 80 not available for the sdk module: " + e);
        }
    }

    private static void forward(HttpExchange exchange) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8119"
                    + exchange.getRequestURI()).openConnection();
            conn.setRequestMethod(exchange.getRequestMethod());
            conn.setRequestProperty("Host", exchange.getRequestHeaders().getFirst("Host"));
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                conn.setRequestProperty("Content-Type", type);
            }
            byte[] body = read(exchange.getRequestBody());
            if (body.length > 0) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(body);
            }
            int code = conn.getResponseCode();
            byte[] reply = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (conn.getContentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", conn.getContentType());
            }
            exchange.sendResponseHeaders(code, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}

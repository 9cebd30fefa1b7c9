/* Stand-in server endpoints of the start path: version check, login, type lists, sites, destinations, cities, addresses. */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class CoreEndpoints {

    public static void register(final StubServer s) {
        // version = the app's versionName; 8 with the apk's address on this host when the seed's is newer
        s.on("/m8/checkVersion.do", r -> {
            Map<String, String> latest = s.table("appVersion").get(0);
            if (compareVersions(latest.get("version"), r.get("version")) > 0) {
                Map<String, String> data = new java.util.LinkedHashMap<String, String>();
                data.put("url", "http://" + r.exchange.getRequestHeaders().getFirst("Host") + "/download/" + latest.get("apk"));
                return StubServer.reply(8, "发现新版本" + latest.get("version"), data);
            }
            return StubServer.reply(9, "当前版本已是最新版本", null);
        });
        // siteCode may hold the site's code or its name (the login screen prefills the name);
        // a login opens a session (cookie) that later uploads are attributed to
        s.on("/m8/login.do", r -> {
            for (Map<String, String> emp : s.find("employees", "empCode", r.get("empCode"))) {
                boolean site = r.get("siteCode").equals(emp.get("siteCode")) || r.get("siteCode").equals(emp.get("siteName"));
                if (site && r.get("barPassword").equals(emp.get("barPassword"))) {
                    s.startSession(r, emp);
                    return StubServer.reply(4, "登录成功", emp);
                }
            }
            return StubServer.reply(3, "用户名或密码错误", null);
        });
        s.on("/m8/getGoodsType.do", r -> StubServer.reply(4, "", s.table("goodsTypes")));
        s.on("/m8/getProType.do", r -> StubServer.reply(4, "", s.table("problemTypes")));
        s.on("/m8/initClass.do", r -> StubServer.reply(4, "", s.table("transportClasses")));
        // gzip body, read by the app as ISO-8859-1 text and gunzipped; time = newest ModifyDate it holds
        s.on("/m8/initSite.do", r -> gzip(s.gson.toJson(StubServer.reply(4, "", newer(s.table("sites"), "modifyDate", r.get("time"))))));
        s.on("/m8/qrydestination.do", r -> StubServer.reply(4, "", s.table("destinations")));
        // provinces (fid 0, ids within 1-39, the range the app lists) and their cities (fid = the province's id, ids from 40)
        s.on("/m8/initCity.do", r -> StubServer.reply(4, "", s.table("cities")));
        s.on("/m8/qryCounty.do", r -> StubServer.reply(4, "", newer(s.table("threeAddresses"), "modifyDate", r.get("proLoginTime"))));
        // address books of the employee named userName, changed after time
        s.on("/m8/initDispAddress.do", r -> StubServer.reply(4, "",
                newer(s.find("tab_accept_man", "useMan", r.get("userName")), "modifyDate", r.get("time"))));
        s.on("/m8/initSendAddress.do", r -> StubServer.reply(4, "",
                newer(s.find("tab_send_man", "malEstablishMan", r.get("userName")), "malModifyTime", r.get("time"))));
    }

    /** Rows whose date column (yyyy-MM-dd HH:mm:ss) is after since; all rows when since is empty. */
    static List<Map<String, String>> newer(List<Map<String, String>> rows, String column, String since) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        synchronized (rows) {
            for (Map<String, String> row : rows) {
                String date = row.get(column);
                if (since.isEmpty() || (date != null && date.compareTo(since) > 0)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** Compares dotted version names number by number. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = number(x, i), q = number(y, i);
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return bytes.toByteArray();
    }
}

/* Stand-in server endpoints of problem parcels (register, upload with photos, query, reply thread) and announcements (query, read marks). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProblemEndpoints {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void register(final StubServer s) {
        // 4 = the bill may get a problem registered; a signed bill is refused
        s.on("/m8/qryNewSign.do", r -> s.find("problemSignedBills", "billCode", r.get("billCode")).isEmpty()
                ? StubServer.reply(4, "", "未签收")
                : StubServer.reply(5, "运单" + r.get("billCode") + "已签收,不能登记问题件", ""));
        // 4 = recorded, 5 = not recorded
        s.on("/m8/qryPro.do", r -> s.find("problemRecordedBills", "billCode", r.get("billCode")).isEmpty()
                ? StubServer.reply(5, "未录单", null) : StubServer.reply(4, "已录单", null));
        // problem = JSON array; per local id: "1" kept, "2" kept and its photo needed (写错抬头), else the reason.
        // The upload names no employee: the one logged in on the client's session registers it.
        s.on("/m8/uploadProblem.do", r -> {
            Map<String, String> emp = s.employee(r);
            Map<String, String> result = new LinkedHashMap<String, String>();
            for (JsonElement e : JsonParser.parseString(r.get("problem")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String bill = str(p, "billCode"), type = str(p, "problemType");
                if (!s.find("problemSignedBills", "billCode", bill).isEmpty()) {
                    result.put(str(p, "id"), "已签收");
                } else if (!s.find("problems", "billCode", bill, "problemType", type).isEmpty()) {
                    result.put(str(p, "id"), "重复登记");
                } else {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("billCode", bill);
                    row.put("problemType", type);
                    row.put("problemReason", str(p, "problemReasion"));
                    row.put("sendSite", str(p, "sendSite"));
                    row.put("tranNextSite", str(p, "tranNextSite"));
                    row.put("registerSite", emp.getOrDefault("siteName", ""));
                    row.put("resisterDate", now());
                    row.put("replyDate", "");
                    row.put("registerMan", emp.getOrDefault("empName", ""));
                    row.put("blCheckok", "0");
                    row.put("employeeCode", emp.getOrDefault("empCode", ""));
                    row.put("handleEmpcode", emp.getOrDefault("empCode", ""));
                    row.put("tabName", "tab_scan_rec");
                    s.table("problems").add(row);
                    result.put(str(p, "id"), "写错抬头".equals(type) ? "2" : "1");
                }
            }
            return StubServer.reply(4, "", result);
        });
        // multipart photo, kept as a file by its name (<ms>_<bill>_<emp>_<site>.jpg)
        s.on("/scanPic/uploadProPic.do", r -> SignEndpoints.savePhotos(s, "problemPhotos", r));
        // rec = {startTime, endTime, tabName, billCode, timeType 0 register / 1 reply}
        s.on("/m8/qryProblemByTime.do", r -> {
            JsonObject rec = JsonParser.parseString(r.get("rec")).getAsJsonObject();
            String column = "1".equals(str(rec, "timeType")) ? "replyDate" : "resisterDate";
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            synchronized (s.table("problems")) {
                for (Map<String, String> p : s.table("problems")) {
                    String date = p.get(column);
                    boolean bill = str(rec, "billCode").isEmpty() || str(rec, "billCode").equals(p.get("billCode"));
                    if (bill && str(rec, "tabName").equals(p.get("tabName")) && date != null && !date.isEmpty()
                            && date.compareTo(str(rec, "startTime")) >= 0 && date.compareTo(str(rec, "endTime")) <= 0) {
                        Map<String, Object> row = new LinkedHashMap<String, Object>(p);
                        row.put("blCheckok", Integer.parseInt(p.get("blCheckok")));
                        out.add(row);
                    }
                }
            }
            return StubServer.reply(4, "", out);
        });
        // bill codes of the open problems
        s.on("/m8/qryProblem.do", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> p : s.find("problems", "blCheckok", "0")) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("billCode", p.get("billCode"));
                out.add(row);
            }
            return StubServer.reply(4, "", out);
        });
        s.on("/m8/qryProblemRecord.do", r -> StubServer.reply(4, "", s.find("problemRecords", "billCode", r.get("billCode"))));
        // a reply joins the bill's thread and dates the problem's reply
        s.on("/m8/updateProblem.do", r -> {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("billCode", r.get("billCode"));
            row.put("registerMan", "");
            row.put("registerManContent", "");
            row.put("reversionMan", r.get("empCode"));
            row.put("reversion", r.get("reversion"));
            row.put("flag", r.get("flag"));
            row.put("registerDate", now());
            row.put("handleEmpcode", r.get("handleEmpcode"));
            s.table("problemRecords").add(row);
            for (Map<String, String> p : s.find("problems", "billCode", r.get("billCode"))) {
                p.put("replyDate", row.get("registerDate"));
            }
            return StubServer.reply(4, "提交成功", null);
        });
        // notices sent to the site, dated hoursAgo hours before today 08:00 (the app's default range ends there).
        // Without a range: the unread ones.
        s.on("/m8/qryNotice.do", r -> {
            java.util.Calendar eight = java.util.Calendar.getInstance();
            eight.set(java.util.Calendar.HOUR_OF_DAY, 8);
            eight.set(java.util.Calendar.MINUTE, 0);
            eight.set(java.util.Calendar.SECOND, 0);
            SimpleDateFormat sortable = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat shown = new SimpleDateFormat("EEE MMM d HH:mm:ss 'CST' yyyy", Locale.ENGLISH);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, String> n : s.find("notices", "recSite", r.get("siteName"))) {
                Date sent = new Date(eight.getTimeInMillis() - Long.parseLong(n.get("hoursAgo")) * 3600000L);
                String at = sortable.format(sent);
                boolean inRange = r.get("startTime").isEmpty() && r.get("endTime").isEmpty()
                        ? "0".equals(n.get("ykApp"))
                        : at.compareTo(r.get("startTime")) >= 0 && at.compareTo(r.get("endTime")) <= 0;
                if (inRange) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>(n);
                    row.remove("hoursAgo");
                    row.put("ykApp", Integer.parseInt(n.get("ykApp")));
                    row.put("noticeDatetime", shown.format(sent));
                    out.add(row);
                }
            }
            return StubServer.reply(4, "", out);
        });
        s.on("/m8/updNotice.do", r -> {
            List<Map<String, String>> found = s.find("notices", "guid", r.get("guid"));
            if (found.isEmpty()) {
                return StubServer.reply(5, "公告不存在", null);
            }
            found.get(0).put("ykApp", "1");
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("guid", r.get("guid"));
            return StubServer.reply(4, "", data);
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

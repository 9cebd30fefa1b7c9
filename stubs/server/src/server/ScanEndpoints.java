/* Stand-in server endpoints of the scan screens: arrival, dispatch, send, accept and ship-out uploads. */
package server;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanEndpoints {

    public static void register(final StubServer s) {
        // each takes a JSON array [{id, billCode, scanDate, preOrNext}] under one form key and answers id -> result
        s.on("/m8/uploadCome.do", r -> upload(s, "scan_come", r.get("come")));
        s.on("/m8/uploadDisp.do", r -> upload(s, "scan_disp", r.get("disp")));
        s.on("/m8/uploadSend.do", r -> upload(s, "scan_send", r.get("send")));
        s.on("/m8/uploadAccept.do", r -> upload(s, "scan_accept", r.get("scan")));
        s.on("/m8/uploadOutGoods.do", r -> upload(s, "scan_outgoods", r.get("scan")));
    }

    /**
     * Keeps each new row in the table and answers "1"; a bill code the table already holds for the same
     * stop answers "2" (already scanned), an empty bill code "0". A missing batch is status 5.
     */
    static Map<String, Object> upload(StubServer s, String table, String json) {
        if (json.isEmpty()) {
            return StubServer.reply(5, "没有上传数据", null);
        }
        List<Map<String, String>> rows = s.gson.fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        Map<String, String> results = new LinkedHashMap<String, String>();
        synchronized (s.table(table)) {
            for (Map<String, String> row : rows) {
                String billCode = row.get("billCode") == null ? "" : row.get("billCode");
                String stop = row.get("preOrNext") == null ? "" : row.get("preOrNext");
                if (billCode.isEmpty()) {
                    results.put(row.get("id"), "0");
                } else if (!s.find(table, "billCode", billCode, "preOrNext", stop).isEmpty()) {
                    results.put(row.get("id"), "2");
                } else {
                    Map<String, String> kept = new LinkedHashMap<String, String>();
                    kept.put("billCode", billCode);
                    kept.put("scanDate", row.get("scanDate"));
                    kept.put("preOrNext", stop);
                    s.table(table).add(kept);
                    results.put(row.get("id"), "1");
                }
            }
        }
        return StubServer.reply(4, "上传成功", results);
    }
}

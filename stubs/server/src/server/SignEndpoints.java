/*
 * Stand-in server endpoints of receive scan (收件), sign-for (签收) and quick sign (快速签收).
 * Uploaded rows are kept in the tables "recs" and "signs"; uploaded photos are written as files
 * into one temp folder and listed in the tables "recPhotos" / "signPhotos" (name, path, size);
 * savePhotos serves the other parts' photo uploads too.
 * Bills the sign-for checks know are those waybill entry uploaded (table "bills": topayMent, goodsPayment).
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class SignEndpoints {

    private static final Type ROWS = new TypeToken<List<Map<String, String>>>() {
    }.getType();

    private static File photoDir;

    public static void register(final StubServer s) {
        // rec = [{id, billCode, scanDate}]; per id "1" kept, "2" this bill was received before
        s.on("/m8/uploadRec.do", r -> StubServer.reply(4, "", keep(s, "recs", r.get("rec"), null)));
        // sign = [{id, billCode, signName, weight, signDate}]; per id "1" kept, "2" already signed,
        // "-1" a bill the server does not know (it needs bill entry first)
        s.on("/m8/uploadSign.do", r -> StubServer.reply(4, "", keep(s, "signs", r.get("sign"), "bills")));
        s.on("/scanPic/uploadRecPic.do", r -> savePhotos(s, "recPhotos", r));
        s.on("/scanPic/uploadSignPic.do", r -> savePhotos(s, "signPhotos", r));
        // the bill must exist and not be signed yet
        s.on("/m8/qrysignBill.do", r -> {
            String bill = r.get("billCode");
            if (s.find("bills", "billCode", bill).isEmpty()) {
                return StubServer.reply(104, "运单" + bill + "不存在", null);
            }
            if (!s.find("signs", "billCode", bill).isEmpty()) {
                return StubServer.reply(113, "运单" + bill + "已签收", null);
            }
            return StubServer.reply(4, "", null);
        });
        // 5 = not signed yet (may sign), 4 = already signed
        s.on("/m8/qrysign.do", r -> {
            List<Map<String, String>> signed = s.find("signs", "billCode", r.get("billCode"));
            return signed.isEmpty() ? StubServer.reply(5, "未签收", null)
                    : StubServer.reply(4, "该单已于" + signed.get(0).get("signDate") + "由" + signed.get(0).get("signName") + "签收", null);
        });
        s.on("/m8/qryTopayment.do", r -> {
            List<Map<String, String>> bills = s.find("bills", "billCode", r.get("billCode"));
            if (bills.isEmpty()) {
                return StubServer.reply(104, "运单不存在", null);
            }
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("topayment", bills.get(0).get("topayMent"));
            data.put("goodsPayment", bills.get(0).get("goodsPayment"));
            return StubServer.reply(4, "", data);
        });
    }

    private static Map<String, String> keep(StubServer s, String table, String json, String known) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        List<Map<String, String>> rows = s.gson.fromJson(json, ROWS);
        for (Map<String, String> row : rows) {
            String bill = row.get("billCode");
            if (!s.find(table, "billCode", bill).isEmpty()) {
                result.put(row.get("id"), "2");
            } else if (known != null && s.find(known, "billCode", bill).isEmpty()) {
                result.put(row.get("id"), "-1");
            } else {
                s.table(table).add(row);
                result.put(row.get("id"), "1");
            }
        }
        return result;
    }

    /** commons-httpclient multipart: each part's filename is kept; the reply "true" means stored. */
    static String savePhotos(StubServer s, String table, StubServer.Request r) throws Exception {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return "false";
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int saved = 0;
        int start = indexOf(r.body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(r.body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(r.body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String name = new File(head.substring(f + 10, head.indexOf('"', f + 10))).getName();
                byte[] content = Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
                File file = new File(photoDir(), name);
                FileOutputStream out = new FileOutputStream(file);
                out.write(content);
                out.close();
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("name", name);
                row.put("path", file.getAbsolutePath());
                row.put("size", String.valueOf(content.length));
                s.table(table).add(row);
                saved++;
            }
            start = next;
        }
        return saved > 0 ? "true" : "false";
    }

    private static synchronized File photoDir() throws Exception {
        if (photoDir == null) {
            photoDir = Files.createTempDirectory("stub-photos").toFile();
        }
        return photoDir;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/* Stand-in server endpoints of label printing: the user's bills to print (from the "bills" table that waybill entry fills), printed sub-bills. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintEndpoints {

    /** Number fields of a bill: sent as numbers (Gson can't read "" into a Double). */
    private static final String[] NUMBERS = {"weight", "goodsPayment", "topayMent", "freight"};

    public static void register(final StubServer s) {
        // billCode, or else startTime..endTime (on sendDate); only bills taken by userName (the employee) when given
        s.on("/m8/qryTabBillNew.do", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            synchronized (s.table("bills")) {
                for (Map<String, String> bill : s.table("bills")) {
                    boolean match = r.get("billCode").isEmpty()
                            ? between(bill.get("sendDate"), r.get("startTime"), r.get("endTime"))
                            : r.get("billCode").equals(bill.get("billCode"));
                    if (match && (r.get("userName").isEmpty() || r.get("userName").equals(bill.get("takePieceEmployee")))) {
                        out.add(printBill(s, bill));
                    }
                }
            }
            return StubServer.reply(4, out.isEmpty() ? "未查询到数据" : "", out);
        });
        // one bill's print data
        s.on("/m8/qryPrintBill.do", r -> {
            List<Map<String, String>> bills = s.find("bills", "billCode", r.get("billCode"));
            if (bills.isEmpty()) {
                return StubServer.reply(5, "单号" + r.get("billCode") + "不存在", null);
            }
            Map<String, Object> bill = printBill(s, bills.get(0));
            bill.remove("sendDate");
            return StubServer.reply(4, "", bill);
        });
        // billCode + subBill (the printed sub-bill codes, may be empty): recorded as printed
        s.on("/m8/uploadPrintSubBillls.do", r -> {
            if (s.find("bills", "billCode", r.get("billCode")).isEmpty()) {
                return StubServer.reply(5, "单号" + r.get("billCode") + "不存在", null);
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("billCode", r.get("billCode"));
            row.put("subBill", r.get("subBill"));
            s.table("printedBills").add(row);
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put(r.get("billCode"), String.valueOf(s.find("printedBills", "billCode", r.get("billCode")).size()));
            return StubServer.reply(4, "上传成功", data);
        });
    }

    /** "yyyy-MM-dd HH:mm:ss" compares as text. */
    private static boolean between(String date, String start, String end) {
        return date != null && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** A bill in PrintEntity2's field names: numbers as numbers, plus registerDate, settlementWeight and the route site of its destination. */
    private static Map<String, Object> printBill(StubServer s, Map<String, String> bill) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(bill);
        for (String key : NUMBERS) {
            String v = bill.get(key);
            out.put(key, v == null || v.trim().isEmpty() ? 0.0 : Double.valueOf(v.trim()));
        }
        out.put("settlementWeight", out.get("weight"));
        out.put("registerDate", bill.get("sendDate"));
        List<Map<String, String>> dest = s.find("destinations", "destinationName", String.valueOf(bill.get("destination")));
        out.put("routeSite", dest.isEmpty() ? "" : dest.get(0).get("siteName"));
        return out;
    }
}

/* Stand-in server endpoints of waybill entry: electronic codes, sub-bills, 月结 customers, HK goods, bills, address books, make-up sites. */
package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WaybillEndpoints {

    public static void register(final StubServer s) {
        // rec = {goodName 电子运单/电子子单, empCode, picNum, ownerSite}: hands out picNum unused codes of the site
        s.on("/m8/qryProvideCodes.do", r -> {
            Map<String, String> rec = s.gson.fromJson(r.get("rec"), new TypeToken<Map<String, String>>() {
            }.getType());
            int picNum = Integer.parseInt(rec.get("picNum"));
            List<Map<String, String>> free = s.find("provideCodes", "goodName", rec.get("goodName"), "ownerSite", rec.get("ownerSite"), "used", "0");
            if (picNum < 1 || free.size() < picNum) {
                return StubServer.reply(5, "可用" + rec.get("goodName") + "不足", null);
            }
            List<String> codes = new ArrayList<String>();
            for (Map<String, String> code : free.subList(0, picNum)) {
                code.put("used", "1");
                code.put("empCode", rec.get("empCode"));
                codes.add(code.get("code"));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("countCodes", codes.size());
            data.put("billCodes", String.join(",", codes));
            return StubServer.reply(4, "申请成功", data);
        });
        // rec = {goodName, empCode, ownerSite}; data = number of unused codes
        s.on("/m8/qryProvideCodesSum.do", r -> {
            Map<String, String> rec = s.gson.fromJson(r.get("rec"), new TypeToken<Map<String, String>>() {
            }.getType());
            return StubServer.reply(4, null, s.find("provideCodes", "goodName", rec.get("goodName"), "ownerSite", rec.get("ownerSite"), "used", "0").size());
        });
        // subbill = first code typed, picNum = pieces: grants picNum-1 consecutive codes not used by any bill or grant
        s.on("/m8/checkBillSubUsed.do", r -> {
            String first = r.get("subbill");
            int count = Math.max(1, Integer.parseInt(r.get("picNum")) - 1);
            if (!first.matches(".*\\d")) {
                return StubServer.reply(5, "子单号格式错误", null);
            }
            String digits = first.replaceAll("^.*?(\\d+)$", "$1");
            String prefix = first.substring(0, first.length() - digits.length());
            List<String> codes = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                String code = prefix + String.format("%0" + digits.length() + "d", Long.parseLong(digits) + i);
                if (subBillUsed(s, code)) {
                    return StubServer.reply(5, "子单号" + code + "已被使用", null);
                }
                codes.add(code);
            }
            for (String code : codes) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("code", code);
                row.put("userSite", r.get("userSite"));
                s.table("subBills").add(row);
            }
            return StubServer.reply(4, "申请成功", String.join(",", codes));
        });
        // 4 = sendMan is a 月结 customer of siteName
        s.on("/m8/qryCust.do", r -> s.find("customers", "siteName", r.get("siteName"), "custName", r.get("sendMan")).isEmpty()
                ? StubServer.reply(5, "非月结客户", null) : StubServer.reply(4, "月结客户", null));
        // goods whose name contains one of the comma separated goodNames
        s.on("/m8/qryGoodsCodes.do", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> goods : s.table("hkGoods")) {
                for (String name : r.get("goodNames").split(",")) {
                    if (!name.trim().isEmpty() && goods.get("goodsName").contains(name.trim()) && !out.contains(goods)) {
                        out.add(goods);
                    }
                }
            }
            return StubServer.reply(4, "", out);
        });
        // rec = JSON array of bills; a known destination is required, a bill code is taken once (Flag per row)
        s.on("/m8/uploadPrintBillSubNew.do", r -> {
            List<Map<String, String>> bills = s.gson.fromJson(r.get("rec"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            for (Map<String, String> bill : bills) {
                if (s.find("destinations", "destinationName", String.valueOf(bill.get("destination"))).isEmpty()) {
                    return StubServer.reply(5, "目的地" + bill.get("destination") + "不存在", null);
                }
            }
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> bill : bills) {
                Map<String, String> row = new LinkedHashMap<String, String>(bill);
                if (!s.find("bills", "billCode", String.valueOf(bill.get("billCode"))).isEmpty()) {
                    row.put("Flag", "false");
                    row.put("Msg", "单号" + bill.get("billCode") + "已录入");
                } else {
                    s.table("bills").add(new LinkedHashMap<String, String>(bill));
                    row.put("Flag", "true");
                    row.put("Msg", "录入成功");
                }
                out.add(row);
            }
            return StubServer.reply(4, "上传成功", out);
        });
        s.on("/m8/uploadSendAddress.do", r -> StubServer.reply(4, "", saveAddresses(s, r.get("rec"), "tab_send_man", "malSendPhone", "malSendAddress", "malModifyTime")));
        s.on("/m8/uploadDispAddress.do", r -> StubServer.reply(4, "", saveAddresses(s, r.get("rec"), "tab_accept_man", "acceptManPhone", "acceptManAddress", "modifyDate")));
        // pickup employees of siteName
        s.on("/m8/qrySiteToEmp.do", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> emp : s.find("employees", "siteName", r.get("siteName"))) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("employeeName", emp.get("empName"));
                row.put("employeeCode", emp.get("empCode"));
                out.add(row);
            }
            return StubServer.reply(4, "", out);
        });
        // sites a make-up bill can be sent from; destinations suggested for a site
        s.on("/m8/qryYiJiSite.do", r -> StubServer.reply(4, "", s.table("sites")));
        s.on("/m8/qrySiteToDest.do", r -> StubServer.reply(4, "", s.find("siteToDest", "siteName", r.get("siteName"))));
    }

    private static boolean subBillUsed(StubServer s, String code) {
        if (!s.find("subBills", "code", code).isEmpty()) {
            return true;
        }
        synchronized (s.table("bills")) {
            for (Map<String, String> bill : s.table("bills")) {
                String sub = bill.get("billCodeSub");
                if (code.equals(bill.get("billCode")) || (sub != null && ("," + sub + ",").contains("," + code + ","))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Upserts address rows by phone + address; answers local id -> "1" stored new, "2" updated. */
    private static Map<String, String> saveAddresses(StubServer s, String rec, String table, String phone, String address, String modified) {
        List<Map<String, Object>> rows = s.gson.fromJson(rec, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map<String, Object> in : rows) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Object> e : in.entrySet()) {
                Object v = e.getValue();
                row.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v == null ? null : String.valueOf(v));
            }
            String id = row.remove("id");
            row.remove("uploadResultCode");
            row.put(modified, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            List<Map<String, String>> old = s.find(table, phone, String.valueOf(row.get(phone)), address, String.valueOf(row.get(address)));
            if (old.isEmpty()) {
                s.table(table).add(row);
                result.put(id, "1");
            } else {
                old.get(0).putAll(row);
                result.put(id, "2");
            }
        }
        return result;
    }
}

/* Stand-in server endpoints of the query screens: site search pages (port 8313), searchSite, bill tracking and self query. */
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class QueryEndpoints {

    /** Tables the scan, receive and sign screens upload into: words the tracking history shows, date and detail columns. */
    private static final String[][] SCAN_TABLES = {
            {"recs", "收件扫描", "scanDate", "preOrNext"}, {"scan_come", "到件扫描", "scanDate", "preOrNext"},
            {"scan_send", "发件扫描", "scanDate", "preOrNext"}, {"scan_disp", "派件扫描", "scanDate", "preOrNext"},
            {"signs", "已签收 签收人", "signDate", "signName"}};

    public static void register(final StubServer s) {
        // site search by free text or province+city: {"TabSiteJson":[{"SITE_NAME":..}]}
        s.on("/NewSearchPaiSongWeb/WeiXinSearch.do", r -> {
            String word = r.get("word").trim();
            List<Map<String, String>> found = new ArrayList<Map<String, String>>();
            for (Map<String, String> site : s.table("areaSites")) {
                String area = site.get("province") + site.get("city");
                if (!word.isEmpty() && (word.contains(area) || word.contains(site.get("SITE_NAME"))
                        || site.get("SITE_NAME").contains(word) || site.get("dispatchRange").contains(word))) {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("SITE_NAME", site.get("SITE_NAME"));
                    found.add(row);
                }
            }
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            json.put("TabSiteJson", found);
            return json;
        });
        // the site's page: address, range and a phone link (several numbers joined by "/")
        s.on("/NewSearchPaiSongWeb/WXDestinationController.do", r -> {
            List<Map<String, String>> sites = s.find("areaSites", "SITE_NAME", r.get("psDestinationInput"));
            if (sites.isEmpty()) {
                return "<html><body>没有找到网点 " + r.get("psDestinationInput") + "</body></html>";
            }
            Map<String, String> site = sites.get(0);
            return "<html><body><h3>" + site.get("SITE_NAME") + "</h3><p>查询：" + r.get("searchContent")
                    + "</p><p>派送范围：" + site.get("dispatchRange") + "</p><p>负责人：" + site.get("principal")
                    + "</p><a id=\"phone\" href=\"WXCallPhone.do?phone=" + site.get("tel") + "\">" + site.get("tel")
                    + "</a></body></html>";
        });
        s.on("/NewSearchPaiSongWeb/WXCallPhone.do", r -> "<html><body>" + r.get("phone") + "</body></html>");

        // older area search: prov (2 chars), city (without 市/县), word
        s.on("/m8/searchSite.do", r -> {
            List<Map<String, String>> found = new ArrayList<Map<String, String>>();
            for (Map<String, String> site : s.table("areaSites")) {
                if (site.get("province").startsWith(r.get("prov")) && site.get("city").startsWith(r.get("city"))
                        && (site.get("SITE_NAME").contains(r.get("word")) || site.get("dispatchRange").contains(r.get("word")))) {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("prov", site.get("province"));
                    row.put("site", site.get("SITE_NAME"));
                    row.put("tel", site.get("tel"));
                    row.put("siteCode", site.get("siteCode"));
                    row.put("fax", site.get("fax"));
                    row.put("principal", site.get("principal"));
                    row.put("dispatchRange", site.get("dispatchRange"));
                    found.add(row);
                }
            }
            return found.isEmpty() ? StubServer.reply(5, "未能查询到此站点的信息", null) : StubServer.reply(4, "", found);
        });

        // tracking: summary of the bill waybill entry uploaded, its scan/receive/sign rows, its problems
        s.on("/m8/searchBill.do", r -> {
            String billCode = r.get("billCode");
            List<Map<String, String>> bills = s.find("bills", "billCode", billCode);
            if (bills.isEmpty()) {
                return StubServer.reply(5, "没有查询到单号 " + billCode + " 的信息", null);
            }
            Map<String, String> bill = bills.get(0);
            Map<String, String> summary = new LinkedHashMap<String, String>();
            summary.put("billCode", billCode);
            summary.put("weight", bill.get("weight"));
            summary.put("number", bill.get("pieceNumber"));
            summary.put("money2", bill.get("topayMent"));
            List<Map<String, String>> summaries = new ArrayList<Map<String, String>>();
            summaries.add(summary);
            Map<String, List<Map<String, String>>> data = new LinkedHashMap<String, List<Map<String, String>>>();
            data.put("bill", summaries);
            data.put("scan", scans(s, billCode));
            data.put("problem", problems(s, billCode));
            return StubServer.reply(4, "", data);
        });

        // self query by bill code, or by site and time range (at most 3 days); the reply is gzip
        s.on("/m8/searchBillAuto.do", r -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            String begin = r.get("beginTime").replaceAll("\\s+", " ");
            String end = r.get("endTime").replaceAll("\\s+", " ");
            for (Map<String, String> bill : s.table("bills")) {
                boolean match = r.params.containsKey("billCode") ? bill.get("billCode").equals(r.get("billCode"))
                        : bill.get("sendSite").equals(r.get("siteName"))
                        && bill.get("sendDate").compareTo(begin) >= 0 && bill.get("sendDate").compareTo(end) <= 0;
                if (match) {
                    List<Map<String, String>> scans = scans(s, bill.get("billCode"));
                    Map<String, String> last = scans.isEmpty() ? null : scans.get(scans.size() - 1);
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("billCode", bill.get("billCode"));
                    row.put("weight", bill.get("weight"));
                    row.put("volume", bill.get("volume"));
                    row.put("number", bill.get("pieceNumber"));
                    row.put("scanDate", last == null ? bill.get("sendDate") : last.get("scanDate"));
                    row.put("content", last == null ? "已收件" : last.get("content"));
                    rows.add(row);
                }
            }
            Map<String, Object> reply = rows.isEmpty() ? StubServer.reply(5, "没有记录", null) : StubServer.reply(4, "", rows);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(s.gson.toJson(reply).getBytes("UTF-8"));
            gzip.close();
            return bytes.toByteArray();
        });
    }

    /** The bill's scans in time order: what the scan, receive and sign screens uploaded. */
    static List<Map<String, String>> scans(StubServer s, String billCode) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (String[] t : SCAN_TABLES) {
            for (Map<String, String> row : s.find(t[0], "billCode", billCode)) {
                String detail = row.get(t[3]);
                out.add(scan(t[1] + (detail == null || detail.isEmpty() ? "" : " " + detail), row.get(t[2])));
            }
        }
        out.sort((a, b) -> String.valueOf(a.get("scanDate")).compareTo(String.valueOf(b.get("scanDate"))));
        return out;
    }

    /** The problems registered on the bill, each with the last reply of the bill's thread. */
    private static List<Map<String, String>> problems(StubServer s, String billCode) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> p : s.find("problems", "billCode", billCode)) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("RegisterMan", p.get("registerMan"));
            row.put("type", p.get("problemType"));
            row.put("RegisterDate", p.get("resisterDate"));
            row.put("ReversionDate", p.get("replyDate"));
            for (Map<String, String> reply : s.find("problemRecords", "billCode", billCode)) {
                row.put("ReversionMan", reply.get("reversionMan"));
                row.put("Reversion", reply.get("reversion"));
            }
            out.add(row);
        }
        return out;
    }

    private static Map<String, String> scan(String content, String scanDate) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("content", content);
        m.put("scanDate", scanDate);
        return m;
    }
}

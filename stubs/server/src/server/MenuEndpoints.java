/* Stand-in server endpoints of the menus and reports: password change, currencies, the apk download and the report pages (8898/8899). */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MenuEndpoints {

    /** Report page names (as the report screens name them) and their titles. */
    static final String[][] PAGES = {
            {"qryTracking.do", "省际业务量"}, {"qryInProvinceConvection.do", "省际对流业务量"},
            {"qryInProvinceData.do", "省内业务量"}, {"qryNetWorkDataDetail.do", "网点业务量明细"},
            {"qryShipmentOrDispSum.do", "出货即派件统计"}, {"qryDatabaseInterface.do", "城市内流数据表"},
            {"qryEveryProvinceData.do", "各省业务量统计表"}, {"qryAllNetData.do", "全网业务量报表"},
            {"qryAllocationCentreData.do", "各分拨中心对流业务量统计报表"}, {"growth.do", "增长率数据表"}};

    /** Counted per site in the reports: table and column title. */
    static final String[][] COUNTS = {
            {"bills", "运单"}, {"scan_come", "到件"}, {"scan_send", "发件"}, {"scan_disp", "派件"}, {"signs", "签收"}};

    public static void register(final StubServer s) {
        // siteCode + empCode name the employee; barPassword is the new password, kept for login.do
        s.on("/m8/updateEmp.do", r -> {
            for (Map<String, String> emp : s.find("employees", "siteCode", r.get("siteCode"), "empCode", r.get("empCode"))) {
                if (r.get("barPassword").isEmpty()) {
                    break;
                }
                emp.put("barPassword", r.get("barPassword"));
                return StubServer.reply(4, "修改成功", emp);
            }
            return StubServer.reply(3, "修改失败", null);
        });
        s.on("/m8/curr.do", r -> StubServer.reply(4, "", s.table("currencies")));
        // the apk named by checkVersion.do: a zip whose entry names the version it was published as
        for (Map<String, String> v : s.table("appVersion")) {
            final String name = v.get("apk");
            s.on("/download/" + name, r -> apk(s, name));
        }
        for (final String[] page : PAGES) {
            s.on("AppService/" + page[0], r -> report(s, page[1], r.get("userName"), r.get("loginSite")));
        }
    }

    static byte[] apk(StubServer s, String name) throws Exception {
        for (Map<String, String> v : s.table("appVersion")) {
            if (name.equals(v.get("apk"))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(v.get("version").getBytes(StandardCharsets.UTF_8));
                zip.close();
                return bytes.toByteArray();
            }
        }
        throw new IllegalArgumentException("no apk " + name);
    }

    /** A table of the rows each site holds in COUNTS (a row belongs to a site when a field holds its name or code). */
    static String report(StubServer s, String title, String userName, String loginSite) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3><p>").append(userName).append(" / ")
                .append(loginSite).append("</p><table border=\"1\"><tr><th>网点</th>");
        for (String[] c : COUNTS) {
            html.append("<th>").append(c[1]).append("</th>");
        }
        html.append("</tr>");
        for (Map<String, String> site : s.table("sites")) {
            html.append("<tr><td>").append(site.get("siteName")).append("</td>");
            for (String[] c : COUNTS) {
                html.append("<td>").append(count(s.table(c[0]), site.get("siteName"), site.get("siteCode"))).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static int count(List<Map<String, String>> rows, String siteName, String siteCode) {
        int n = 0;
        synchronized (rows) {
            for (Map<String, String> row : rows) {
                if (row.containsValue(siteName) || row.containsValue(siteCode)) {
                    n++;
                }
            }
        }
        return n;
    }
}

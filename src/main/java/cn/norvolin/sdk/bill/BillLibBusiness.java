/*
 * Reports a user's online state and push client id to the status endpoint, posting hand-built JSON
 * through a synchronous HTTP client and logging the reply message. SDKBill and
 * PollingOnlineService call these methods from worker threads.
 */
package cn.norvolin.sdk.bill;

import cn.norvolin.sdk.commlib.common.CustomMessage;
import cn.norvolin.sdk.commlib.utils.LogUtils;
import cn.norvolin.sdk.commlib.utils.http.MySyncHttpClient;

public class BillLibBusiness {
        /**
         * 提交是否在线
         *
         * @param company
         * @param account
         */
        public static void commitOnlineState(String company, String account) {
            MySyncHttpClient shc = new MySyncHttpClient();
            // Values are inserted as given; account a1 and company c1 give
            // {"UserName":"a1","company":"c1","OnlineType":2,"ReqCMD":"2001"}.
            CustomMessage cm = shc.post(BillLibParam.URL_USER, "{\"UserName\":\"" + account + "\"" + ",\"company\":\""
                    + company + "\""
                    + ",\"OnlineType\":2,\"ReqCMD\":\"2001\"}");
            LogUtils.log("cm2001=" + cm.getMessage());
        }

        /**
         * 提交设备信息
         *
         * @param company
         * @param account
         * @param cid
         */
        public static void commitBuildPush(String company, String account, String cid) {
            MySyncHttpClient shc = new MySyncHttpClient();
            // Same body as 2001 plus ClientId, sent with ReqCMD 2002. A null cid is written as the
            // text null.
            CustomMessage cm = shc.post(BillLibParam.URL_USER, "{\"UserName\":\"" + account + "\"" + ",\"company\":\""
                    + company + "\"" + ",\"OnlineType\":2,\"ClientId\":\"" + cid + "\",\"ReqCMD\":\"2002\"}");
            LogUtils.log("cm2002=" + cm.getMessage());
        }
}

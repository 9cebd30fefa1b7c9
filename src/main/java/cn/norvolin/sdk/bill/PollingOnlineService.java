/*
 * Started again and again by the polling set up in SDKBill.init. On each start, if the network is
 * up, it posts the online state once on a new thread. It reads the account and company that
 * SDKBill.init stored in static fields.
 */
package cn.norvolin.sdk.bill;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.norvolin.sdk.commlib.common.StringUtils;
import cn.norvolin.sdk.commlib.utils.LogUtils;

public class PollingOnlineService extends Service {

    public static final String ACTION = "cn.norvolin.sdk.bill.PollingOnlineService";

    private boolean bool = false;

    @Override
    public void onCreate() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        try {
            LogUtils.log("sdk=" + SDKBill.isNetworkConnected());
            if (SDKBill.isNetworkConnected()) {
                bool = true;
                // onStart runs on the main thread, so the synchronous post is moved to its own
                // thread.
                new Thread() {
                    public void run() {
                        if (bool) {
                            // Before SDKBill.init stores account and company, nothing is posted.
                            if (!StringUtils.isEmpty(SDKBill._company)
                                    && !StringUtils.isEmpty(SDKBill._account)) {
                                BillLibBusiness.commitOnlineState(SDKBill._company, SDKBill._account);
                            }
                            // bool is set again on each start that finds the network up.
                            bool = false;
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

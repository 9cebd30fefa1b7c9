/*
 * Entry point for host apps. init stores the context, account and company in static fields that
 * isNetworkConnected and PollingOnlineService read. When the network is up, it registers push,
 * reports the client id on a worker thread and starts polling the online service with interval
 * argument 10. openSPBModular checks its arguments and opens SPBActivity. destory only stops the
 * polling.
 */
package cn.norvolin.sdk.bill;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.norvolin.sdk.commlib.common.StringUtils;
import cn.norvolin.sdk.commlib.utils.LogUtils;

import com.igexin.sdk.PushManager;

public class SDKBill {

    public static Context _ctx;
    public static String _account, _company;

    /**
     * 初始化
     *
     * @param ctx
     * @param account 员工ID
     * @param company 公司标示
     */
    public static void init(final Context ctx, final String account, final String company) {
        // These must be set before isNetworkConnected, which reads _ctx. With no network, init
        // returns and nothing else is set up.
        _ctx = ctx;
        _account = account;
        _company = company;
        if (isNetworkConnected()) {
            try {
                // 注册推送服务
                MyPushService mys = new MyPushService();
                mys.registerPushService(ctx);
                String cid = PushManager.getInstance().getClientid(ctx);
                LogUtils.log("cid=" + cid + "!_account=" + account + "!_company=" + company);
                // 上报设备信息
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BillLibBusiness.commitBuildPush(company, account, cid);
                    }
                }).start();
                // 开启定时
                PollingUtils.startPollingService(ctx, 10, PollingOnlineService.class,
                        PollingOnlineService.ACTION);

            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
    }

    /**
     * 打开收派宝模块
     *
     * @param ctx
     * @param account
     * @param company
     * @param type
     */
    public static void openSPBModular(Context ctx, String account, String company, String type) {
        // If any argument is null or empty by StringUtils.empty, a toast is shown and nothing
        // opens.
        if (ctx == null || StringUtils.empty(account) || StringUtils.empty(company) || StringUtils.empty(type)) {
            Toast.makeText(ctx, "参数不正确！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(ctx, SPBActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("company", company);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    /**
     * 网络链接是否正常
     *
     * @return
     */
    public static boolean isNetworkConnected() {
        // Returns false until init has supplied a context. A network that is still connecting
        // counts as connected.
        if (_ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) _ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Only the polling stops; push registration and the static fields remain.
     */
    public static void destory(Context ctx) {
        //关闭定时
        PollingUtils.stopPollingService(ctx, PollingOnlineService.class, PollingOnlineService.ACTION);
    }

}

/*
 * Runs one local bill operation off the main thread and reports the outcome through an
 * AbsHttpResponDB callback. The operation type given to the constructor picks which subclass
 * method runs: save, update, delete or search. onPreExecute shows a progress dialog with a
 * matching message when the context is an ItemBaseActivity. doInBackground then dispatches on the
 * type with the first parameter, and turns an unknown type or any thrown exception into an
 * HttpFilter with status 112 and a message. onPostExecute sends status 4 to onSucess and
 * everything else to failed, but only while the callback's context is still alive.
 */
package com.bralaren.suteng.dao.DBAnsyTaskBase;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.http.HttpFilter;

public abstract class AbsBaseDBAsyncTask<T> extends AsyncTask<HttpFilter<T>, Integer, HttpFilter<T>> {


    /**
     * 存储类型
     * 从外界传递过来
     */
    protected int type;

    /**
     * Values accepted for type; any other value reaches the default branch in both onPreExecute
     * and doInBackground.
     */
    public static final int SAVE_BILL = 1;

    public static final int UPDATE_BILL = 2;

    public static final int DELETE_BILL = 3;

    public static final int SEARCH_BILL = 4;


    private String url;

    private AbsHttpResponDB absHttpRespon;

    protected ItemBaseActivity baseActivity;

    Context context;

    /**
     * Subclasses receive params[0] and return the result handed to onPostExecute; it must carry
     * status 4 to count as success, and anything they throw is reported through failed.
     */
    protected abstract HttpFilter<T> save(HttpFilter httpFilter);

    protected abstract HttpFilter<T> update(HttpFilter httpFilter);

    protected abstract HttpFilter<T> delete(HttpFilter httpFilter);

    protected abstract HttpFilter<T> search(HttpFilter httpFilter);

    /**
     * absHttpRespon must be non-null, because onPostExecute calls it without a check.
     */
    public AbsBaseDBAsyncTask(AbsHttpResponDB absHttpRespon, int db_operate_type, Context context) {
        this.absHttpRespon = absHttpRespon;
        this.type = db_operate_type;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //todo 展示对话框
        if (context instanceof ItemBaseActivity) {
            // baseActivity stays null for any other context, and doInBackground checks for that
            // before hiding.
            baseActivity = (ItemBaseActivity) context;
            switch (type) {
                case SAVE_BILL:
                    baseActivity.showDialog("正在保存中.....");
                    break;
                case UPDATE_BILL:
                    baseActivity.showDialog("正在更新.....");
                    break;
                case DELETE_BILL:
                    baseActivity.showDialog("正在删除中.....");
                    break;
                case SEARCH_BILL:
                    baseActivity.showDialog("正在查询中.....");
                    break;

                default:
                    baseActivity.showDialog("其他操作中.....");
                    break;


            }

        }
    }

    @Override
    protected HttpFilter<T> doInBackground(HttpFilter<T>... params) {
        if (baseActivity != null) {
            //todo 隐藏对话框
            baseActivity.hideDialog();
        }
        HttpFilter<T> httpFilter;

        try {
            switch (type) {

                case SAVE_BILL:
                    // Only the first parameter is used; executing with no parameters throws here,
                    // and the catch below turns that into a failure result.
                    httpFilter = save(params[0]);
                    break;

                case UPDATE_BILL:
                    httpFilter = update(params[0]);
                    break;

                case DELETE_BILL:
                    httpFilter = delete(params[0]);
                    break;

                case SEARCH_BILL:
                    httpFilter = search(params[0]);
                    break;

                default:
                    httpFilter = new HttpFilter<T>();
                    // Uses the same status as the catch block, so onPostExecute sends this message
                    // to failed.
                    httpFilter.setStuast(112);
                    httpFilter.setMsg("不能是1,2,3,4以外的操作类型");
                    break;
            }
        } catch (Exception e) {
            //todo 程序扑街了,执行这里
            e.printStackTrace();
            httpFilter = new HttpFilter<T>();
            httpFilter.setStuast(112);
            httpFilter.setMsg("本地数据库操作异常:" + e.getMessage());
        }

        return httpFilter;
    }

    @Override
    protected void onPostExecute(HttpFilter<T> result) {
        // While the callback's activity is destroyed or finishing, neither callback runs and the
        // result is dropped.
        if (!absHttpRespon.isContextExit()) {
            //todo 执行回调方法
            if (result == null) {
                absHttpRespon.failed("数据库操作未返回httpFilter对像");
            } else {
                switch (result.getStuast()) {
                    // Only status 4 reaches onSucess; 112 and every other value go to failed with
                    // the result's own message.
                    case 4:
                        absHttpRespon.onSucess(result);


                        break;

                    case 112:
                        absHttpRespon.failed(result.getMsg());

                        break;


                    default:
                        absHttpRespon.failed(result.getMsg());


                        break;
                }
            }
        }
    }

}

/*
 * Runs an HTTP request off the main thread and turns the JSON text into an HttpFilter through a
 * subclass's parseData. Every failure is converted into an HttpFilter carrying a status code (114
 * for an unreachable server, 111 for bad JSON, 112 for anything else), so the background step
 * never throws. On the main thread, onPostExecute routes the result by status to the matching
 * AbsHttpCallBack method and then calls onNext. setUrl has to be called before execute.
 */
package com.bralaren.suteng.http;

import android.os.AsyncTask;

import com.bralaren.suteng.util.HttpClientUtil;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * 异步请求的 result 是 HttpFilter
 */
public abstract class AbsBaseAsyncTask<T>
        extends AsyncTask<Map<String, String>, Integer, HttpFilter<T>> {

    private AbsHttpCallBack absHttpRespon;

    private String url;

    public  AbsBaseAsyncTask( AbsHttpCallBack httpRespon  ){
        this.absHttpRespon = httpRespon;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    protected HttpFilter<T> doInBackground(Map<String, String>... params) {
        try {
            // Only the first parameter map is used; if execute is called with no map, params[0]
            // throws inside the try and ends up as status 112.
            String result = HttpClientUtil.GetJsonWithT(url, params[0]);
            //将同步请求结果进行解析，返回实体
            return parseData(result);
        } catch (RequestException e) {
            // 网络访问异常
            e.printStackTrace();
            // This catch compiles only because GetJsonWithT declares RequestException, since
            // parseData declares no checked exceptions.
            HttpFilter<T> response = new HttpFilter<>();
            response.setStuast(114);
            response.setMsg("无法访问服务器:" + e.getMessage());
            return response;
        } catch (JsonSyntaxException e) {
            //数据解析异常
            e.printStackTrace();
            HttpFilter<T> response = new HttpFilter<>();
            response.setStuast(111);
            response.setMsg("数据库异常:" + e.getMessage());
            return response;
        } catch (Exception e) {
            //其他异常
            e.printStackTrace();
            HttpFilter<T> response = new HttpFilter<>();
            response.setStuast(112);
            response.setMsg("异常:" + e.getMessage());
            return response;
        }
    }


    @Override
    protected void onPostExecute(HttpFilter<T> result) {
        // Returning here also skips onNext, so a progress dialog opened by the callback is not
        // hidden once its activity is finishing.
        if( absHttpRespon.isContextFinishing() ) return;
        if (result != null) {
            switch (result.getStuast()) {
                // Status 4 is the only code that reaches onSucess; any other value not listed
                // below falls through to otherError.
                case 4:
                    // 请求在子线程执行，此处的业务在主线程进行
                    absHttpRespon.onSucess( result );
                    break;
                case 111:
                    absHttpRespon.JsonError(result.getMsg());
                    break;
                case 112:
                    absHttpRespon.otherError(result.getMsg());
                    break;
                case 114:
                    absHttpRespon.serviceError(result.getMsg());
                    break;
                default:
                    absHttpRespon.otherError( result.getMsg() );
                    break;
            }
        } else {
            absHttpRespon.otherError("解析类为空");
        }
        // This runs after every branch above, including a null result, as long as the context is
        // still alive.
        absHttpRespon.onNext();
    }


    public abstract  HttpFilter<T> parseData( String jsonStr );
}

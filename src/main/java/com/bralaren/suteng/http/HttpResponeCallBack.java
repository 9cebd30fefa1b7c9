package com.bralaren.suteng.http;

/**
 * AbsBaseAsyncTask calls one of the first four methods on the main thread, then onNext.
 */
public interface HttpResponeCallBack<E> {

    /**
     * 请求成功
     * @param response 解析json后的类
     */
    void onSucess( HttpFilter<E> response );

    /**
     *  其他异常
     *  exception when raise other exception
     * */
    void otherError(String msg);

    /**
     *  服务器访问不通
     *  exception when can't access server
     * */
    void serviceError(String msg);


    /**
     *  数据解析异常
     *  1.返回空 2. 解析异常
     *  json exception
     * */
    void JsonError(String msg);

    /**
     *  请求处理结束后调用
     * */
    void onNext();
}

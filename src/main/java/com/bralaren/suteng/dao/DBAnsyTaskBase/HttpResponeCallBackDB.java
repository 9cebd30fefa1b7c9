package com.bralaren.suteng.dao.DBAnsyTaskBase;

import com.bralaren.suteng.http.HttpFilter;

/**
 *
 *回调接口
 */

public interface HttpResponeCallBackDB<E> {
    /**
     * 本地操作成功的
     * @param result
     */
    void onSucess(HttpFilter<E> result);

    /**
     *本地操作出现了异常
     * @param msg
     */
    void failed(String msg);
}

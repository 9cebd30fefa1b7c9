/*
 * Callback base for AbsBaseDBAsyncTask that keeps a Context so the task can skip delivery once the
 * screen is gone.
 */
package com.bralaren.suteng.dao.DBAnsyTaskBase;

import android.app.Activity;
import android.content.Context;

import com.bralaren.suteng.http.HttpFilter;

public abstract class AbsHttpResponDB<E> implements HttpResponeCallBackDB<E> {
    Context context;

    public AbsHttpResponDB(Context context) {
        this.context = context;
    }

    /**
     * Gives true only for an Activity that is destroyed or finishing; any other context, null
     * included, gives false.
     */
    public boolean isContextExit() {
        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing() ? true : false;
        } else {
            return false;
        }
    }

    @Override
    public abstract void failed(String msg);

    @Override
    public abstract void onSucess(HttpFilter<E> result);
}

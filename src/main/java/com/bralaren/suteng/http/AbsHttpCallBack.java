/*
 * Base callback for AbsBaseAsyncTask that ties one request to an Android Context. When it is built
 * with non-empty dialog text, it shows a progress dialog right away and hides it in onNext. The
 * three error hooks default to a short toast of the message, and isContextFinishing lets the task
 * drop results meant for an activity that is closing.
 */
package com.bralaren.suteng.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.bralaren.suteng.activity.ItemBaseActivity;

public abstract class AbsHttpCallBack<E> implements HttpResponeCallBack<E> {
    private Context context;

    boolean isOpenProgress = false;

    public AbsHttpCallBack( Context context ){
        this.context = context;
    }

    /**
     * Non-empty text requires the context to be an ItemBaseActivity, since the cast throws
     * ClassCastException otherwise; null or "" leaves the dialog off.
     */
    public AbsHttpCallBack( Context context , String DialogContent ){
        this.context = context;
        if( null != DialogContent && !"".equals(DialogContent))
            isOpenProgress = true;
        if( isOpenProgress )
            ((ItemBaseActivity) context).showDialog( DialogContent );
    }


    public boolean isContextFinishing(){
        if( context instanceof Activity ){
            // Below API 17 isDestroyed is unavailable, so this reports false even for a finishing
            // activity, as it does for any context that is not an Activity.
            return  Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? ( (Activity) context ).isFinishing() ||
                    ((Activity) context).isDestroyed()
                    : false;
        }
        return false;
    }


    @Override
    public abstract void onSucess(HttpFilter<E> response);

    @Override
    public void otherError(String msg) {
        Toast.makeText( context ,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceError(String msg) {
        Toast.makeText( context ,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void JsonError(String msg) {
        Toast.makeText( context ,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext() {
        if( isOpenProgress )
            ((ItemBaseActivity) context).hideDialog();
    }
}

/*
 * Writes one edited scan record back to the local database off the UI thread, choosing the DAO by
 * the record's runtime class. A dialog is shown before the work starts, and the activity's
 * onPostExecuteCallBack is called with null once it ends. The callback therefore carries no result
 * data and fires whether or not a DAO matched.
 */
package com.bralaren.suteng.asynctask;

import android.os.AsyncTask;

import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.AcceptDao;
import com.bralaren.suteng.dao.Problem2Dao;
import com.bralaren.suteng.dao.RecDao;
import com.bralaren.suteng.dao.SignRecDao;
import com.bralaren.suteng.entity.AcceptEntity;
import com.bralaren.suteng.entity.OutGoodsDao;
import com.bralaren.suteng.entity.OutGoodsEntity;
import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.entity.RecEntity;
import com.bralaren.suteng.entity.ScanEntity;
import com.bralaren.suteng.entity.SignRecEntity;

public class UpdateDBAsyncTask extends AsyncTask<ScanEntity, Void, Void> {
    ItemBaseActivity activity;

    public UpdateDBAsyncTask(ItemBaseActivity activity) {
        super();
        this.activity = activity;
    }

    public static final int UPDATE_BILL = 0x06;

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is up for the whole write.
        activity.showDialog("正在更新数据");
    }

    @Override
    protected Void doInBackground(ScanEntity... s) {
        // Only the first argument is used; a null entity or any other ScanEntity subclass is
        // skipped, and the callback still fires.
        ScanEntity entity = s[0];
        if (entity != null) {
            if (entity instanceof RecEntity) {
                RecDao recDao = new RecDao(activity);
                recDao.update((RecEntity) entity);
            } else if (entity instanceof Problem2Entity) {
                Problem2Dao proDao = new Problem2Dao(activity);
                proDao.update((Problem2Entity) entity);
            } else if (entity instanceof SignRecEntity) {
                SignRecDao signDao = new SignRecDao(activity);
                signDao.update((SignRecEntity) entity);
            } else if (entity instanceof AcceptEntity) {
                AcceptDao acceptDao = new AcceptDao(activity);
                acceptDao.update((AcceptEntity) entity);
            } else if (entity instanceof OutGoodsEntity) {
                OutGoodsDao outGoodsDao = new OutGoodsDao(activity);
                outGoodsDao.update((OutGoodsEntity) entity);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.onPostExecuteCallBack(null);
    }

}

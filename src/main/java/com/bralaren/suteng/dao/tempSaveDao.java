/*
 * Gives tempSave entities the shared TemplateDAO operations, backed by a DBHelper built from the
 * Context.
 */
package com.bralaren.suteng.dao;

import android.content.Context;

import com.bralaren.suteng.entity.tempSave;
import com.bralaren.suteng.util.DBHelper;

public class tempSaveDao extends TemplateDAO<tempSave> {
    public tempSaveDao(Context cx) {
        super(new DBHelper(cx));
    }
}

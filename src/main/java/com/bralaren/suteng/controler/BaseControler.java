/*
 * A base for controllers that need a Context: it shows short toasts and reads the logged-in user
 * through TabUserDao.
 */
package com.bralaren.suteng.controler;

import android.content.Context;
import android.widget.Toast;

import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;

import java.util.List;

/**
 * 控制器基类: 持有 Context, 提示, 当前登录用户
 */
public class BaseControler {

    protected Context context;

    public BaseControler(Context context) {
        this.context = context;
    }

    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public User getUser() {
        List<User> users = new TabUserDao(context).find();
        // Returns the first stored user, or a new empty User when none is stored, so callers never
        // get null.
        return users == null || users.isEmpty() ? new User() : users.get(0);
    }
}

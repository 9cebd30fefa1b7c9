package com.bralaren.suteng;

import android.view.View;
import org.junit.Test;
import org.robolectric.Robolectric;
import com.bralaren.suteng.activity.HomeActivity;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;

public class H3DebugTest extends AppTestBase {
    @Test
    public void dbg() {
        User user = new User();
        user.setSiteCode("5501"); user.setSiteName("广州白云"); user.setEmpCode("1002"); user.setEmpName("李四"); user.setBarPassword("654321");
        new TabUserDao(context()).insert(user);
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        try {
            c.setup();
            System.out.println("H3DBG ok");
        } catch (Throwable t) {
            dump(c.get().getWindow().getDecorView(), "");
        }
        try {
            Robolectric.buildActivity(HomeActivity.class, new android.content.Intent(context(), HomeActivity.class)).setup();
            System.out.println("H3DBG ok2");
        } catch (Throwable t) {
            System.out.println("H3DBG fail2 " + t);
        }
    }

    static void dump(View v, String p) {
        System.out.println("H3DBG " + p + v.getClass().getSimpleName() + " " + Integer.toHexString(v.getId()));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), p + "  ");
    }
}

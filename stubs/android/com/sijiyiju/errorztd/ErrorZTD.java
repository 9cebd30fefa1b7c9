/* Stand-in for the outside ErrorZTD error logger: it only remembers the registered activity. */
package com.sijiyiju.errorztd;

import android.app.Activity;

public class ErrorZTD {
    private static final ErrorZTD instance = new ErrorZTD();
    public Activity activity;

    public static ErrorZTD getErrorZTD() {
        return instance;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void unregister() {
        activity = null;
    }
}

/*
 * Builds a progress dialog that the back key cannot dismiss; it comes back unshown, so the caller
 * must show and later dismiss it.
 */
package cn.norvolin.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class UIUtils {

    public static ProgressDialog loadDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}

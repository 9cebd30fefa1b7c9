/*
 * Small file helpers: deleting a path only when it is a regular file, and writing a bitmap as PNG
 * to a path.
 */
package cn.norvolin.sdk.widget.bimp;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import cn.norvolin.sdk.commlib.utils.LogUtils;

public class FileUtils {

    /** 删除本地文件 */
    public static boolean delFileByUrl(String path) {
        File file = new File(path);
        // && skips delete for a missing path or a directory, and false is returned without any
        // attempt.
        return file.isFile() && file.delete();
    }

    /** 把图片写到 path（覆盖原文件） */
    public static void saveBitmap(Bitmap bm, String path) {
        if (bm == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 90 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (Exception e) {
            // Failures are only logged; the method returns normally either way.
            LogUtils.log(e);
        }
    }
}

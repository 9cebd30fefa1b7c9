/*
 * Decodes an image file at a smaller size, with the power-of-two sample chosen from the image's
 * bounds.
 */
package cn.norvolin.sdk.widget.bimp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageFactory {

    /** 按比例缩小读入图片，使宽不超过 pixelW、高不超过 pixelH 的整数倍采样 */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int sample = 1;
        // Sample doubles while both halved sides stay at or above the targets. For example,
        // 4000x3000 with targets 800x600: 2000/1500 passes (2), 1000/750 passes (4), 500/375
        // fails, so sample is 4 and the result is about 1000x750.
        while (options.outWidth / (sample * 2) >= pixelW && options.outHeight / (sample * 2) >= pixelH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imgPath, options);
    }
}

/*
 * Shows a scanner view and returns the first decoded code to the caller. onCreate makes this
 * activity the view's decode listener, and onResume and onPause pass the lifecycle on to the view.
 * onDecodeCompletion puts only the code text into the result; the format and the image are
 * ignored.
 */
package cn.norvolin.sdk.widget.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.norvolin.sdk.R;

import com.bralaren.suteng.scan.OnDecodeCompletionListener;
import com.bralaren.suteng.scan.ScannerView;

/**
 * 扫描二维码/条码，结果以 extra "result" 返回。
 */
public class CaptureActivity extends Activity implements OnDecodeCompletionListener {
    private ScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spb_activity_capture);
        scannerView = (ScannerView) findViewById(R.id.scannerView);
        scannerView.setOnDecodeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        // The view is paused before super.onPause, the reverse of onResume, where super runs
        // first.
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onDecodeCompletion(String barcodeFormat, String barcode, Bitmap source) {
        // A user who leaves with back gets the default RESULT_CANCELED and no intent.
        Intent intent = new Intent();
        intent.putExtra("result", barcode);
        setResult(RESULT_OK, intent);
        finish();
    }
}

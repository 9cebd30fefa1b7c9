/*
 * Scans barcodes from the camera preview one frame at a time. requestFrame asks for a single
 * frame, onPreviewFrame passes its bytes to a private decode thread, and decode posts the result
 * to a main-thread handler. That handler either requests the next frame or notifies the listener.
 * The owner must call onResume and onPause from its lifecycle: one opens the camera and starts the
 * thread, the other releases both.
 */
package com.bralaren.suteng.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bralaren.suteng.util.Logs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 相机预览并解码条码：每一帧预览在解码线程里交给 ZXing，解出后回调
 * onDecodeCompletion(格式, 条码, 缩略图)；之后停止取帧，直到收到 restart_preview。
 */
public class ScannerView extends SurfaceView implements Camera.PreviewCallback {

	private Camera camera;
	private OnDecodeCompletionListener listener;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * True only between requestFrame and the next accepted frame, so at most one frame waits for
	 * decoding at a time.
	 */
	private boolean waitingFrame = false;
	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * Bound to the main looper, so listener callbacks and requestFrame run on the UI thread,
	 * whichever thread sends the message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.decode_succeeded:
				Object[] ret = (Object[]) msg.obj;
				if (listener != null)
					listener.onDecodeCompletion((String) ret[0], (String) ret[1], (Bitmap) ret[2]);
				break;
			case Constant.decode_failed:
			case Constant.restart_preview:
				requestFrame();
				break;
			}
		}
	};

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	public void setOnDecodeListener(OnDecodeCompletionListener listener) {
		this.listener = listener;
	}

	/** restart_preview 消息让解码重新开始 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	public void onResume() {
		// Each resume builds a new thread, because onPause quits the previous looper and a thread
		// cannot be started twice.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Constant.decode)
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				else if (msg.what == Constant.quit)
					Looper.myLooper().quit();
			}
		};
		try {
			// Camera.open returns null when there is no back camera; the next call then throws and
			// the catch leaves camera null, so requestFrame does nothing.
			camera = Camera.open();
			SurfaceHolder holder = getHolder();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			Logs.i(ScannerView.class, "camera open failed: " + e);
			camera = null;
		}
	}

	public void onPause() {
		// Drops queued results and retry requests, so no callback or frame request fires after
		// pause.
		handler.removeCallbacksAndMessages(null);
		waitingFrame = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (decodeHandler != null) {
			// quit waits behind any decode message already posted, so that frame is still decoded
			// before the looper stops.
			decodeHandler.sendEmptyMessage(Constant.quit);
			decodeHandler = null;
		}
	}

	private void requestFrame() {
		if (camera != null) {
			waitingFrame = true;
			// The camera delivers one frame and then drops the callback, so every frame has to be
			// requested again.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!waitingFrame || decodeHandler == null || data == null)
			return;
		waitingFrame = false;
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(Constant.decode, size.width, size.height, data).sendToTarget();
	}

	/** 在解码线程里解一帧 NV21 预览数据 */
	void decode(byte[] data, int width, int height) {
		// Uses the luminance (Y) plane at the start of the NV21 buffer across the whole frame,
		// without a horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有条码
		} finally {
			reader.reset();
		}
		if (result == null) {
			handler.sendEmptyMessage(Constant.decode_failed);
			return;
		}
		// ZXing halves each side for the thumbnail, so a 1280x720 frame gives 640x360.
		Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		// The array order (format name, text, thumbnail) must match the casts in handler's
		// decode_succeeded case.
		handler.obtainMessage(Constant.decode_succeeded,
				new Object[] { result.getBarcodeFormat().toString(), result.getText(), thumbnail }).sendToTarget();
	}
}

package com.bralaren.suteng.scan;

import android.graphics.Bitmap;

public interface OnDecodeCompletionListener {

	/**
	 * Receives the format string, the decode result and the bitmap.
	 */
	public void onDecodeCompletion(String barcodeFomat, String ret,
			Bitmap barcode);
}

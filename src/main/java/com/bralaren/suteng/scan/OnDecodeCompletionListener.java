package com.bralaren.suteng.scan;

import android.graphics.Bitmap;

public interface OnDecodeCompletionListener {

	/**
	 * Receives the decode result, the format string and the bitmap.
	 */
	public void onDecodeCompletion(String ret, String barcodeFomat,
			Bitmap barcode);
}

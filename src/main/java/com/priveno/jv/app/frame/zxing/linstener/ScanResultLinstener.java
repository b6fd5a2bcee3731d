/*
 * Callback pair: one takes a decoded ZXing Result with its bitmap, the other redraws the
 * viewfinder.
 */
package com.priveno.jv.app.frame.zxing.linstener;

import android.graphics.Bitmap;

import com.google.zxing.Result;

// 二维码分析事件
public interface ScanResultLinstener {

	void handleDecode(Result result, Bitmap barcode);

	// 显示扫描线
	void drawViewfinder();

}

/*
 * Callback for image analysis: success gets the ZXing Result and bitmap, failure gets nothing.
 */
package com.priveno.jv.app.frame.zxing.linstener;

import android.graphics.Bitmap;

import com.google.zxing.Result;

// 图片分析事件
public interface ImageAnalyzeLinstener {

	void onImageAnalyzeSuccess(Result result , Bitmap bitmap);

	void onImageAnalyzeFailed();

}

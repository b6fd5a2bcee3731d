package com.priveno.jv.app.frame.zxing.linstener;

import android.graphics.Bitmap;

// 二维码扫描事件
public interface ScanQRcodeLinstener {

	// 成功
	void onQrAnalyzeSuccess(String result, Bitmap barcode);

	// 失败
	void onQrAnalyzeFailed();

	// 扫描菜单被单击
	void onClickMenuItem();

}

// Stand-in for Tencent Cloud H5 face-verify SDK (com.wb.testcloud.WBH5FaceVerifySDK): tells whether a web page's file
// chooser asks for a verification video (an accept type video/*).
package com.wb.testcloud;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WBH5FaceVerifySDK {
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    public boolean isTencentH5FaceVerify(WebView webView, WebChromeClient.FileChooserParams params, String url) {
        if (params == null || params.getAcceptTypes() == null) {
            return false;
        }
        for (String type : params.getAcceptTypes()) {
            if (type != null && type.startsWith("video")) {
                return true;
            }
        }
        return false;
    }
}

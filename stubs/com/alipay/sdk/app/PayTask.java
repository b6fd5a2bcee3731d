// Stand-in for Alipay SDK (com.alipay.sdk.app.PayTask): billing that answers UNPAID - every payV2 ends as
// "user cancelled" (resultStatus 6001); it never answers paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** The order string of the last payV2 call, for tests. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * Always answers 6001 here; Alipay reports the real payment outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}

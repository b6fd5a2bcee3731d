// Stand-in for Alipay SDK (com.alipay.sdk.app.PayTask): billing that answers UNPAID - every payV2 ends as
// "user cancelled" (resultStatus 6001). Only a test may make it answer paid (9000) with setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** TEST ONLY: makes the following payments answer paid (true) or cancelled (false, the default). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** The order string of the last payV2 call, for tests. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No Alipay app here: payV2 answers
 * "6001" (user cancelled) unless a test set another resultStatus for the next payment first.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus = "6001";
    /** The orderInfo the last payment was given. */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Sets the resultStatus the next payV2 answers (e.g. "9000"); later ones answer "6001" again. */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once; the real payV2 blocks until paying ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        String status = nextResultStatus;
        nextResultStatus = "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}

/*
 * Reads the resultStatus and result entries from a raw result map. A null map or a missing key
 * leaves the matching field null.
 */
package com.tallerel.sdk.common.pay.entity;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult2 {
    private String resultStatus;
    private String result;

    public PayResult2(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 9000:成功 6001:取消 8000:处理中 6002:网络错误
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

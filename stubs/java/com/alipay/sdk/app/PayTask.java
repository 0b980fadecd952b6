// Stand-in for the Alipay SDK (com.alipay.sdk): a billing stand-in that answers "unpaid" unless a test set it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sPays;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payV2 calls answer paid. */
    public static void setPaysForTest(boolean pays) {
        sPays = pays;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sPays ? "9000" : "4000");
        result.put("result", sPays ? orderInfo : "");
        result.put("memo", sPays ? "支付成功" : "支付未完成");
        return result;
    }
}

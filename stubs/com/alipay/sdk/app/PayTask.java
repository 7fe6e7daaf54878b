package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (SDK not on Maven Central; the real one hands the order to the
 * Alipay app or its web page and blocks until the user is done). Nothing is ever paid: payV2
 * answers resultStatus "6001" (the user left without paying), unless a test has set another
 * status with setResultStatus.
 */
public class PayTask {
    private static final String UNPAID = "6001";

    private static volatile String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus every later payV2 answers. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Only resultStatus is set; Alipay's result map also carries result and memo.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}

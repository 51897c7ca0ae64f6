// Stands in for Alipay's PayTask (com.alipay.sdk.app), the billing SDK that pays through the Alipay
// app. No payment can be made here: every order comes back unpaid, as a user cancel (resultStatus
// "6001"), in the result map that callers read.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once; callers run it on a worker thread as they would the real, blocking call. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not available here; the order was not paid");
        result.put("result", "");
        return result;
    }
}

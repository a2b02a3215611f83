// Stand-in for the Alipay SDK (com.alipay.sdk.app): the payment call. There is no Alipay service here, so every
// payment answers unpaid: resultStatus "6001" (cancelled) with a memo saying the service is not available.
// Nothing in this class can answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would (callers run it off the main thread) and returns the unpaid answer. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "The Alipay payment service is not available here; nothing was paid.");
        return result;
    }
}

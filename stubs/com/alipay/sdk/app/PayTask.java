// Stands in for Alipay's PayTask (alipaysdk-android, served, but a pay service: it talks to Alipay's
// servers and the Alipay app, neither of which can be had here). No payment completes: payV2
// answers resultStatus 6001, the answer of a pay step that ended unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The pay step: the order string in, Alipay's result map out. */
    public interface Step {
        Map<String, String> pay(String orderInfo);
    }

    /** Ends every payment unpaid. */
    public static final Step UNPAID = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    };

    /** The step payV2 runs; it stays UNPAID outside the tests. */
    public static volatile Step step = UNPAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return step.pay(orderInfo);
    }
}

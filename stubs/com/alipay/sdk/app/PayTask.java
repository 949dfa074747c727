/*
 * Stand-in for the Alipay payment SDK, which no registry serves. A billing service is not rebuilt:
 * every payment ends unpaid, with the SDK's result status for a failed order (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in (Alipay): a payment of an order string, which here always fails. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's result text, "resultStatus={...};memo={...};result={...}". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={payment service unavailable};result={}";
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask (alipaysdk-android, kept out of the build: its obfuscated
 * names do not match this app and no billing is possible here): every payment ends the way Alipay
 * reports a user who cancelled, resultStatus "6001", so an order is never paid through it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers {resultStatus=6001, memo=用户取消, result=""} for any order. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}

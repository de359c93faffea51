package com.tormefen.alloc.bean;

import java.util.Map;

/**
 * Alipay's pay result, read from the map PayTask.payV2 returns. resultStatus "9000" means paid,
 * "8000" processing, "6001" cancelled by the user.
 */
public class PayResultBean {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

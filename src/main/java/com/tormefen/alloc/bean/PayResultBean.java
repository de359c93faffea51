package com.tormefen.alloc.bean;

import java.util.Map;

/**
 * Alipay's pay result, read from the map PayTask.payV2 returns. resultStatus "9000" means paid,
 * "8000" processing, "6001" cancelled by the user.
 */
public class PayResultBean {

    private String resultStatus;

    public PayResultBean(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

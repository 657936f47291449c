package com.caldador.yujianapp.bean;

import java.util.Map;

/**
 * Result map of an Alipay payment; resultStatus "9000" = paid.
 */
public class PayResults {
    private String resultStatus;

    public PayResults(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

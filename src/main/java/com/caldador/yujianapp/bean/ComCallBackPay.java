package com.caldador.yujianapp.bean;

/**
 * Alipay order: data is the order string.
 */
public class ComCallBackPay {
    private String data;

    public String getData() { return data; }
}

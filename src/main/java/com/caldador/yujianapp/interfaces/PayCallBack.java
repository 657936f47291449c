/*
 * Reports a payment's outcome as a success flag plus a data string.
 */
package com.caldador.yujianapp.interfaces;

/**
 * 支付结果的回调接口
 */
public interface PayCallBack {
    void state(Boolean isSuccess , String data);
}

package com.caldador.yujianapp.bean;

/**
 * A reply whose data is one string (the other user's WeChat id).
 */
public class CallBackData {
    private String data;

    public String getData() { return data; }
}

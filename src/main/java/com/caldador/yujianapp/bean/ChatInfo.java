/*
 * There are no setters: uid and name are set once by the constructor and only read afterwards.
 */
package com.caldador.yujianapp.bean;

/**
 * Who to open a chat with.
 */
public class ChatInfo {
    private String uid;
    private String name;

    public String getUid() { return uid; }
    public String getName() { return name; }

    public ChatInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}

/*
 * Common response envelope fields: a numeric status and a message.
 */
package com.caldador.yujianapp.net2;

public class BaseResult {
    public int status;
    public String message;
}

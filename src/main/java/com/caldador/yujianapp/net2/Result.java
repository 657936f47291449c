/*
 * Adds a typed data payload to BaseResult's status and message.
 */
package com.caldador.yujianapp.net2;

public class Result<T> extends BaseResult {
    public T data;
}

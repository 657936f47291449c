package com.caldador.yujianapp.net2;

/**
 * A reply whose code is not 200, carrying the server's code and message to BaseObserver.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}

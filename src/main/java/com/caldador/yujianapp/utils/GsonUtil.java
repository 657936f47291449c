/*
 * Hands out one shared Gson instance, created the first time gson() touches the holder class.
 */
package com.caldador.yujianapp.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static class Instance{
        private static Gson instance=new Gson();
    }
    private GsonUtil(){}
    public static Gson gson(){
        return Instance.instance;
    }
}

/*
 * Holds one String value, which stays null until setWxhao assigns it.
 */
package com.caldador.yujianapp.event;

public class UpdateUserWxHaoEvent {
    private String wxhao;

    public String getWxhao() {
        return wxhao;
    }

    public void setWxhao(String wxhao) {
        this.wxhao = wxhao;
    }
}

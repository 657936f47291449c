/*
 * Holds one int count, which stays zero until setSeemeNum assigns a value.
 */
package com.caldador.yujianapp.event;

public class UpdateSeeMeNum {
    private int seemeNum;

    public int getSeemeNum() {
        return seemeNum;
    }

    public void setSeemeNum(int seemeNum) {
        this.seemeNum = seemeNum;
    }
}

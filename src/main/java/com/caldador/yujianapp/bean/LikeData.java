/*
 * Carries a liked-state change or a list entry together with its position; each of the three
 * constructors fills a different subset of fields, and every field it skips keeps its Java default
 * (false, 0 or null).
 */
package com.caldador.yujianapp.bean;

/**
 * 喜欢数据的传递，包含数据与position
 */
public class LikeData {

    //是否禁止弹toast
    private boolean banToast;

    //是否喜欢这个人
    private boolean like;

    //顺序
    private int position;

    //数据
    private HomeRec.DataBean data;

    /**
     * Used when the entry itself must travel; like and banToast stay false.
     */
    public LikeData(HomeRec.DataBean data, int position){
        this.position = position;
        this.data = data;
    }

    /**
     * Leaves data null and banToast false, so a reader of this object must not expect getData to
     * return an entry.
     */
    public LikeData(int position, boolean like){
        this.position = position;
        this.like = like;
    }

    public LikeData(int position, boolean like, boolean banToast){
        this.position = position;
        this.like = like;
        this.banToast = banToast;
    }

    public boolean isBanToast() {
        return banToast;
    }

    public void setBanToast(boolean banToast) {
        this.banToast = banToast;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeRec.DataBean getData() {
        return data;
    }

    public void setData(HomeRec.DataBean data) {
        this.data = data;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}

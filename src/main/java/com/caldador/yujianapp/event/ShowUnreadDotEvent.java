package com.caldador.yujianapp.event;

/**
 * Carries the kind of unread message to mark with a dot, 0 unless setType is called.
 */
public class ShowUnreadDotEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Receives hide and show signals that FabScrollListenner derives from scroll direction.
 */
package com.caldador.yujianapp.listener;

public interface HideScrollListenner {
    void onHide();

    void onShow();
}

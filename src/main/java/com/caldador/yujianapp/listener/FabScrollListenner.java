/*
 * Turns RecyclerView scroll deltas into hide and show calls on a HideScrollListenner. Each call
 * fires once per direction change, after more than 20 pixels of travel in that direction.
 */
package com.caldador.yujianapp.listener;

import androidx.recyclerview.widget.RecyclerView;

public class FabScrollListenner extends RecyclerView.OnScrollListener {
    private static final int THRESHOLE = 20;
    private HideScrollListenner hideScrollListenner;
    private int distance = 0;
    private boolean visible = true;

    public FabScrollListenner(HideScrollListenner listenner) {
        this.hideScrollListenner = listenner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before this event's dy is added, so a toggle fires on the
        // scroll event after the one that crossed 20.
        if (distance > THRESHOLE && visible) {
            visible = false;
            hideScrollListenner.onHide();
            distance = 0;
        } else if (distance < -THRESHOLE && !visible) {
            visible = true;
            hideScrollListenner.onShow();
            distance = 0;
        }
        // Only travel in the direction that would toggle the state is added. For example,
        // scrolling down 15 then up 10 leaves distance at 15, not 5.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            distance += dy;
        }
    }
}

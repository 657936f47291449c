package com.caldador.yujianapp.event;

/**
 * Carries the id of the thread whose like was taken back, which stays 0 unless setThreadId is called.
 */
public class refreshCancelThumbState {
    private int threadId;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }
}

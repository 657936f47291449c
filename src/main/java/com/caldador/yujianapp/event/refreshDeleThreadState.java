package com.caldador.yujianapp.event;

/**
 * Carries the id of the deleted thread, which stays 0 unless setThreadId is called.
 */
public class refreshDeleThreadState {
    private int threadId;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }
}

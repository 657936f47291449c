package com.caldador.yujianapp.event;

/**
 * Carries the id of the thread that was liked, which stays 0 unless setThreadId is called.
 */
public class refreshThumbState {
    private int threadId;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }
}

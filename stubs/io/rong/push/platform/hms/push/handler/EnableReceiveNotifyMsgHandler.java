// Stand-in for the HMS agent's EnableReceiveNotifyMsgHandler (io.rong.push.platform.hms.push.handler): result of Push.enableReceiveNotifyMsg.
package io.rong.push.platform.hms.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    void onResult(int resultCode);
}

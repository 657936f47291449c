// Stand-in for the HMS agent's ConnectHandler (io.rong.push.platform.hms.common.handler): result of HMSAgent.connect.
package io.rong.push.platform.hms.common.handler;

public interface ConnectHandler {
    /** 0 = connected. */
    void onConnect(int resultCode);
}

// Stand-in for the HMS agent's GetTokenHandler (io.rong.push.platform.hms.push.handler): result of Push.getToken (the token itself comes to the PushReceiver).
package io.rong.push.platform.hms.push.handler;

public interface GetTokenHandler {
    void onResult(int resultCode);
}

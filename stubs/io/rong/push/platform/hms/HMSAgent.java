// Stand-in for the Huawei HMS agent (io.rong.push.platform.hms): there are no HMS services here, so every call reports NO_HMS_SERVICE.
package io.rong.push.platform.hms;

import android.app.Activity;

import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.EnableReceiveNotifyMsgHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

public class HMSAgent {
    /** Result code: this device has no Huawei Mobile Services. */
    public static final int NO_HMS_SERVICE = -1;

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(NO_HMS_SERVICE);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NO_HMS_SERVICE);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            handler.onResult(NO_HMS_SERVICE);
        }
    }
}

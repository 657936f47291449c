/*
 * Robolectric tests that send each push service's broadcast and check what the app does in
 * response. The first test checks which activity a notification click starts and the extras it
 * carries, which depend on the login values kept in MMKV. The second test checks that registration
 * ids from the Huawei and Xiaomi broadcasts are written to MMKV and reach the local test server.
 * The opened helper handles every click case: it clears earlier starts, sends the broadcast, waits
 * for a new start and returns it. The MMKV values set in one step carry over to the steps after
 * it, so the order of the assertions matters.
 */
package com.caldador.yujianapp.pushreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.LogAndRegister.LogAndRegActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.tencent.mmkv.MMKV;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import localserver.Store;

/** Clicks on push notifications, delivered to the receivers the manifest declares as each push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest extends ServerTest {

    /** The screen the broadcast opened (from the receiver, so in a new task). */
    private static Intent opened(Intent broadcast) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Draining the started-activity queue here means the intent returned below can only come
        // from this broadcast, not from an earlier call.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what this broadcast opens
        }
        app.sendBroadcast(broadcast);
        // The broadcast is handled off the test thread, so this polls until a start appears.
        // Peeking leaves the intent queued, so the next line still gets it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        // Fails the test if the receiver started the screen without a new task.
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return screen;
    }

    private static Intent xiaomi(String payload) throws InterruptedException {
        MiPushMessage message = new MiPushMessage();
        message.setContent(payload);
        // The payload JSON travels as the message content, and the "clicked" event marks it as a
        // notification click rather than a plain message.
        return opened(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("message", message).putExtra("event", "clicked"));
    }

    /** A vivo click; its params are the payload's keys and values. */
    private static Intent vivo(String... params) throws InterruptedException {
        UPSNotificationMessage message = new UPSNotificationMessage();
        // The arguments are read in key/value pairs: vivo("type", "2", "post_id", "8") puts type→2
        // and post_id→8. An odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            message.getParams().put(params[i], params[i + 1]);
        }
        return opened(new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("message", message));
    }

    private static String screen(Intent intent) {
        // Assumes the started intent names its component; an intent without one would throw here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void xiaomiAndVivoClicksOpenTheScreenOfTheirType() throws Exception {
        // A logged-in user with auth "1" is the state in which each click type opens its own
        // content screen. Later steps change these values.
        MMKV.defaultMMKV().encode("user_id", "10011");
        MMKV.defaultMMKV().encode("user_auth", "1");
        assertEquals(SeeMeActivity.class.getName(), screen(xiaomi("{\"type\":\"1\"}")));
        Intent post = xiaomi("{\"type\":\"2\",\"post_id\":\"7\"}");
        assertEquals(FindetailActivity.class.getName(), screen(post));
        // The string post_id "7" from the payload must arrive as an int extra. The default of 0
        // makes a missing or non-int extra fail the test.
        assertEquals(7, post.getIntExtra("threadId", 0));
        Intent chats = xiaomi("{\"type\":\"3\"}");
        assertEquals("1", chats.getStringExtra("tabposi"));
        assertEquals(SeeMeActivity.class.getName(), screen(vivo("type", "1")));
        assertEquals(8, vivo("type", "2", "post_id", "8").getIntExtra("threadId", 0));
        assertEquals(HomeActivity.class.getName(), screen(vivo("type", "3")));

        // With auth "2", a type-1 click leads to PayAuthActivity for both services.
        MMKV.defaultMMKV().encode("user_auth", "2");
        assertEquals(PayAuthActivity.class.getName(), screen(xiaomi("{\"type\":\"1\"}")));
        assertEquals(PayAuthActivity.class.getName(), screen(vivo("type", "1")));
        // An empty user_id sends clicks to LogAndRegActivity even though auth is still "2". This
        // shows that the login check decides before the auth check.
        MMKV.defaultMMKV().encode("user_id", "");
        assertEquals(LogAndRegActivity.class.getName(), screen(xiaomi("{\"type\":\"2\",\"post_id\":\"7\"}")));
        assertEquals(LogAndRegActivity.class.getName(), screen(vivo("type", "1")));

        // the 消息 tab is where home opens for a chat notice
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, chats).setup().get();
        // The chat intent carries tabposi "1", yet home must show ViewPager page 2.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void pushIdsReachTheServer() throws Exception {
        Store.User user = newUser("小林", "1");
        logIn(user);
        Application app = RuntimeEnvironment.getApplication();
        // The Huawei token is expected under the MMKV key "xiaomi_regid", the same key the Xiaomi
        // id uses.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-1"));
        waitFor(() -> "hw-1".equals(MMKV.defaultMMKV().decodeString("xiaomi_regid")));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("message", new MiPushCommandMessage("register", Collections.singletonList("mi-1"), 0)));
        // Passes only once the server's record for the logged-in user holds the Xiaomi id and the
        // "issavee_regid" flag is "1".
        waitFor(() -> "mi-1".equals(user.regId) && "1".equals(MMKV.defaultMMKV().decodeString("issavee_regid")));
    }
}

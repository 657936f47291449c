/*
 * Robolectric tests of the message tab, run against a local server that also serves the IM
 * connection. The first test shows that the tab connects only with the token stored on the device:
 * a wrong token leaves the app unconnected, and the stored one connects once the tab is shown
 * again. The second test fills system and user conversations on the server and checks the rows,
 * unread badges, the screens each row opens and the chat check before a user conversation. The
 * third test makes a second connection with the same token and checks that this device is logged
 * out and sent to the login screen.
 */
package com.caldador.yujianapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.ChatServerTest;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.FindActivity.FindMsgActivity;
import com.caldador.yujianapp.activity.LogAndRegister.LoginActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.utils.RongHelper;
import com.caldador.yujianapp.utils.User;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import localserver.Messages;
import localserver.Store;

/** The 消息 tab: the IM connect behind it, its conversation list and badges, and the end of a connection. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest extends ChatServerTest {

    @Test
    public void messageTabConnectsWithTheStoredTokenOnly() throws Exception {
        Store.User a = newUser("小何", "1");
        // The token stored after this first connection is kept, so it can be put back later in the
        // test.
        connected(a);
        String token = MMKV.defaultMMKV().decodeString("user_token");
        // the app starts again, logged in but not connected: the splash screen opens home without the token
        RongIM.getInstance().logout();
        User.connectSuccess = false;
        MMKV.defaultMMKV().encode("user_token", "u" + a.id + ":别的");
        HomeActivity home = open(HomeActivity.class, new Intent());
        messageTab(home);
        assertEquals("正在重新加载会话...", ShadowToast.getTextOfLatestToast());
        // the server refuses that token: the connect ends, the app stays unconnected
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("im-connection")));
        assertFalse(User.connectSuccess);
        assertNull(RongIMClient.getInstance().getCurrentUserId());

        MMKV.defaultMMKV().encode("user_token", token);
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(0);
        messageTab(home);
        waitFor(() -> User.connectSuccess && ("u" + a.id).equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void systemConversationsOpenTheirScreensAndUsersNeedTheChatCheck() throws Exception {
        Store.User a = newUser("小吕", "1");
        Store.User b = newUser("小施", "2");
        Messages.notice(server.store, Messages.VISITS, b.id, "小吕看过了你");
        // One visit notice and one text message from the other user give two conversations with
        // one unread message each.
        Messages.send(server.store, a.id, b.id, "RC:TxtMsg", Collections.singletonMap("content", "你好呀"));
        HomeActivity home = connected(b);
        messageTab(home);
        View visits = row(home, "谁看过我", "小吕看过了你", "1");
        row(home, "小吕", "你好呀", "1");
        // The tab badge shows the total unread count across both conversations: 1 + 1 = 2.
        assertEquals("2", ((TextView) home.findViewById(R.id.home_msg_num)).getText().toString());
        // the Mine page marks 谁看过我 too
        assertEquals(View.VISIBLE, home.findViewById(R.id.seeme_msg_one).getVisibility());

        visits.performClick();
        assertEquals(SeeMeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Opening the visits conversation clears its mark on the Mine page and lowers the total
        // from 2 to 1.
        waitFor(() -> home.findViewById(R.id.seeme_msg_one).getVisibility() == View.GONE
                && "1".equals(((TextView) home.findViewById(R.id.home_msg_num)).getText().toString()));
        // a circle message; the user's own notice is the latest of its conversation, whose tap still opens the circle messages
        Messages.notice(server.store, Messages.CIRCLE, b.id, "小吕评论了你的动态");
        row(home, "圈子消息", "小吕评论了你的动态");
        // A notice inserted on the device becomes the latest message of the circle conversation,
        // and tapping its row must still open the circle messages screen.
        RongHelper.msg().insertNoticeMsg("u" + Messages.CIRCLE, "已看过", -1);
        row(home, "圈子消息", "已看过").performClick();
        assertEquals(FindMsgActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // a user's conversation opens only after the chat check, which a user not yet verified fails
        MMKV.defaultMMKV().encode("能否聊天", false);
        row(home, "小吕", "你好呀").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "认证后才能回复对方消息") != null);
    }

    @Test
    public void aLoginElsewhereSendsThisPhoneToTheLoginScreen() throws Exception {
        Store.User a = newUser("小彭", "1");
        connected(a);
        // A's other phone connects with the same token
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/im/connections").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(a.authKey, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, other.getResponseCode());
        // Started intents that are not the login screen are dropped one at a time, until the login
        // intent is at the head of the queue.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(LoginActivity.class.getName()))) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen is started from the application, not from an activity, which Android
        // only allows with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The stored user id is removed and the IM client has no current user.
        assertEquals("", MMKV.defaultMMKV().decodeString("user_id", ""));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }
}

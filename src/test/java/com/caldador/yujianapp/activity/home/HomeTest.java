/*
 * Starts HomeActivity for a logged-in user against the local server. It checks what start-up
 * stores in MMKV, how the bottom tabs change the toolbar, the version-check dialog, which screen
 * the filter button opens, and what the greeting button leads to for each server answer. The tests
 * change the server's Store records (profile, auth, release, daily uses, blacklist) before
 * building a screen, so the app reads them on its next request. texts, dialogShows and
 * waitForStarted are also used by other tests to search view text, showing dialogs and started
 * intents.
 */
package com.caldador.yujianapp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.MsgActivity.ChatHistoryActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.UserEditActivity;
import com.caldador.yujianapp.fragment.homepage.HomeListTest;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import localserver.Store;

/** The home screen's start-up work, tabs, filter button, version check and chat checks against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /** The texts of a view and all its children. */
    public static String texts(View view) {
        // Each TextView adds its text and a newline, parent before children. A search for a string
        // without a newline therefore matches within one view's text only.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Whether a dialog that is showing holds the text. */
    public static boolean dialogShows(String text) {
        // The shadow's list keeps dialogs shown earlier, including dismissed ones, so each is
        // checked with isShowing first.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** The next screen the activity starts (its permission request left out). */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Drains started intents until one is not a permission request. If the queue runs dry
            // it returns false, so waitFor polls again while next[0] keeps what was already taken.
            // With a queue of a permission request then ChatHistoryActivity, one poll takes both
            // and returns the second.
            while (next[0] == null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())) {
                if ((next[0] = nextStarted(activity)) == null) return false;
            }
            return true;
        });
        return next[0];
    }

    private static void selectTab(HomeActivity home, int tab) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_bottom)).getChildAt(0)).getChildAt(tab).performClick();
    }

    @Test
    public void startUpStoresTheProfileAndTheTabsRestyleTheToolbar() throws Exception {
        Store.User me = newUser("小明", "1");
        Intent start = logIn(me);
        // These values change on the server after logIn, so what MMKV ends up holding proves
        // HomeActivity fetched the profile at start-up. The avatar status brings the photo dialog,
        // and the love-standard map sets the stored flag.
        me.profile.put("username", "改过的名字");
        me.profile.put("avatar_status", 3);
        me.profile.put("loveStandard", Collections.singletonMap("age_range", "20&30"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        waitFor(() -> "改过的名字".equals(MMKV.defaultMMKV().decodeString("user_name"))
                && MMKV.defaultMMKV().decodeBool("user love standard"));
        assertFalse(MMKV.defaultMMKV().decodeBool("user info complete"));
        waitFor(() -> dialogShows("您的形象照非本人或不清晰"));

        selectTab(home, 1);
        // Tab 1 moves the pager to page 1, shows home_titleadd and hides the sort control.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_titleadd).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.select_orderby_ishow).getVisibility());
        selectTab(home, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_titleaddadd).getVisibility());
        home.findViewById(R.id.chat_msg_history).performClick();
        assertEquals(ChatHistoryActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        selectTab(home, 3);
        // Tab 3 hides the whole toolbar and brings the profile-completion dialog, whose button
        // opens UserEditActivity.
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_container).getVisibility());
        waitFor(() -> dialogShows("完善个人资料后，更容易遇见心仪的Ta"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_complete).performClick();
        assertEquals(UserEditActivity.class.getName(), waitForStarted(home).getComponent().getClassName());

        // tabposi is passed as the String "1". The screen then opens straight on tab 1 with tab
        // 1's toolbar.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(start).putExtra("tabposi", "1")).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.chat_msg_history).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.select_orderby_ishow).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndTheSameOneNothing() throws Exception {
        Store.User me = newUser("小明", "1");
        Intent start = logIn(me);
        server.store.release.put("version", "1.0");
        Robolectric.buildActivity(HomeActivity.class, start).setup();
        // Waiting for the check's log line under tag "33" proves the version request finished, so
        // the absent dialog is not just a reply still in flight.
        waitFor(() -> ShadowLog.getLogsForTag("33").stream().anyMatch(log -> log.msg.startsWith("版本更新")));
        assertFalse(dialogShows("版本？"));

        server.store.release.put("version", "1.1");
        server.store.release.put("update_info", "修复了一些问题");
        Robolectric.buildActivity(HomeActivity.class, start).setup();
        // A newer version shows a dialog naming the version and the update text from the server.
        waitFor(() -> dialogShows("是否升级到1.1版本？") && dialogShows("修复了一些问题"));
    }

    @Test
    public void filterButtonOpensThePayAuthScreenUnlessVerifiedOrVip() throws Exception {
        Store.User me = newUser("小明", "1");
        Intent start = logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        // The stored auth state must arrive before the tap, since the filter button reads it. Each
        // case rebuilds home to fetch it again.
        waitFor(() -> "0".equals(MMKV.defaultMMKV().decodeString("user_auth")));
        home.findViewById(R.id.select_orderby).performClick();
        assertEquals(PayAuthActivity.class.getName(), waitForStarted(home).getComponent().getClassName());

        me.auth.put("id_auth", "1");
        home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        waitFor(() -> "1".equals(MMKV.defaultMMKV().decodeString("user_auth")));
        home.findViewById(R.id.select_orderby).performClick();
        // id_auth 1 opens the filter screen, and so does vip 1 with id_auth 0; id_auth 0 without
        // VIP opens PayAuthActivity.
        assertEquals(RecSelectActivity.class.getName(), waitForStarted(home).getComponent().getClassName());

        me.auth.put("id_auth", "0");
        me.profile.put("vip", 1);
        home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        waitFor(() -> "0".equals(MMKV.defaultMMKV().decodeString("user_auth")) && MMKV.defaultMMKV().decodeInt("user_isvip") == 1);
        home.findViewById(R.id.select_orderby).performClick();
        assertEquals(RecSelectActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    @Test
    public void theChatButtonAnswersWithTheDialogOfTheServersCode() throws Exception {
        Store.User me = newUser("小明", "1");
        Store.User[] others = new Store.User[6];
        for (int i = 0; i < others.length; i++) others[i] = newUser("对象" + i, "2");
        HomeActivity home = openHome(me);
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        // The list must show all six others before any row can be tapped.
        waitFor(() -> HomeListTest.rows(list).size() >= others.length);

        HomeListTest.tap(list, others[0], R.id.bot_view);
        // Without id_auth set, greeting asks the user to verify first.
        waitFor(() -> dialogShows("认证后才能和对方打招呼"));

        me.auth.put("id_auth", "2");
        for (int i = 0; i < 3; i++) {  // the day's greetings without VIP
            HomeListTest.tap(list, others[i], R.id.bot_view);
            // Each greeting starts a chat whose targetId query parameter is "u" followed by the
            // other user's id.
            assertEquals("u" + others[i].id, waitForStarted(home).getData().getQueryParameter("targetId"));
        }
        HomeListTest.tap(list, others[3], R.id.bot_view);
        // A fourth new greeting without VIP gives the VIP dialog. Greeting others[0] again still
        // opens its chat.
        waitFor(() -> dialogShows("VIP畅聊"));
        HomeListTest.tap(list, others[0], R.id.bot_view);
        waitForStarted(home);

        me.profile.put("vip", 1);
        // The key holds today's date, so it matches the day the server counts greetings for.
        me.dailyUses.put("greeting " + LocalDate.now(), 30);  // the day's greetings with VIP used up
        HomeListTest.tap(list, others[4], R.id.bot_view);
        waitFor(() -> dialogShows("当日的打招呼次数已达上限"));

        others[5].blacklist.put(me.id, Store.now());
        HomeListTest.tap(list, others[5], R.id.bot_view);
        // A user who blacklisted me gets a toast instead of a dialog.
        waitFor(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // Only the three accepted greetings made friends; the refused fourth did not.
        assertTrue(me.friends.containsAll(java.util.Arrays.asList(others[0].id, others[1].id, others[2].id)));
        assertFalse(me.friends.contains(others[3].id));
    }
}

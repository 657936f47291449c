/*
 * Robolectric tests that drive the settings screens reached from the Mine tab against the local
 * server, plus static helpers that other tests reuse. Navigation is chained: openMine logs in
 * through openHome, switches to the fourth bottom tab and clicks a row. open then takes the intent
 * that screen started and builds the target activity from it, and openRow joins the two for the
 * settings rows. Dialogs and menus are driven with clickText, which searches every window from the
 * last one backwards. Each test checks both what the UI shows (toasts, texts, started intents) and
 * the state left in server.store or in a fresh login request.
 */
package com.caldador.yujianapp.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.LogAndRegister.PwdLoginActivity;
import com.caldador.yujianapp.activity.SecretActivity.SecretActivity;
import com.caldador.yujianapp.activity.UserActivity.DeleteProfileActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.adapter.BlackListAdapter;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Predicate;

import io.rong.imlib.RongIMClient;
import localserver.Store;

/** Settings from the Mine tab, with its rows: phone, password, blacklist, cache, about, delete, logout; and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /** Builds the screen that from starts (waiting for it; system requests such as permissions aside), checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        // A one-element array lets the lambda below store the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Intents without a component are skipped, and the loop takes the next one. Returning
            // false while nothing new has been started lets waitFor try again later.
            while (next[0] == null || next[0].getComponent() == null) {
                if ((next[0] = nextStarted(from)) == null) return false;
            }
            return true;
        });
        // Fails the test when a different screen was started, before any activity is built.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist when the caller gets it.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Logs in and opens the Mine tab's settings row. */
    public static SettingActivity openSettings(Store.User user) throws Exception {
        return open(openMine(user, R.id.mine_setting), SettingActivity.class);
    }

    /**
     * Each call logs in and builds a new settings screen, so a test that uses openRow does not
     * reuse an earlier SettingActivity.
     */
    private static <T extends Activity> T openRow(Store.User user, int row, Class<T> screen) throws Exception {
        SettingActivity settings = openSettings(user);
        settings.findViewById(row).performClick();
        return open(settings, screen);
    }

    /**
     * Returns the home activity rather than the row's screen, because the intent started by the
     * row click is read from home by open.
     */
    private static HomeActivity openMine(Store.User user, int row) throws Exception {
        HomeActivity home = openHome(user);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_bottom)).getChildAt(0)).getChildAt(3).performClick();
        // The row click on the Mine page only records a started intent. No activity is created
        // until open builds it.
        home.findViewById(row).performClick();
        return home;
    }

    /** The first view that matches in the newest window that has one: dialogs, sheets and popups included. */
    public static View inWindows(Predicate<View> match) {
        // Windows are scanned from the last root name to the first, so a dialog or popup added
        // over the activity is searched before the activity itself.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = windows.length - 1; i >= 0; i--) {
            View view = find(WindowManagerGlobal.getInstance().getRootView(windows[i]), match);
            if (view != null) return view;
        }
        // Thrown as an AssertionError so that a missing view fails the test rather than returning
        // null to the caller.
        throw new AssertionError("no window shows it");
    }

    private static View find(View view, Predicate<View> match) {
        // A matching view that is not shown is passed over, but its children are still searched
        // below. With isShown, a view under a hidden parent is never returned.
        if (match.test(view) && view.isShown()) return view;
        // Searches depth first in child order, so the first match in layout order wins within one
        // window.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Matches the whole text exactly. contentEquals compares a styled CharSequence by its
     * characters.
     */
    public static void clickText(String text) {
        inWindows(view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())).performClick();
        // Idling the main looper runs what the click posted, such as a dialog dismissal or a
        // follow-up callback, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker that screen has just opened with one new PNG file. */
    public static File pickPhoto(Activity screen) throws Exception {
        // System.nanoTime makes the file name unique, so two picks in one test do not overwrite
        // each other.
        File png = new File(screen.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A small 8x8 bitmap is enough to make a valid PNG. The quality argument has no effect
            // on lossless PNG output.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Precondition: the picker intent must be the next started intent of screen. The result
        // carries the selection as a parcelable list under the picture library's result key, the
        // way the picker returns it.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        return png;
    }

    /** What the password login request answers. */
    public static Probe<RegInfo> passwordLogin(String phone, String password) throws InterruptedException {
        // Sends the same login request the app uses, so a test can check through data or msg
        // whether the server accepts a phone and password.
        return call(RetrofitClient.api().login(phone, "1", password, "", ""));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setText replaces the field's content directly, without key events.
     */
    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void showsMaskedPhoneClearsCacheAndOpensAbout() throws Exception {
        Store.User user = newUser("小林", "1");
        SettingActivity settings = openSettings(user);
        // The masked number keeps the first three digits and everything from index 7. An 11-digit
        // number 13812345678 shows as 138****5678.
        assertEquals(user.cellphone.substring(0, 3) + "****" + user.cellphone.substring(7),
                ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        // A 4096-byte file makes the cache non-empty, so the clear can be seen both in the file's
        // removal and in the size label.
        File cached = new File(settings.getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.setting_cache_container).performClick();
        assertFalse(cached.exists());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.tv_cachenum)).getText().toString());
        settings.findViewById(R.id.setting_aboutus_container).performClick();
        // The about screen is built from the intent that the about row started.
        assertTrue(((TextView) open(settings, AboutUsActivity.class).findViewById(R.id.about_version)).getText().toString().startsWith("版本号："));
    }

    @Test
    public void phoneChangeNeedsTheNewPhonesCodeAndMovesTheAccount() throws Exception {
        Store.User user = newUser("小林", "1");
        UpdatePhoneActivity update = openRow(user, R.id.setting_phone_container, UpdatePhoneActivity.class);
        // A fresh number that no user holds yet, so the server can send a code for it.
        String phone = newPhone();
        type(update, R.id.login_phone, phone);
        update.findViewById(R.id.getvercode_btn).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // After sending, the button stays disabled and shows a countdown until it can be pressed
        // again.
        assertFalse(update.findViewById(R.id.getvercode_btn).isEnabled());
        assertTrue(((TextView) update.findViewById(R.id.getvercode_btn)).getText().toString().endsWith("s后重新获取"));

        // A code that is not the one the server stored must keep the screen open.
        type(update, R.id.login_vercode, "12345");
        update.findViewById(R.id.finish_btn).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(update.isFinishing());

        // The correct code is read from the server store, keyed by the new phone.
        type(update, R.id.login_vercode, server.store.codes.get(phone));
        update.findViewById(R.id.finish_btn).performClick();
        waitFor(update::isFinishing);
        // The test's Store.User object reflects the change, so the server updated that same user
        // entry.
        assertEquals(phone, user.cellphone);
        // Logging in with the new phone and the old password returns the same user id, so the
        // account moved to the new number.
        assertEquals(user.id, passwordLogin(phone, PASSWORD).data.getData().getUser_id());
    }

    @Test
    public void passwordChangeChecksTheFieldsThenLetsOnlyTheNewOneLogIn() throws Exception {
        Store.User user = newUser("小林", "1");
        UpdatePwdActivity update = openRow(user, R.id.setting_password_container, UpdatePwdActivity.class);
        type(update, R.id.newpwd, "secret2");
        type(update, R.id.newpwd_again, "secret2");
        update.findViewById(R.id.submit_pwd).performClick();
        // Empty or mismatched fields are rejected on the device, so the toast is checked at once
        // without waitFor.
        assertEquals("原始密码不能为空", toast());
        type(update, R.id.oripwd, "wrong1");
        type(update, R.id.newpwd_again, "secret3");
        update.findViewById(R.id.submit_pwd).performClick();
        assertEquals("两次新密码不一致", toast());
        type(update, R.id.newpwd_again, "secret2");
        update.findViewById(R.id.submit_pwd).performClick();
        // A wrong original password is only found by the server, so this toast arrives
        // asynchronously.
        waitFor(() -> "原密码错误".equals(toast()));

        type(update, R.id.oripwd, PASSWORD);
        update.findViewById(R.id.submit_pwd).performClick();
        waitFor(update::isFinishing);
        assertEquals("修改密码成功!", toast());
        assertEquals(user.id, passwordLogin(user.cellphone, "secret2").data.getData().getUser_id());
        // After the change the old password gets the server's wrong-password message.
        assertEquals("密码错误", passwordLogin(user.cellphone, PASSWORD).msg);
    }

    @Test
    public void userBlockedFromTheirScreenIsListedUnblockedAndBlockedAgain() throws Exception {
        // The blocked user is created first and opened directly by id, not from a list.
        Store.User other = newUser("小雨", "2");
        Store.User user = newUser("小林", "1");
        SettingActivity settings = openSettings(user);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("userId", other.id)).setup().get();
        // The manage menu and then the confirm dialog are reached through clickText, because they
        // open in their own windows.
        detail.findViewById(R.id.user_manage_container).performClick();
        clickText("拉黑");
        clickText("确定");
        // Blocking is done once the server's blacklist for the user holds the other id.
        waitFor(() -> user.blacklist.containsKey(other.id));

        settings.findViewById(R.id.setting_blacklist_container).performClick();
        // The blacklist row opens an intermediate screen first, and the list itself is one level
        // further in.
        SecretActivity secret = open(settings, SecretActivity.class);
        secret.findViewById(R.id.dt_black_list).performClick();
        BlackListActivity list = open(secret, BlackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_blacklist);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.blacklist_name)).getText().toString());
        // The time text on the row equals the value the server stored when blocking.
        assertEquals(user.blacklist.get(other.id), ((TextView) row.findViewById(R.id.blacklist_time)).getText().toString());
        row.performClick();
        assertEquals(other.id, open(list, UserDetailActivity.class).getIntent().getStringExtra("userId"));

        // The same button toggles. Unblocking needs no confirmation, but blocking again goes
        // through the confirm dialog.
        TextView button = row.findViewById(R.id.cancel_blacklist);
        button.performClick();
        waitFor(() -> "拉黑".contentEquals(button.getText()));
        assertFalse(user.blacklist.containsKey(other.id));
        button.performClick();
        clickText("确定");
        waitFor(() -> "取消拉黑".contentEquals(button.getText()));
        assertTrue(user.blacklist.containsKey(other.id));
        button.performClick();
        // After a third click the server list is empty, while the row stays until the list is
        // reloaded.
        waitFor(() -> user.blacklist.isEmpty());

        // pulled down, the list is read again and the row goes
        SwipeRefreshLayout refresh = list.findViewById(R.id.srl_blacklist);
        // The refresh listener is read by reflection and called directly, the same as a pull-down
        // gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitFor(() -> ((BlackListAdapter) rows.getAdapter()).getData().isEmpty());
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServerWithAPhoto() throws Exception {
        Store.User user = newUser("小林", "1");
        AdviceActivity advice = open(openMine(user, R.id.mine_advice), AdviceActivity.class);
        // Submitting with no text is refused on the device with a toast.
        advice.findViewById(R.id.jubao_submit).performClick();
        assertEquals("请填写您的意见或建议", toast());

        RecyclerView photos = advice.findViewById(R.id.rv_jubao);
        // The first cell of the photo grid is the one that opens the picker.
        photos.getChildAt(0).findViewById(R.id.iv_fabupic).performClick();
        allowPicker();
        clickText("相册选择");
        pickPhoto(advice);
        shadowOf(Looper.getMainLooper()).idle();
        // One picked photo leaves the grid with two items.
        assertEquals(2, photos.getAdapter().getItemCount());
        type(advice, R.id.edt_jubao, "希望多推荐同城的人");
        advice.findViewById(R.id.jubao_submit).performClick();
        waitFor(advice::isFinishing);
        assertEquals("提交成功，感谢您的反馈!", toast());
        // The newest report in the store is the one this submission created.
        Map<String, String> report = server.store.reports.get(server.store.reports.size() - 1);
        assertEquals(user.id, report.get("user_id"));
        assertEquals("3", report.get("type"));
        assertEquals("希望多推荐同城的人", report.get("content"));
        // The photo was uploaded before submitting, so the report holds a URL under the server's
        // files path, not a device path.
        assertTrue(report.get("photos").startsWith(server.url() + "/files/"));
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() throws Exception {
        Store.User user = newUser("小林", "1");
        DeleteProfileActivity delete = openRow(user, R.id.setting_deleteprofile_container, DeleteProfileActivity.class);
        // A reason option is chosen before submitting.
        delete.findViewById(R.id.deleprorea_findnot).performClick();
        delete.findViewById(R.id.deletepro_submit).performClick();
        waitFor(delete::isFinishing);
        assertEquals("注销资料成功!", toast());
        // The user is removed from the store entirely, so a login with the old phone is answered
        // as unregistered.
        assertNull(server.store.users.get(user.id));
        assertEquals("该手机号未注册", passwordLogin(user.cellphone, PASSWORD).msg);
    }

    @Test
    public void logoutClearsTheSessionAndShowsPasswordLogin() throws Exception {
        Store.User user = newUser("小林", "1");
        SettingActivity settings = openSettings(user);
        // The IM connection was made with the id prefixed by "u".
        assertEquals("u" + user.id, RongIMClient.getInstance().getCurrentUserId());
        // A push registration id is stored before logging out, so the test can check that logout
        // keeps it while the user id is cleared.
        MMKV.defaultMMKV().encode("xiaomi_regid", "push-1");
        settings.findViewById(R.id.setting_exit_login).performClick();
        clickText("确定");
        // Confirming logout starts the password login screen and finishes settings.
        assertEquals(PwdLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(MMKV.defaultMMKV().decodeString("user_id"));
        assertEquals("push-1", MMKV.defaultMMKV().decodeString("xiaomi_regid"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }
}

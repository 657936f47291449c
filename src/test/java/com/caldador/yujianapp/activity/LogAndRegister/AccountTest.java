/*
 * Runs the account screens against the local server: login by SMS code, password login, resetting
 * a forgotten password, the legal pages, and registration followed by the profile form.
 * Verification codes are read from the server store after the app has requested them and typed
 * back into the screen. Results are checked in three places: MMKV, the next screen's intent
 * extras, and the user record on the server. The screen helpers (type, open, clickText, pickPhoto,
 * toast, inWindows) come from SettingsTest.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.home.HomeTest;

import com.caldador.yujianapp.utils.User;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import localserver.Store;


import static com.caldador.yujianapp.activity.setting.SettingsTest.clickText;
import static com.caldador.yujianapp.activity.setting.SettingsTest.inWindows;
import static com.caldador.yujianapp.activity.setting.SettingsTest.open;
import static com.caldador.yujianapp.activity.setting.SettingsTest.passwordLogin;
import static com.caldador.yujianapp.activity.setting.SettingsTest.pickPhoto;
import static com.caldador.yujianapp.activity.setting.SettingsTest.toast;
import static com.caldador.yujianapp.activity.setting.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, login by password or by code, forgotten password and the legal pages through the app's screens against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    @Test
    public void logsInByCodeOnTheCodeLoginScreen() throws Exception {
        Store.User user = newUser("小林", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, user.cellphone);
        login.findViewById(R.id.getvercode_btn).performClick();
        // The code exists in the store only after the app's request has reached the server, so the
        // test waits for it before typing it.
        waitFor(() -> server.store.codes.containsKey(user.cellphone));
        type(login, R.id.login_vercode, server.store.codes.get(user.cellphone));
        login.findViewById(R.id.vercode_login_btn).performClick();
        Intent next = open(login, HomeActivity.class).getIntent();
        assertEquals(user.id, MMKV.defaultMMKV().decodeString("user_id"));
        // Home receives the login flag "1" and the user's auth key as its token.
        assertEquals("1", next.getStringExtra("isLogin"));
        assertEquals(user.authKey, next.getStringExtra("token"));
    }

    @Test
    public void passwordLoginScreenOpensHome() throws Exception {
        localserver.Store.User user = newUser("小林", "1");
        Intent next = logIn(user);
        assertEquals(user.id, MMKV.defaultMMKV().decodeString("user_id"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The part of the token before ":" is "u" followed by the user id; for id 7 the token
        // starts with "u7:".
        assertEquals("u" + user.id, next.getStringExtra("token").split(":")[0]);
    }

    @Test
    public void forgotPasswordWithNobodyLoggedInSetsANewOne() throws Exception {
        Store.User user = newUser("小林", "1");
        // Reinitialises the app's user state. The null uid confirms that nobody is logged in when
        // the reset starts.
        User.init();
        assertNull(User.uid);
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpwd_btn).performClick();
        ForgetPwdActivity forget = open(login, ForgetPwdActivity.class);
        type(forget, R.id.login_phone, user.cellphone);
        forget.findViewById(R.id.getvercode_btn).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // After the code is sent, the button shows a countdown ending in "s后重新获取".
        assertTrue(((TextView) forget.findViewById(R.id.getvercode_btn)).getText().toString().endsWith("s后重新获取"));
        type(forget, R.id.login_vercode, server.store.codes.get(user.cellphone));
        type(forget, R.id.login_pwd, "secret9");
        forget.findViewById(R.id.finish_btn).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", toast());
        // The new password logs in, while the old PASSWORD is refused with "密码错误".
        assertEquals(user.id, passwordLogin(user.cellphone, "secret9").data.getData().getUser_id());
        assertEquals("密码错误", passwordLogin(user.cellphone, PASSWORD).msg);
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromRegistration() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.xieyi_txt).performClick();
        // Each link opens its own screen, and the check is the page's text content.
        assertTrue(text(open(register, DealAboutActivity.class), R.id.dealabout_content).contains("用户协议"));
        register.findViewById(R.id.yinsi_txt).performClick();
        assertTrue(text(open(register, SecretAboutActivity.class), R.id.dealabout_content).contains("隐私"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registersThroughTheProfileFormWithAPickedAvatar() throws Exception {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.login_phone, phone);
        register.findViewById(R.id.getvercode_btn).performClick();
        waitFor(() -> server.store.codes.containsKey(phone));
        type(register, R.id.login_vercode, server.store.codes.get(phone));
        type(register, R.id.login_pwd, PASSWORD);
        register.findViewById(R.id.finish_btn).performClick();
        RegInfoActivity form = open(register, RegInfoActivity.class);

        form.findViewById(R.id.reginfo_avatar).performClick();
        allowPicker();
        // The permission is allowed before "相册" is chosen, so the option opens the gallery.
        clickText("相册");
        pickPhoto(form);
        form.findViewById(R.id.reginfo_name).performClick();
        ((EditText) inWindows(view -> view.getId() == R.id.edt_comment)).setText("小雨");
        clickText("确定");
        form.findViewById(R.id.reginfo_sex).performClick();
        clickText("女");
        // Each of these rows opens a picker that is confirmed without changes, so the defaults are
        // submitted; this is where the city 110100 checked below comes from.
        for (int row : new int[]{R.id.reginfo_birthday, R.id.reginfo_location, R.id.reginfo_height, R.id.reginfo_weight}) {
            form.findViewById(row).performClick();
            clickText("确定");
        }
        form.findViewById(R.id.reginfo_submit_btn).performClick();
        assertEquals("u", open(form, HomeActivity.class).getIntent().getStringExtra("token").substring(0, 1));
        Store.User user = server.store.byPhone(phone);
        assertEquals("小雨", user.profile.get("username"));
        assertEquals("2", user.profile.get("gender"));
        // The choice of 女 is stored as gender "2".
        assertEquals("110100", user.profile.get("city"));
        assertTrue(String.valueOf(user.profile.get("avatar")).startsWith(server.url() + "/files/"));
        // the password reaches the server and is not left in the app's storage
        assertEquals(Store.hash(PASSWORD), user.passwordHash);
        assertEquals("", MMKV.defaultMMKV().decodeString("user_pwd", ""));

        // the phone is registered now: the register screen offers to log in instead
        ActivityController<RegisterActivity> again = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(again.get(), R.id.login_phone, phone);
        again.get().findViewById(R.id.getvercode_btn).performClick();
        // Requesting a code for the now registered phone brings up the offer to log in instead.
        waitFor(() -> HomeTest.dialogShows("该手机号已注册，是否直接登录？"));
        // turning the phone while that dialog shows: the recreated screen shows it once again
        again.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation exactly one fragment exists, so the dialog is restored once and not
        // stacked twice.
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
        assertTrue(HomeTest.dialogShows("该手机号已注册，是否直接登录？"));
    }

    /**
     * Reads the TextView with this id on the screen; a view of another type throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

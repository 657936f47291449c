package com.caldador.yujianapp.activity.LogAndRegister;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.home.HomeActivity;

import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.User;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** Registration, login, forgotten password and the own profile through the app's screens and clients against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    private static final String AVATAR = "data:image/png;base64,iVBORw0KGgo=";

    /** The register screens' steps: code by SMS, code check, then the profile form. */
    private static RegInfo.DataBean register(String phone) throws Exception {
        RegisterViewModel model = new RegisterViewModel();
        model.sendCode(phone);
        waitFor(() -> model.sendTypeData.getValue() != null);
        assertEquals(200, (int) model.sendTypeData.getValue());
        String code = server.store.codes.get(phone);
        model.register(phone, code);
        waitFor(() -> model.registerData.getValue() != null);
        String json = RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .editInfo(HeaderConfig.system, "", phone, code, "secret1", "1990-05-06", "小林", AVATAR,
                        "1", "3", "110000", "110100", "172", "", 9)
                .blockingFirst().string();
        return new Gson().fromJson(json, RegInfo.class).getData();
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        String phone = newPhone();
        RegInfo.DataBean user = register(phone);
        assertTrue(user.getUser_id().matches("\\d+") && !user.getAuth_key().isEmpty());
        assertEquals(phone, user.getCellphone());

        RegisterViewModel again = new RegisterViewModel();
        again.sendCode(phone);
        waitFor(() -> again.sendTypeData.getValue() != null);
        assertEquals(2002, (int) again.sendTypeData.getValue());
    }

    @Test
    public void logsInByCode() throws Exception {
        String phone = newPhone();
        String id = register(phone).getUser_id();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).sendCode(HeaderConfig.system, "", phone).blockingFirst();
        String code = server.store.codes.get(phone);
        assertEquals(id, call(RetrofitClient.api().login(phone, "2", "", code, "")).data.getData().getUser_id());
    }

    @Test
    public void passwordLoginScreenOpensHome() throws Exception {
        localserver.Store.User user = newUser("小林", "1");
        Intent next = logIn(user);
        assertEquals(user.id, MMKV.defaultMMKV().decodeString("user_id"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u" + user.id, next.getStringExtra("token").split(":")[0]);
    }

    @Test
    public void wrongPasswordAndWrongCodeReachOnError() throws Exception {
        String phone = newPhone();
        register(phone);
        Probe<RegInfo> password = call(RetrofitClient.api().login(phone, "1", "secret2", "", ""));
        assertEquals(201, password.code);
        assertEquals("密码错误", password.msg);
        Probe<RegInfo> code = call(RetrofitClient.api().login(phone, "2", "", "000000", ""));
        assertEquals(201, code.code);
        assertEquals("验证码错误", code.msg);
    }

    @Test
    public void userInfosReturnsTheRegistration() throws Exception {
        String id = register(newPhone()).getUser_id();
        MMKV.defaultMMKV().encode("user_id", id);
        HeaderConfig.system = "{\"uid\":\"" + id + "\",\"platform\":\"4\"}";
        MineInfo.DataBean mine = call(RetrofitClient.api().getUserInfo()
                .compose(RetrofitClient.baseTransformer(MineInfo.class))).data.getData();
        assertEquals("小林", mine.getUsername());
        assertEquals("172", mine.getHeight());
        assertEquals("110100", mine.getCity());
        assertTrue(mine.getAvatar().startsWith(server.url() + "/files/"));
    }

    @Test
    public void forgotPasswordWithNobodyLoggedInSetsANewOne() throws Exception {
        Store.User user = newUser("小林", "1");
        User.init();
        assertNull(User.uid);
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpwd_btn).performClick();
        ForgetPwdActivity forget = open(login, ForgetPwdActivity.class);
        type(forget, R.id.login_phone, user.cellphone);
        forget.findViewById(R.id.getvercode_btn).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        assertTrue(((TextView) forget.findViewById(R.id.getvercode_btn)).getText().toString().endsWith("s后重新获取"));
        type(forget, R.id.login_vercode, server.store.codes.get(user.cellphone));
        type(forget, R.id.login_pwd, "secret9");
        forget.findViewById(R.id.finish_btn).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals(user.id, passwordLogin(user.cellphone, "secret9").data.getData().getUser_id());
        assertEquals("密码错误", passwordLogin(user.cellphone, PASSWORD).msg);
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromRegistration() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.xieyi_txt).performClick();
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
        clickText("相册");
        pickPhoto(form);
        form.findViewById(R.id.reginfo_name).performClick();
        ((EditText) inWindows(view -> view.getId() == R.id.edt_comment)).setText("小雨");
        clickText("确定");
        form.findViewById(R.id.reginfo_sex).performClick();
        clickText("女");
        for (int row : new int[]{R.id.reginfo_birthday, R.id.reginfo_location, R.id.reginfo_height, R.id.reginfo_weight}) {
            form.findViewById(row).performClick();
            clickText("确定");
        }
        form.findViewById(R.id.reginfo_submit_btn).performClick();
        assertEquals("u", open(form, HomeActivity.class).getIntent().getStringExtra("token").substring(0, 1));
        Store.User user = server.store.byPhone(phone);
        assertEquals("小雨", user.profile.get("username"));
        assertEquals("2", user.profile.get("gender"));
        assertEquals("110100", user.profile.get("city"));
        assertTrue(String.valueOf(user.profile.get("avatar")).startsWith(server.url() + "/files/"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;

import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.home.HomeActivity;

import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration, login and the own profile through the app's clients against the local server. */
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
}

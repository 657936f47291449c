package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.home.HomeActivity;

import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, login and the own profile through the app's clients against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String AVATAR = "data:image/png;base64,iVBORw0KGgo=";
    private static LocalServer server;
    private static int phones;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.clearProperty("api.server");

    }

    static class Probe<T> extends BaseObserver<T> {
        T data;
        int code;
        String msg;
        boolean done;

        @Override
        protected void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        protected void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> Probe<T> call(Observable<T> source) throws InterruptedException {
        Probe<T> probe = new Probe<>();
        source.subscribe(probe);
        waitFor(() -> probe.done);
        return probe;
    }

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

    private static String newPhone() {
        return "1380000" + String.format("%04d", ++phones);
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
        String phone = newPhone();
        String id = register(phone).getUser_id();
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.vercode_login_btn).performClick();
        waitFor(() -> id.equals(MMKV.defaultMMKV().decodeString("user_id")));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u" + id, next.getStringExtra("token").split(":")[0]);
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

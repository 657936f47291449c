package com.caldador.yujianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.caldador.yujianapp.activity.LogAndRegister.PwdLoginActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.wghcwc.eventpool2.EventPool;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import localserver.LocalServer;
import localserver.Store;

/** Tests of the app against the local server: one server per test class, the app pointed at it by api.server. */
public abstract class ServerTest {
    public static final String PASSWORD = "secret1";
    private static final String AVATAR = "data:image/png;base64,iVBORw0KGgo=";
    protected static LocalServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What a request through the app's typed client answered. */
    public static class Probe<T> extends BaseObserver<T> {
        public T data;
        public int code;
        public String msg;
        public boolean done;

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

    public static <T> Probe<T> call(Observable<T> source) throws InterruptedException {
        Probe<T> probe = new Probe<>();
        source.subscribe(probe);
        waitFor(() -> probe.done);
        return probe;
    }

    public static String newPhone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    /** A new account made by the registration request (password PASSWORD, born 1990, 172 cm, Beijing). */
    public static Store.User newUser(String name, String gender) throws Exception {
        String phone = newPhone();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).sendCode(HeaderConfig.system, "", phone).blockingFirst();
        String json = RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .editInfo(HeaderConfig.system, "", phone, server.store.codes.get(phone), PASSWORD, "1990-05-06", name, AVATAR,
                        gender, "3", "110000", "110100", "172", "", 9)
                .blockingFirst().string();
        return server.store.users.get(new Gson().fromJson(json, RegInfo.class).getData().getUser_id());
    }

    /** Logs in on the password login screen; returns the intent of the screen it opens. */
    public static Intent logIn(Store.User user) throws Exception {
        EventPool.clearAll();  // the observers of earlier tests' screens are gone, as in a new app process
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(user.cellphone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(PASSWORD);
        login.findViewById(R.id.vercode_login_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        shadowOf(Looper.getMainLooper()).idle();  // the tap's frame ends: the bindings take taps again
        return next[0];
    }

    /**
     * Logs out as the settings screen does (the stored values cleared), then logs the user in;
     * screens started before are let go, so that the login's own is the one handed back.
     */
    public static Intent switchTo(Store.User user) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        MMKV.defaultMMKV().clearAll();
        return logIn(user);
    }

    /** Logs in and opens the home screen as the login screen does. */
    public static HomeActivity openHome(Store.User user) throws Exception {
        Intent next = logIn(user);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Lets the photo picker open again at once: its guard against double taps counts real time, which a test outruns. */
    public static void allowPicker() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /** The next screen of the app that the given one started (a permission request, answered by the system, is passed over). */
    public static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }
}

/*
 * Checks where the app goes first. Each splash test builds SplashActivity, lets the main looper's
 * clock run and reads the one screen it started, which depends on whether MMKV holds "user_id".
 * The guide test clicks its two buttons in turn and reads each click's start right after it.
 */
package com.caldador.yujianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caldador.yujianapp.activity.LogAndRegister.LogAndRegActivity;
import com.caldador.yujianapp.activity.LogAndRegister.PwdLoginActivity;
import com.caldador.yujianapp.activity.LogAndRegister.RegisterActivity;
import com.caldador.yujianapp.activity.SplashActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash routes by the stored "user_id"; the guide's two buttons open login and registration. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    private Intent splashRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The route is read only after the main looper has run what was posted within the next
        // 1100 ms, so a start the splash schedules in that time is already recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensGuideWithoutUser() {
        assertEquals(LogAndRegActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeForStoredUser() {
        // The stored id is written before the splash is built, so the splash sees it when it
        // decides.
        MMKV.defaultMMKV().encode("user_id", "7");
        assertEquals(HomeActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void guideButtonsOpenLoginAndRegister() {
        LogAndRegActivity guide = Robolectric.buildActivity(LogAndRegActivity.class).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next read sees only the
        // registration button's start.
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.btn_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}

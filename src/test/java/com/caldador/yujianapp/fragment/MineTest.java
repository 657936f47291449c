/*
 * Robolectric test of the Mine tab against the local server. It sets up a VIP user with a known
 * expiry, a second user who likes them and a recorded visit, then opens home and switches to the
 * fourth tab. It checks that profile fields and counts fill in from the server, and that the
 * counts are also posted to the event pool under the Mine key for other screens. Finally it clicks
 * each Mine row in turn and checks which activity that row starts.
 */
package com.caldador.yujianapp.fragment;

import static com.caldador.yujianapp.activity.home.HomeTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.UserActivity.EditProfileActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.setting.AdviceActivity;
import com.caldador.yujianapp.activity.setting.SettingActivity;
import com.caldador.yujianapp.bean.MineDataBean;
import com.wghcwc.eventpool2.EventPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import localserver.Store;

/** The Mine tab: the own profile and counts from the server, the posts other screens wait for, its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheOwnDataAndCountsAndOpensItsScreens() throws Exception {
        Store.User me = newUser("小明", "1");
        me.profile.put("vip", 1);
        // The expiry is the local start of the day in milliseconds, so formatting it in the same
        // zone gives 2030-01-02 whatever zone the test runs in.
        me.profile.put("vip_expire_at", String.valueOf(LocalDate.of(2030, 1, 2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        Store.User fan = newUser("小红", "2");
        // The second user's like and visit give the like count of 1 and the visitor badge of 1
        // checked below.
        fan.likes.add(me.id);
        me.visitors.put(fan.id, 1);
        HomeActivity home = openHome(me);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_bottom)).getChildAt(0)).getChildAt(3).performClick();
        // Waits until the server data is on screen, since the profile loads asynchronously after
        // the tab is selected.
        waitFor(() -> "小明".equals(text(home, R.id.mine_name)) && "北京市".equals(text(home, R.id.mine_city))
                && "2".equals(text(home, R.id.home_mine_num)));
        // The expected age is computed from a 1990-01-01 birth date, which this test expects
        // newUser to give, so the check stays right as the years pass.
        assertEquals(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears() + "岁", text(home, R.id.mine_age));
        assertEquals("172cm", text(home, R.id.mine_height));
        assertEquals("会员到期时间:2030-01-02", text(home, R.id.isvip_tip));
        assertEquals("1", text(home, R.id.seeme_msg_one));
        // The same counts must also be held in the event pool under the Mine info tag, where other
        // screens read them.
        MineDataBean.DataBean counts = EventPool.of(MineDataBean.DataBean.class, LiveDataTag.MINE_INFO).getValue();
        assertEquals(1, counts.getLike_me_num());
        assertEquals("2030-01-02", counts.getVip_expire_date());

        // rows and screens are parallel arrays, and each row must start the screen at the same
        // index.
        int[] rows = {R.id.mine_editprofile, R.id.see_me, R.id.mine_openvip, R.id.mine_auth, R.id.mine_setting, R.id.mine_advice};
        Class<?>[] screens = {EditProfileActivity.class, SeeMeActivity.class, VipCenterActivity.class,
                PayAuthActivity.class, SettingActivity.class, AdviceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Idling before each click lets the previous click's posted work finish, so each
            // started intent is read in order.
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), waitForStarted(home).getComponent().getClassName());
        }
    }
}

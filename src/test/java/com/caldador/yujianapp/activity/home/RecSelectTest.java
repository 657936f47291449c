/*
 * Drives RecSelectActivity, reached mostly through the home screen's filter button. It turns
 * NumberPicker wheels in the showing dialog, confirms, and checks both the MMKV keys written and
 * the names in home's recommend list fetched again from the local server. Each test begins with an
 * empty EventPool. The first test narrows, empties and widens the list by age, city, height and
 * reset. The second shows the salary and house rows asking a user without VIP to pay and filtering
 * for a VIP.
 */
package com.caldador.yujianapp.activity.home;

import static com.caldador.yujianapp.activity.home.HomeTest.dialogShows;
import static com.caldador.yujianapp.activity.home.HomeTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.fragment.homepage.HomeListTest;
import com.tencent.mmkv.MMKV;
import com.wghcwc.eventpool2.EventPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import localserver.Store;

/** The filter screen: its choices are stored, narrow the open list, reset widens it; the VIP-only rows. */
@RunWith(RobolectricTestRunner.class)
public class RecSelectTest extends ServerTest {

    @Before
    public void freshEvents() {
        EventPool.clearAll();  // as at logout: the events of earlier tests' screens are gone
    }

    private static void views(View view, List<View> found) {
        // Collects the whole tree depth-first, each parent before its children.
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Turns the wheels of the picker that is showing to the positions and confirms. */
    private static void pick(int... positions) {
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        // Wheels in tree order; positions[i] is given to the i-th wheel found.
        List<NumberPicker> wheels = all.stream().filter(v -> v instanceof NumberPicker).map(v -> (NumberPicker) v).collect(Collectors.toList());
        for (int i = 0; i < positions.length; i++) {
            // The listener is called directly with old value 0; the wheel's own value is not set,
            // only the screen's listener sees the new position.
            shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), 0, positions[i]);
        }
        // The confirm button is found by its text, and get() fails the test if no such view
        // exists.
        all.stream().filter(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    /** Taps a view of the screen, a frame after the last tap (the bindings ignore taps within one). */
    private static void click(RecSelectActivity screen, int id) {
        // Runs everything queued so far, so the previous tap's work finishes before this tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static List<String> names(RecyclerView list) {
        // Nicknames in row order, so equality checks both who is shown and in what order.
        return HomeListTest.rows(list).stream().map(HomeRec.DataBean::getNickname).collect(Collectors.toList());
    }

    /** Opens the filter screen by the home screen's filter button. */
    private static RecSelectActivity openFilters(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.select_orderby).performClick();
        // Builds the filter screen from the intent the home screen actually started.
        return Robolectric.buildActivity(RecSelectActivity.class, waitForStarted(home)).setup().get();
    }

    @Test
    public void confirmStoresTheFiltersAndNarrowsTheListAndResetWidensItAgain() throws Exception {
        Store.User me = newUser("小明", "1");
        me.auth.put("id_auth", "1");
        Store.User young = newUser("年轻的北京人", "2");
        young.profile.put("birthday", LocalDate.now().minusYears(25).toString());
        Store.User shanghai = newUser("年轻的上海人", "2");
        shanghai.profile.put("birthday", LocalDate.now().minusYears(25).toString());
        shanghai.profile.put("province", "310000");
        shanghai.profile.put("city", "310100");
        int others = HomeListTest.women();
        HomeActivity home = openHome(me);
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        // The list's first page stops at 10 rows. The stored auth of 1 must be there before the
        // tap, so the filter button opens this screen and not the pay-auth one.
        waitFor(() -> HomeListTest.rows(list).size() == Math.min(10, others) && "1".equals(MMKV.defaultMMKV().decodeString("user_auth")));

        RecSelectActivity filters = openFilters(home);
        click(filters, R.id.selectage_container);
        pick(1, 13);  // 18 to 30
        assertEquals("18岁~30岁", ((TextView) filters.findViewById(R.id.selectage_res)).getText().toString());
        click(filters, R.id.selectcity_container);
        waitFor(() -> dialogShows("城市选择"));
        pick(1, 0);  // 北京市 北京市
        click(filters, R.id.select_sure_btn);
        // Ages are stored as "18/30", and the city as province code and city code joined by a
        // slash.
        assertEquals("18/30", MMKV.defaultMMKV().decodeString("age_range"));
        assertEquals("110000/110100", MMKV.defaultMMKV().decodeString("super_city_res"));
        SwipeRefreshLayout spinner = home.findViewById(R.id.sf_home);
        // Both new users are 25 years old, but only the one without Shanghai codes passes the
        // Beijing filter.
        waitFor(() -> names(list).equals(Collections.singletonList("年轻的北京人")) && !spinner.isRefreshing());

        // a filter that nobody passes shows the empty view, a refresh of the empty list too
        filters = openFilters(home);
        // A reopened screen shows the saved age range.
        assertEquals("18岁~30岁", ((TextView) filters.findViewById(R.id.selectage_res)).getText().toString());
        click(filters, R.id.selectage_container);
        // No user is 25 or younger than 18 here, so 18 to 20 lets nobody through.
        pick(1, 3);  // 18 to 20
        click(filters, R.id.select_sure_btn);
        waitFor(() -> HomeTest.texts(list).contains("暂无用户") && !spinner.isRefreshing());
        HomeListTest.pullToRefresh(spinner);
        waitFor(() -> HomeTest.texts(list).contains("暂无用户") && !spinner.isRefreshing());

        filters = openFilters(home);
        click(filters, R.id.selectheight_container);
        pick(21, 31);  // 160 to 170 cm
        // Reset already widens the list, which is waited for before confirming.
        click(filters, R.id.select_reset_btn);
        assertEquals("未选择", ((TextView) filters.findViewById(R.id.selectcity_res)).getText().toString());
        waitFor(() -> HomeListTest.rows(list).size() == Math.min(10, others));
        click(filters, R.id.select_sure_btn);
        // Confirming after reset stores the full ranges 18/70 and 140/210 and an empty city id.
        assertEquals("18/70", MMKV.defaultMMKV().decodeString("age_range"));
        assertEquals("140/210", MMKV.defaultMMKV().decodeString("height_range"));
        assertEquals("", MMKV.defaultMMKV().decodeString("super_city_id"));
        waitFor(() -> HomeListTest.rows(list).size() == Math.min(10, others) && !spinner.isRefreshing());
    }

    @Test
    public void theVipOnlyFiltersAskANonVipToPayAndNarrowTheListForAVip() throws Exception {
        Store.User me = newUser("小明", "1");
        Intent start = logIn(me);
        // A screen built without going through home, for a user who is not VIP yet.
        RecSelectActivity filters = Robolectric.buildActivity(RecSelectActivity.class).setup().get();
        click(filters, R.id.selectsalary_container);
        // The salary row shows the plan dialog with its 12-month price, not the salary picker.
        waitFor(() -> dialogShows("12个月"));
        assertFalse(dialogShows("年收入选择"));

        me.profile.put("vip", 1);
        Store.User rich = newUser("有房的", "2");
        rich.profile.put("yearly_salary", "4");  // 30W-50W
        rich.profile.put("house_status", "2");  // 已购房
        Store.User noHouse = newUser("没房的", "2");
        noHouse.profile.put("yearly_salary", "5");
        noHouse.profile.put("house_status", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        // Home is rebuilt so it fetches the new VIP flag; the stored 1 hides the open-VIP button
        // on the next filter screen.
        waitFor(() -> !HomeListTest.rows(list).isEmpty() && MMKV.defaultMMKV().decodeInt("user_isvip") == 1);
        filters = openFilters(home);
        assertEquals(View.GONE, filters.findViewById(R.id.open_vip_btn).getVisibility());
        click(filters, R.id.selectsalary_container);
        pick(3);  // 30万以上

        // Both users pass the salary choice, with salaries 4 and 5; the house choice leaves only
        // the one whose house_status is 2.
        click(filters, R.id.selecthouse_container);
        pick(1);  // 已购房
        click(filters, R.id.select_sure_btn);
        waitFor(() -> names(list).equals(Collections.singletonList("有房的")));
    }
}

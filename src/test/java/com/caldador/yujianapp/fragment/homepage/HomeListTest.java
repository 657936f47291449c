/*
 * Robolectric tests of the home tab's lists against the local server. rows reads a list's adapter
 * data, tap finds a user's row by id and clicks it or one of its views, and pullToRefresh calls
 * the refresh listener the way a pull gesture does. The tests cover paging of ten rows at a time
 * with scrolling and refreshing, likes that persist across a refresh and from the detail page, the
 * empty view when the age filter excludes everyone, and the banner and recommend strip. women
 * counts the gender "2" users in the store, which the list size checks are based on.
 */
package com.caldador.yujianapp.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.home.HomeTest;
import com.caldador.yujianapp.adapter.StarRecommandAdapter;
import com.caldador.yujianapp.bean.HomeRec;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import localserver.Store;

/** The home tab against the local server: banner, recommend strip, the two lists with paging, likes, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ServerTest {

    public static List<HomeRec.DataBean> rows(RecyclerView list) {
        return ((StarRecommandAdapter) list.getAdapter()).getData();
    }

    /** Taps a view in the row of the user (the whole row for 0). */
    public static void tap(RecyclerView list, Store.User user, int viewId) {
        // Searches the adapter data linearly for the user's id. If the user is not in the list,
        // get throws once position passes the end.
        int position = 0;
        while (rows(list).get(position).getUser_id() != Integer.parseInt(user.id)) position++;
        // Scrolling and idling make the row's holder bound and laid out, so
        // findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * The listener has no public getter, so it is read by reflection. Calling onRefresh alone
     * would not show the spinner.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as a real pull would do, so a test can wait for the list to
        // turn it off when loading ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** How many users of the other gender than "1" the server holds. */
    public static int women() {
        // The blocked user is counted here too, so callers subtract that user themselves.
        return (int) server.store.users.values().stream().filter(user -> "2".equals(user.profile.get("gender"))).count();
    }

    @Test
    public void theListShowsTheOtherUsersAndLoadsMoreOnScrollAndAfterARefresh() throws Exception {
        Store.User me = newUser("小明", "1");
        // With 12 users plus the blocked one, 13 users have gender "2". The blocked user is
        // excluded from the list, so others is 12, more than one page of 10.
        for (int i = 0; i < 12; i++) newUser("用户" + i, "2");
        Store.User blocked = newUser("拉黑的", "2");
        Store.User man = newUser("男的", "1");
        me.blacklist.put(blocked.id, Store.now());
        int others = women() - 1;
        HomeActivity home = openHome(me);
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        // The first page holds 10 rows. Scrolling to the last row keeps loading pages until all 12
        // are in.
        waitFor(() -> rows(list).size() == 10);
        waitFor(() -> {
            list.scrollToPosition(rows(list).size() - 1);
            return rows(list).size() == others;
        });
        List<Integer> ids = rows(list).stream().map(HomeRec.DataBean::getUser_id).collect(Collectors.toList());
        // The list leaves out the viewer, the blocked user and the user of the same gender.
        assertFalse(ids.contains(Integer.parseInt(me.id)) || ids.contains(Integer.parseInt(blocked.id)) || ids.contains(Integer.parseInt(man.id)));
        // Paging must not repeat a user: 12 distinct ids for 12 expected rows.
        assertEquals(others, ids.stream().distinct().count());

        SwipeRefreshLayout refresh = home.findViewById(R.id.sf_home);
        list.scrollToPosition(0);
        pullToRefresh(refresh);
        // A refresh goes back to a first page of 10 rows, and paging afterwards must reach all 12
        // again.
        waitFor(() -> rows(list).size() == 10 && !refresh.isRefreshing());
        waitFor(() -> {
            list.scrollToPosition(rows(list).size() - 1);
            return rows(list).size() == others;
        });
    }

    @Test
    public void aLikeOnARowOrOnTheDetailPageItOpensSticksAndUnlikeTakesItBack() throws Exception {
        Store.User me = newUser("小明", "1");
        Store.User other = newUser("小红", "2");
        HomeActivity home = openHome(me);
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        waitFor(() -> !rows(list).isEmpty());
        tap(list, other, R.id.iv_like);
        // The other user is the only row, so index 0 is their row.
        waitFor(() -> me.likes.contains(other.id) && rows(list).get(0).getIs_like() == 1);
        pullToRefresh(home.findViewById(R.id.sf_home));
        // A refresh replaces the row objects, so waiting for a new object at index 0 shows the
        // reload has arrived.
        HomeRec.DataBean before = rows(list).get(0);
        waitFor(() -> rows(list).get(0) != before);
        assertEquals(1, rows(list).get(0).getIs_like());
        tap(list, other, R.id.iv_like);
        waitFor(() -> !me.likes.contains(other.id) && rows(list).get(0).getIs_like() == 0);

        // Passing 0 taps the whole row, which opens the user's detail page with their id.
        tap(list, other, 0);
        Intent detail = HomeTest.waitForStarted(home);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(other.id, detail.getStringExtra("userId"));
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        page.findViewById(R.id.iv_like).performClick();
        // A like on the detail page shows up on the home list's row as well.
        waitFor(() -> me.likes.contains(other.id) && rows(list).get(0).getIs_like() == 1);
    }

    @Test
    public void noUserPassingTheFiltersShowsTheEmptyView() throws Exception {
        Store.User me = newUser("小明", "1");
        newUser("小红", "2");
        Intent start = logIn(me);
        // The age range is stored after logging in but before home is built, so the first load
        // already uses it. No user is within it.
        MMKV.defaultMMKV().encode("age_range", "60/70");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_starrec);
        waitFor(() -> HomeTest.texts(list).contains("暂无用户"));
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void theBannerAndTheRecommendStripComeFromTheServerAndTheTabsEachLoad() throws Exception {
        Store.User me = newUser("小明", "1");
        Store.User star = newUser("推荐的", "2");
        star.recommended = true;
        // A recommended user of the viewer's own gender keeps the strip at one item, the other
        // recommended user.
        newUser("推荐的男士", "1").recommended = true;
        Map<String, String> banner = new LinkedHashMap<>();
        banner.put("banner_img", server.url() + "/files/1");
        banner.put("redirect_url", server.url() + "/app-web/activity");
        server.store.banners.add(banner);
        HomeActivity home = openHome(me);
        XBanner banners = home.findViewById(R.id.xb_home_advbanner);
        RecyclerView strip = home.findViewById(R.id.ry_top_show);
        // Waits until both the banner and the strip have loaded from the server.
        waitFor(() -> banners.getVisibility() == View.VISIBLE && strip.getAdapter().getItemCount() == 1);
        banners.getViewPager().getChildAt(0).performClick();
        Intent web = HomeTest.waitForStarted(home);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the banner opens the web screen with the banner's redirect URL.
        assertEquals(banner.get("redirect_url"), web.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeTest.texts(strip).contains("推荐的"));
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(star.id, HomeTest.waitForStarted(home).getStringExtra("userId"));
        home.findViewById(R.id.iv_apply_push).performClick();
        // The apply button opens the server's recommend pay page in the web screen.
        assertEquals(server.url() + "/pay-pages/recommend", HomeTest.waitForStarted(home).getStringExtra("url"));
        me.recommended = true;
        pullToRefresh(home.findViewById(R.id.sf_home));
        // Once the viewer is recommended, the refreshed home makes the apply button unclickable.
        waitFor(() -> !home.findViewById(R.id.iv_apply_push).isClickable());

        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof HomeFragment).findFirst().get();
        RecyclerView noob = tab.getChildFragmentManager().getFragments().stream().filter(page -> page instanceof NoobPageFragment)
                .findFirst().get().getView().findViewById(R.id.rv_starrec);
        // The second tab's list stays empty until its tab is selected.
        assertTrue(rows(noob).isEmpty());
        ((SmartTabLayout) home.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // Selecting the tab loads its first page, which holds at most 10 users of gender "2".
        waitFor(() -> rows(noob).size() == Math.min(10, women()));
    }
}

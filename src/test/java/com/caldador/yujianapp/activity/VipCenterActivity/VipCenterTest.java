/*
 * Exercises the VIP centre, the bill list and the purchase dialogs opened from the home and filter
 * screens against the local server, then checks the orders the server's Store recorded. Every test
 * makes its user with newUser, and most order checks join rType, sortId, channel and price with
 * colons so one assertEquals compares all four. Three helpers are shared with other tests.
 * weChatAnswers pushes a PayResp into WXPayEntryActivity, waitForToast advances the main looper
 * until a toast appears, and ordersOf picks one user's orders out of the Store.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import static com.caldador.yujianapp.activity.AuthActivity.AuthTest.dialogWith;
import static com.caldador.yujianapp.activity.AuthActivity.AuthTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.home.RecSelectActivity;
import com.caldador.yujianapp.adapter.PayBillAdapter;
import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mmkv.MMKV;
import com.wghcwc.eventpool2.EventPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import localserver.Store;

/** The VIP centre, buying (unpaid with either payment), the bills, and the dialogs that lead to a purchase. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest extends ServerTest {

    /** Plays WeChat answering a payment with the given code (0 paid, -2 cancelled) through the SDK's own channel. */
    public static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle carries the fields PayResp.toBundle wrote plus this token key; both travel to
        // WXPayEntryActivity through MMessageActV2.send.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only queues an intent on the shadow application. getNextStartedActivity takes it
        // back and builds the real entry activity from it. The assertion then requires that
        // activity to be finishing right after setup, once it has handled the response.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    /** Waits for a toast, letting the app's delays pass (the pay result comes a second late). */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> {
            // Each poll moves the virtual clock 100 ms, so posts the app delayed actually run. A
            // result posted one second late needs about ten polls (1000 / 100) before the toast
            // can match.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    public static List<Store.Order> ordersOf(Store.User user) {
        // The stream keeps the encounter order of server.store.orders, so get(0) is the first
        // order this user placed and get(1) the second.
        return server.store.orders.stream().filter(order -> order.userId.equals(user.id)).collect(Collectors.toList());
    }

    private static Store.User loggedIn() throws Exception {
        // Returns the server's own record, so tests can read its orders, profile and vip flag
        // after the app has acted.
        Store.User user = newUser("周一鸣", "1");
        logIn(user);
        return user;
    }

    private static int plans(VipCenterActivity vip) {
        XBanner banner = vip.findViewById(R.id.vip_center_banner);
        // The banner's pager has no adapter until plans arrive, so 0 means not loaded yet rather
        // than an empty plan list.
        return banner.getViewPager().getAdapter() == null ? 0 : banner.getViewPager().getAdapter().getCount();
    }

    @Test
    public void plansFillTheTabsAndTheHeaderComesFromMineInfo() throws Exception {
        Store.User user = loggedIn();
        // SelectBean's instance lives for the whole process across tests; clearing the VIP power
        // keeps an earlier test's value out of this screen.
        SelectBean.getInstance().setVipPower(null);
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // The default tab shows 5 plans, the month tab 3 and the year tab 7, as the local server
        // lists them.
        waitFor(() -> plans(vip) == 5);
        vip.findViewById(R.id.ct_month).performClick();
        assertEquals(3, plans(vip));
        vip.findViewById(R.id.ct_year).performClick();
        assertEquals(7, plans(vip));

        // The header fills only when a MINE_INFO event carries the data. The test fetches
        // getMyInfo through Retrofit, parses it with Gson and posts its data under that tag.
        String json = RetrofitClient.api().getMyInfo().blockingFirst().string();
        EventPool.of(MineDataBean.DataBean.class, LiveDataTag.MINE_INFO).setValue(new Gson().fromJson(json, MineDataBean.class).getData());
        assertEquals("周一鸣", ((TextView) vip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("暂未开通会员", ((TextView) vip.findViewById(R.id.tv_vip_state)).getText().toString());

        // The toolbar's right text is the way into the bill screen.
        vip.mtbVip.getRightText().performClick();
        assertEquals(PayBillActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
    }

    @Test
    public void buyingWithEitherPaymentEndsUnpaidAndUnlocksNothing() throws Exception {
        Store.User user = loggedIn();
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitFor(() -> plans(vip) > 0);
        vip.findViewById(R.id.iv_buy_vip).performClick();
        waitFor(() -> dialogWith(R.id.iv_confirm) != null);
        // Confirming without touching the dialog uses its preselected plan and payment: rType 2,
        // sortId 3, channel 1, price 198. That payment fails with no answer from the test, so the
        // failure toast is enough to wait for.
        dialogWith(R.id.iv_confirm).findViewById(R.id.iv_confirm).performClick();
        waitForToast("支付失败");
        Store.Order alipay = ordersOf(user).get(0);
        assertEquals("2:3:1:198", alipay.rType + ":" + alipay.sortId + ":" + alipay.channel + ":" + alipay.price);

        // Clearing the first failure toast makes the later waitForToast match only a toast from
        // the second purchase.
        ShadowToast.reset();
        vip.findViewById(R.id.iv_buy_vip).performClick();
        waitFor(() -> dialogWith(R.id.iv_confirm) != null);
        Dialog dialog = dialogWith(R.id.iv_confirm);
        // Choosing the year plan and WeChat changes the order to sortId 12, channel 2, price 488.
        dialog.findViewById(R.id.pv_year).performClick();
        dialog.findViewById(R.id.wechat_pay).performClick();
        dialog.findViewById(R.id.iv_confirm).performClick();
        // On the WeChat path the app places the order and then waits for an answer, so the test
        // waits for the second order, not for a toast.
        waitFor(() -> ordersOf(user).size() == 2);
        Store.Order wechat = ordersOf(user).get(1);
        assertEquals("2:12:2:488", wechat.rType + ":" + wechat.sortId + ":" + wechat.channel + ":" + wechat.price);
        // Code -2 is a cancel, which the app reports with the same failure toast.
        weChatAnswers(-2);
        waitForToast("支付失败");

        // The default of -1 tells "never written" apart from 0, so passing proves the app stored
        // not-VIP.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("user_isvip", -1));
        assertEquals(0, user.profile.get("vip"));
        assertFalse(alipay.paid || wechat.paid);
    }

    @Test
    public void billsShowTheEmptyViewThenPageThroughThePaidOrders() throws Exception {
        Store.User user = loggedIn();
        PayBillActivity empty = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        RecyclerView list = empty.findViewById(R.id.ry_bill);
        // Before any order exists, the list's first child is the empty view, whose title is
        // checked next.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.empty_tit) != null);
        assertEquals("暂无订单记录", ((TextView) list.getChildAt(0).findViewById(R.id.empty_tit)).getText().toString());

        // Twelve paid orders for this user: b0 is a year order (sortId 12, 488) and the rest are
        // sortId 1 at 78.
        for (int i = 0; i < 12; i++) {
            Store.Order order = new Store.Order("b" + i, user.id, "2", i == 0 ? "12" : "1", "1", i == 0 ? 488 : 78);
            order.paid = true;
            server.store.orders.add(order);
        }
        // A new screen is built so it requests the bills after all twelve orders exist.
        PayBillActivity bills = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        RecyclerView rows = bills.findViewById(R.id.ry_bill);
        PayBillAdapter adapter = (PayBillAdapter) rows.getAdapter();
        // The first page holds 10 rows. Scrolling far past the end loads the next page, which adds
        // the last 2 for 12.
        waitFor(() -> adapter.getData().size() == 10);
        rows.scrollBy(0, 100000);
        waitFor(() -> adapter.getData().size() == 12);
        // b0, added first, sits last at index 11. Its sortId 12 shows as the year label and its
        // price as 488 with the currency unit.
        assertEquals("年会员", adapter.getData().get(11).getVip());
        assertEquals("488元", adapter.getData().get(11).getPrice());
    }

    @Test
    public void homeGateDialogsLeadToTheVipCentreTheIdTabAndTheBuyDialog() throws Exception {
        Store.User user = newUser("周一鸣", "1");
        HomeActivity home = openHome(user);
        // Each FRIENDS code brings up a different gate. 2002 gives a dialog whose confirm starts
        // the VIP centre, 2003 one that opens AuthActivity on tab cur 0, and 2004 the plan dialog.
        EventPool.callInt(LiveDataTag.FRIENDS, 2002);
        waitFor(() -> dialogWith(R.id.tv_normal_confirm) != null);
        dialogWith(R.id.tv_normal_confirm).findViewById(R.id.tv_normal_confirm).performClick();
        assertEquals(VipCenterActivity.class.getName(), started(home).getComponent().getClassName());

        EventPool.callInt(LiveDataTag.FRIENDS, 2003);
        waitFor(() -> dialogWith(R.id.iv_complete) != null);
        dialogWith(R.id.iv_complete).findViewById(R.id.iv_complete).performClick();
        Intent auth = started(home);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(0, auth.getIntExtra("cur", -1));

        EventPool.callInt(LiveDataTag.FRIENDS, 2004);
        waitFor(() -> dialogWith(R.id.oepnvip_price_three) != null);
        Dialog vip = dialogWith(R.id.oepnvip_price_three);
        // The third price leads to a pay dialog showing ¥488. Its confirm places rType 2, sortId
        // 12, channel 1, the same year order as the VIP centre.
        vip.findViewById(R.id.oepnvip_price_three).performClick();
        vip.findViewById(R.id.open_vip_btn).performClick();
        waitFor(() -> dialogWith(R.id.tv_pay_price) != null);
        Dialog pay = dialogWith(R.id.tv_pay_price);
        assertEquals("¥488", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        waitFor(() -> ordersOf(user).size() == 1);
        assertEquals("2:12:1", ordersOf(user).get(0).rType + ":" + ordersOf(user).get(0).sortId + ":" + ordersOf(user).get(0).channel);
    }

    @Test
    public void filterScreenPayDialogReachesTheSameOrderAndEndsUnpaid() throws Exception {
        Store.User user = loggedIn();
        RecSelectActivity filter = Robolectric.buildActivity(RecSelectActivity.class).setup().get();
        // For a user who is not VIP, the salary row opens the plan dialog instead of a picker. Its
        // first price shows with two decimals, ¥78.00, unlike the ¥488 of the home dialog.
        filter.findViewById(R.id.selectsalary_container).performClick();
        waitFor(() -> dialogWith(R.id.oepnvip_price_one) != null);
        dialogWith(R.id.oepnvip_price_one).findViewById(R.id.open_vip_btn).performClick();
        waitFor(() -> dialogWith(R.id.tv_pay_price) != null);
        Dialog pay = dialogWith(R.id.tv_pay_price);
        assertEquals("¥78.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        waitForToast("支付失败");
        assertEquals("2:1:1", ordersOf(user).get(0).rType + ":" + ordersOf(user).get(0).sortId + ":" + ordersOf(user).get(0).channel);
        // After the failed payment the open-VIP button stays visible, since the user never became
        // VIP.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.open_vip_btn).getVisibility());
    }
}

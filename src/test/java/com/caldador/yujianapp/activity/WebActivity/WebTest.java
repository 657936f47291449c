/*
 * Opens CommonWebActivity on pages served by the local server and works the pages' buttons from
 * the test. The loaded HTML is read again, each window.android call in it is found, and the same
 * bridge method is invoked by reflection. The tests follow each button to its pay dialog price and
 * the order the server records. They also check going back inside the page and rebuilding the
 * screen, and the verification-fee page reached from PayAuthActivity, where a WeChat success
 * closes both screens and opens home.
 */
package com.caldador.yujianapp.activity.WebActivity;

import static com.caldador.yujianapp.activity.AuthActivity.AuthTest.dialogWith;
import static com.caldador.yujianapp.activity.AuthActivity.AuthTest.started;
import static com.caldador.yujianapp.activity.VipCenterActivity.VipCenterTest.ordersOf;
import static com.caldador.yujianapp.activity.VipCenterActivity.VipCenterTest.waitForToast;
import static com.caldador.yujianapp.activity.VipCenterActivity.VipCenterTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.ui.WebView.InvokeJsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.Store;

/** The web pages with their JavaScript bridge, and a paid result from the test's side. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends ServerTest {

    private static WebView webView(View view) {
        // A depth-first search that returns the first WebView under the view, or null if the tree
        // holds none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Does what the page's buttons do: each calls a method of window.android with its argument. */
    private static List<Runnable> pageButtons(WebView web) throws Exception {
        String html;
        // The shadow WebView only records the loaded URL, so the page is fetched again from the
        // local server to read its calls.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        List<Runnable> buttons = new ArrayList<>();
        // Only single-quoted, one-argument calls match, and the argument may not contain a quote.
        // For example, window.android.open('x') gives method open and argument x.
        Matcher call = Pattern.compile("window\\.android\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        // Buttons keep the order of their calls in the HTML, so index 0 is the first call on the
        // page.
        while (call.find()) {
            String method = call.group(1), argument = call.group(2);
            buttons.add(() -> {
                try {
                    // Only a public method taking one String is looked up. A missing method or a
                    // failed invoke becomes an AssertionError that fails the test, and the call
                    // runs on the test thread.
                    bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        }
        return buttons;
    }

    private static String payPrice() throws InterruptedException {
        // Waits for the pay dialog, then returns the price it shows.
        waitFor(() -> dialogWith(R.id.tv_pay_price) != null);
        return ((TextView) dialogWith(R.id.tv_pay_price).findViewById(R.id.tv_pay_price)).getText().toString();
    }

    @Test
    public void pageLoadsWithTheBridgeWhoseCallsOpenThePayDialogAndBackGoesBackInThePage() throws Exception {
        Store.User user = newUser("赵晴", "2");
        logIn(user);
        String url = server.url() + "/pay-pages/recommend";
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView page = webView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The bridge must be registered under the name the page's calls use, and be the app's
        // InvokeJsMethod.
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof InvokeJsMethod);

        List<Runnable> buttons = pageButtons(page);
        // The recommend page's second button leads to ¥1198 and the order rType 3, sortId 2,
        // channel 1.
        buttons.get(1).run();
        assertEquals("¥1198", payPrice());
        Dialog pay = dialogWith(R.id.tv_pay_price);
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        waitForToast("支付失败");
        Store.Order order = ordersOf(user).get(0);
        assertEquals("3:2:1:1198", order.rType + ":" + order.sortId + ":" + order.channel + ":" + order.price);
        // A failed payment leaves the web screen open.
        assertFalse(web.isFinishing());

        page.loadUrl(server.url() + "/pay-pages/hongniang");
        // loadUrl alone adds no history to the shadow, so both entries are pushed. That gives the
        // back key a page to return to.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(server.url() + "/pay-pages/hongniang");
        pageButtons(page).get(0).run();
        assertEquals("¥188", payPrice());
        dialogWith(R.id.tv_pay_price).findViewById(R.id.tv_pay_cancel).performClick();
        // Back is consumed (true) and turns into exactly one goBack on the WebView, rather than
        // closing the screen.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // turned, the screen keeps the one page it had
        ActivityController<CommonWebActivity> turned = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("url", url)).setup().recreate();
        // recreate destroys and rebuilds the activity with the same intent; one child shows the
        // rebuilt screen adds its view only once.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.web_container_framelayout)).getChildCount());
    }

    @Test
    public void verificationFeeUnpaidStaysOnThePageAndPaidGoesHome() throws Exception {
        Store.User user = newUser("赵晴", "2");
        logIn(user);
        // The flag is on only while submitting, so started(payAuth) is the web page that
        // CommonWebActivity is built from. It is switched off before any payment.
        server.store.authServiceOpen = true;
        PayAuthActivity payAuth = Robolectric.buildActivity(PayAuthActivity.class).setup().get();
        ((EditText) payAuth.findViewById(R.id.et_name)).setText("赵晴");
        ((EditText) payAuth.findViewById(R.id.et_number)).setText("11010119900307002X");
        payAuth.findViewById(R.id.submit).performClick();
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, started(payAuth)).setup().get();
        server.store.authServiceOpen = false;
        // The fee page's first bridge call is kept and run for both payment attempts.
        Runnable payFee = pageButtons(webView(web.getWindow().getDecorView())).get(0);

        payFee.run();
        assertEquals("¥10", payPrice());
        dialogWith(R.id.tv_pay_price).findViewById(R.id.tv_pay_confirm).performClick();
        // This screen's failure toast carries a retry phrase that the VIP centre's does not.
        waitForToast("支付失败，请重试");
        assertFalse(web.isFinishing());

        // the test plays WeChat reporting the fee paid: the screens close and home opens
        payFee.run();
        payPrice();
        Dialog pay = dialogWith(R.id.tv_pay_price);
        // Switching to WeChat changes the fee order to channel 2; it is rType 1, sortId 10, price
        // 10.
        pay.findViewById(R.id.ll_pay_wechat).performClick();
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        waitFor(() -> ordersOf(user).size() == 2);
        Store.Order fee = ordersOf(user).get(1);
        assertEquals("1:10:2:10", fee.rType + ":" + fee.sortId + ":" + fee.channel + ":" + fee.price);
        weChatAnswers(0);
        // Code 0 reports success; the app acts on it about a second later, so the clock is
        // advanced by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = started(web);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("have", home.getStringExtra("token"));
        assertTrue(web.isFinishing() && payAuth.isFinishing());
        // The server's order stays unpaid, so going home follows from the answer the test sent
        // alone.
        assertFalse(fee.paid);
    }
}

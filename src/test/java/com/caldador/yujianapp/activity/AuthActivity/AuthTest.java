/*
 * Drives the verification screens against the local server and checks both what they show and what
 * the server's Store recorded. Each test makes a fresh account through registration, logs it in,
 * builds a screen with Robolectric and polls with waitFor until asynchronous replies land. Store
 * fields such as auth, authRecords, authServiceOpen and inviteCodes are set directly to put the
 * server in a state, then read back to prove what a request changed. Helpers reach a tab's views
 * through the fragment manager, dialogs through ShadowDialog and images by their resource id.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.fragment.auth.CarAuthFragment;
import com.caldador.yujianapp.fragment.auth.IdAuthFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import localserver.Store;

/** Verification tabs, my verification, pay-for-verification and the invite code, against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthTest extends ServerTest {
    /**
     * An 18-character number that the server accepts. Its 14-character prefix is used as the
     * number that is refused.
     */
    private static final String ID = "110101199003070011";

    @After
    public void closeAuthService() {
        // The server and its Store live for the whole class, so a test that turned the paid
        // service on would otherwise leave it on for the tests after it.
        server.store.authServiceOpen = false;
    }

    /**
     * The intent that the login returns is dropped. Only what the login left in the app matters to
     * the screens built next.
     */
    private static Store.User loggedIn() throws Exception {
        Store.User user = newUser("林小雨", "2");
        logIn(user);
        return user;
    }

    /**
     * "cur" picks the tab. The card loop below shows the order: 0 is ID, 1 is degree, 2 is car and
     * 3 is estate.
     */
    private static AuthActivity openAuth(int tab) {
        return Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("cur", tab)).setup().get();
    }

    /** A view of the verification tab of the given class. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V tabView(FragmentActivity activity, Class<? extends Fragment> tab, int id) {
        // A fragment counts only once its view exists. With no such fragment the test fails with
        // an AssertionError naming the tab class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) return (V) fragment.getView().findViewById(id);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Toasts that come from a server reply appear only after the looper has run, so the latest
        // toast is polled rather than read once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen that the given one starts, once it has started it. */
    public static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // nextStarted consumes the intent it returns, so once one is found it is kept in the array
        // and never asked for again.
        waitFor(() -> next[0] != null || (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** The shown dialog that holds the given view, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog can still list dialogs that were dismissed, so only those still showing
            // count. A dialog is matched by a view id it contains.
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** Fills the ID tab's form (as open on a user without a record) and submits it; gives the submit view. */
    private static ImageView submitId(AuthActivity auth, String number) throws InterruptedException {
        ImageView submit = tabView(auth, IdAuthFragment.class, R.id.auth_submit);
        // The tab attaches its click listener only after it has loaded, and a click made earlier
        // would do nothing.
        waitFor(submit::hasOnClickListeners);
        ((EditText) tabView(auth, IdAuthFragment.class, R.id.auth_idname)).setText("林小雨");
        ((EditText) tabView(auth, IdAuthFragment.class, R.id.auth_idnum)).setText(number);
        submit.performClick();
        return submit;
    }

    private static int imageOf(ImageView view) {
        // Compares images by the resource id the drawable was created from. This is how the submit
        // button's state is read, for example R.mipmap.shenhe_ing while the record is in review.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void idTabRefusesABadNumberAndShowsTheGoodOneInReview() throws Exception {
        Store.User user = loggedIn();
        AuthActivity auth = openAuth(0);
        // The same submit view is clicked again later, once the number has been corrected.
        ImageView submit = submitId(auth, "11010119900307");
        waitForToast("出现错误，请稍后再试");
        // The refused number left no record on the server, not only an error toast.
        assertTrue(user.authRecords.isEmpty());

        ((EditText) tabView(auth, IdAuthFragment.class, R.id.auth_idnum)).setText(ID);
        submit.performClick();
        TextView number = tabView(auth, IdAuthFragment.class, R.id.tv_idnum);
        waitFor(() -> number.getVisibility() == View.VISIBLE);
        // The masking keeps the first four and the last four characters and replaces the ten in
        // between: 110101199003070011 becomes 1101**********0011.
        assertEquals("1101**********0011", number.getText().toString());
        assertEquals("林小雨", ((TextView) tabView(auth, IdAuthFragment.class, R.id.tv_idname)).getText().toString());
        assertEquals(R.mipmap.shenhe_ing, imageOf(submit));
        assertEquals("1", user.auth.get("id_auth"));
        // The ID record is stored under key "1". The car test reads its record under "4".
        assertEquals(ID, user.authRecords.get("1").get("id_num"));
        submit.performClick();
        assertEquals("审核中,请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idTabOpensThePayPageThenChecksTheFormatAndShowsPassed() throws Exception {
        Store.User user = loggedIn();
        // With the paid service on, a valid submission opens the pay page instead of setting the
        // record in review.
        server.store.authServiceOpen = true;
        AuthActivity auth = openAuth(0);
        submitId(auth, ID);
        Intent page = started(auth);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/pay-pages/auth", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("in", false));
        // Opening the pay page leaves the user unverified with "0", which is why the next screen
        // shows the form again.
        assertEquals("0", user.auth.get("id_auth"));

        // not verified yet: the form again, filled in from the record, with the format checks
        AuthActivity again = openAuth(0);
        EditText name = tabView(again, IdAuthFragment.class, R.id.auth_idname);
        EditText idNum = tabView(again, IdAuthFragment.class, R.id.auth_idnum);
        // The form is filled from the server record asynchronously, so the test waits before
        // editing it.
        waitFor(() -> ID.equals(idNum.getText().toString()));
        assertEquals("林小雨", name.getText().toString());
        idNum.setText("1101011990");
        tabView(again, IdAuthFragment.class, R.id.auth_submit).performClick();
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        // The format checks run locally with no request. The bad field is emptied at once, so no
        // wait is needed.
        assertEquals("", idNum.getText().toString());
        idNum.setText(ID);
        name.setText("Lin");
        tabView(again, IdAuthFragment.class, R.id.auth_submit).performClick();
        assertEquals("姓名格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        // Marking the user verified directly in the Store is enough for a freshly built tab to
        // show the success view and hide submit.
        user.auth.put("id_auth", "2");
        AuthActivity passed = openAuth(0);
        View success = tabView(passed, IdAuthFragment.class, R.id.shenhe_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabView(passed, IdAuthFragment.class, R.id.auth_submit).getVisibility());
        // verified, the login goes home although verification is paid for first
        assertEquals(HomeActivity.class.getName(), logIn(user).getComponent().getClassName());
    }

    @Test
    public void carPhotoUploadsAndItsTabShowsIt() throws Exception {
        Store.User user = loggedIn();
        AuthActivity auth = openAuth(2);
        View submit = tabView(auth, CarAuthFragment.class, R.id.auth_submit);
        waitFor(submit::hasOnClickListeners);
        // No photo has been chosen yet, so the tab refuses before sending anything.
        submit.performClick();
        assertEquals("请上传图片后再提交", ShadowToast.getTextOfLatestToast());

        tabView(auth, CarAuthFragment.class, R.id.carauth_pic).performClick();
        // The gallery intent is captured so that the result below can be delivered as the answer
        // to that exact request.
        Intent gallery = nextStarted(auth);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4x4 PNG is written so that the upload has a readable file to send.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setMimeType("image/png");
        // PictureSelector's own result format is used, so the tab parses the chosen photo exactly
        // as it would coming back from the picker.
        shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        submit.performClick();
        waitFor(() -> "1".equals(user.auth.get("car_auth")) && imageOf((ImageView) submit) == R.mipmap.shenhe_ing);
        String file = user.authRecords.get("4").get("auth_file");
        // The stored file link must point at the local server's /files/ path, which proves the
        // photo went through the upload.
        assertTrue(file, file.startsWith(server.url() + "/files/"));
        assertEquals(View.GONE, tabView(auth, CarAuthFragment.class, R.id.carauth_demo_container).getVisibility());
        submit.performClick();
        assertEquals("审核中,请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVerificationShowsTheFourCardsAndOpensEachTab() throws Exception {
        Store.User user = loggedIn();
        user.auth.put("id_auth", "1");
        user.auth.put("edu_auth", "2");
        // "1" shows the in-review hint and "2" the passed hint. "3" gives the same not-done hint
        // as car, which has no value at all.
        user.auth.put("house_auth", "3");
        MyAuthActivity mine = Robolectric.buildActivity(MyAuthActivity.class).setup().get();
        TextView id = mine.findViewById(R.id.tv_id_hint);
        waitFor(() -> "身份正在官方审核中".equals(id.getText().toString()));
        assertEquals("成功通过学历审核", ((TextView) mine.findViewById(R.id.tv_degree_hint)).getText().toString());
        assertEquals("您未进行车辆认证", ((TextView) mine.findViewById(R.id.tv_car_hint)).getText().toString());
        assertEquals("您未进行房产认证", ((TextView) mine.findViewById(R.id.tv_estate_hint)).getText().toString());
        int[] cards = {R.id.cd_id, R.id.cd_degree, R.id.cd_car, R.id.cd_estate};
        for (int tab = 0; tab < cards.length; tab++) {
            mine.findViewById(cards[tab]).performClick();
            // Each click's start is taken off the queue, so every turn of the loop reads only its
            // own card's intent.
            Intent next = nextStarted(mine);
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tab, next.getIntExtra("cur", -1));
        }
    }

    @Test
    public void payForVerificationChecksThenGoesHomeOrToThePayPage() throws Exception {
        // while verification is paid for first, the login of a user not verified leads here
        server.store.authServiceOpen = true;
        Store.User user = newUser("林小雨", "2");
        Intent start = logIn(user);
        // The same login that goes home for a verified user stops here while the service is on and
        // the user is not verified.
        assertEquals(PayAuthActivity.class.getName(), start.getComponent().getClassName());
        PayAuthActivity pay = Robolectric.buildActivity(PayAuthActivity.class, start).setup().get();
        // The phone keeps its first three and last four digits, so 13900000001 is shown as
        // 139****0001.
        assertEquals("当前账号 " + user.cellphone.substring(0, 3) + "****" + user.cellphone.substring(7) + " 需完成实名认证后使用",
                ((TextView) pay.findViewById(R.id.label2)).getText().toString());
        waitFor(() -> dialogWith(R.id.tv_message_message) != null);
        dialogWith(R.id.tv_message_message).dismiss();
        // Waiting until no dialog is showing keeps the notice from catching the later dialog
        // checks.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ImageView submit = pay.findViewById(R.id.submit);
        EditText name = pay.findViewById(R.id.et_name);
        EditText number = pay.findViewById(R.id.et_number);
        name.setText("林小雨");
        assertEquals(R.mipmap.btn_submit_cant, imageOf(submit));
        number.setText("123");
        // The button becomes enabled as soon as both fields hold text. The number's format is
        // checked only on the click.
        assertEquals(R.mipmap.btn_submit_can, imageOf(submit));
        submit.performClick();
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.btn_submit_cant, imageOf(submit));

        number.setText(ID);
        submit.performClick();
        Intent next = started(pay);
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // Only the verification tab adds "in" to the pay page intent, and this screen leaves it
        // out.
        assertFalse(next.hasExtra("in"));

        // the notice only once; the record fills the form in; with verification free, 210 goes home
        server.store.authServiceOpen = false;
        // Built with no intent, unlike the first screen, to show that the form fills itself from
        // the server record.
        PayAuthActivity again = Robolectric.buildActivity(PayAuthActivity.class).setup().get();
        EditText prefilled = again.findViewById(R.id.et_number);
        waitFor(() -> ID.equals(prefilled.getText().toString()));
        // The notice did not appear again for the same user.
        assertNull(dialogWith(R.id.tv_message_message));
        again.findViewById(R.id.submit).performClick();
        next = started(again);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("have", next.getStringExtra("token"));
        assertTrue(again.isFinishing());
        assertEquals("1", user.auth.get("id_auth"));

        // The direct button goes home without checking the form.
        PayAuthActivity skip = Robolectric.buildActivity(PayAuthActivity.class).setup().get();
        skip.findViewById(R.id.direct).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(skip).getComponent().getClassName());
    }

    @Test
    public void inviteCodeIsCheckedByTheServerAndTheDialogGivesTheServiceWechat() throws Exception {
        Store.User user = loggedIn();
        InviteAuthActivity invite = Robolectric.buildActivity(InviteAuthActivity.class).setup().get();
        EditText code = invite.findViewById(R.id.edit_invitenum);
        invite.findViewById(R.id.invite_btn).performClick();
        // The empty code is refused locally, with no request.
        assertEquals("邀请码不能为空哦", ShadowToast.getTextOfLatestToast());
        code.setText("K7Q2");
        invite.findViewById(R.id.invite_btn).performClick();
        waitForToast("邀请码无效");
        // A code the server does not know does not mark the user verified in the stored
        // "user_auth".
        assertNotEquals("2", MMKV.defaultMMKV().decodeString("user_auth"));

        server.store.inviteCodes.add("K7Q2");
        invite.findViewById(R.id.invite_btn).performClick();
        waitForToast("邀请码认证成功");
        assertEquals("2", MMKV.defaultMMKV().decodeString("user_auth"));
        assertEquals("K7Q2", user.inviteCode);
        // The accepted code is removed from the Store's set, so the same code cannot be used
        // twice.
        assertTrue(server.store.inviteCodes.isEmpty());

        invite.findViewById(R.id.tv_getinvite).performClick();
        waitFor(() -> dialogWith(R.id.consult_wechat) != null);
        Dialog dialog = dialogWith(R.id.consult_wechat);
        assertEquals("yujian_kefu", ((TextView) dialog.findViewById(R.id.consult_wechat)).getText().toString());
        dialog.findViewById(R.id.invite_no).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The button named invite_no copies the shown service contact to the clipboard and also
        // closes the dialog.
        assertEquals("yujian_kefu", clipboard.getText().toString());
        assertFalse(dialog.isShowing());
    }
}

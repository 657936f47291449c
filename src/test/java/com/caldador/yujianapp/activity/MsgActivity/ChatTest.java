/*
 * Drives the chat screens in Robolectric against the local server's store: each test makes users,
 * gets a HomeActivity for one of them through connected, opens a chat, acts on its views and
 * checks what server.store then holds. Message counts are taken from a start index read before the
 * test acts, so messages left in the store by earlier tests are not counted. Results that come
 * back on other threads are awaited with waitFor rather than asserted at once. Several tests then
 * call connected for the other user in the same app, so the peer's side of the same messages is
 * checked too.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ChatServerTest;
import com.caldador.yujianapp.activity.SecretActivity.UnfitPersonActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditHeadActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditLoveStandardActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.RongMessage.TipOneMessageSend;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.image.PicturePreviewActivity;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;
import localserver.Messages;
import localserver.Store;

/** Chats between two users logged in one after the other on the app, through the IM replacement of the local server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatServerTest {

    /**
     * The bytes written as the photo and compared byte for byte with what the server serves back
     * at the image's URL.
     */
    private static final byte[] PNG = Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * The newest IM message in the store; needs at least one stored message, since an empty list
     * makes get(-1) throw IndexOutOfBoundsException.
     */
    private static Store.ImMessage last() {
        return server.store.imMessages.get(server.store.imMessages.size() - 1);
    }

    /** Waits until the server holds count more messages than it held at the start; the first of them. */
    private static Store.ImMessage sent(int start, int count) throws InterruptedException {
        // The condition is equality, so a message beyond the expected count never satisfies it.
        waitFor(() -> server.store.imMessages.size() == start + count);
        // Index start is the first message added after start was read: with 5 stored before and
        // count 2, this waits for size 7 and returns the one at index 5.
        return server.store.imMessages.get(start);
    }

    /** The picture message holds the URL where the server keeps the photo's bytes. */
    private static void assertPhoto(Store.ImMessage message) throws Exception {
        // content is JSON, and its imageUri field is opened as a URL to fetch what the server
        // stored.
        assertEquals("RC:ImgMsg", message.objectName);
        try (InputStream in = new URL(new JSONObject(message.content).getString("imageUri")).openStream()) {
            // One spare byte, so a stored body longer than PNG lets read return more than
            // PNG.length and the length check fails.
            byte[] stored = new byte[PNG.length + 1];
            assertEquals(PNG.length, in.read(stored));
            // Only the first PNG.length bytes are compared; the spare byte is left out.
            assertArrayEquals(PNG, Arrays.copyOf(stored, PNG.length));
        }
    }

    /**
     * A sends a text and a photo to B, then B's home shows the unread count, B opens the chat and
     * replies, and A's home shows the reply.
     */
    @Test
    public void textAndPhotoReachThePeerWithTheirUnreadCount() throws Exception {
        Store.User a = newUser("阿明", "1");
        Store.User b = newUser("阿红", "2");
        // Read before anything is sent, so sent(start, n) counts only this test's messages.
        int start = server.store.imMessages.size();
        ChatActivity chat = openChat(connected(a), b);
        send(chat, "你好");
        // The plus button opens the extension panel; the click is then made on the parent of the
        // 图片 label rather than on the label itself.
        find(conversation(chat), "+").performClick();
        ((View) find(conversation(chat), "图片").getParent()).performClick();
        // The picker is not run: a file holding PNG is written to the cache dir and handed back as
        // the data Uri of the activity the plugin started for a result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), PNG);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // Two messages come from this chat, the text first, whose content is the JSON with the
        // text under content; the photo comes second and is last().
        assertEquals("{\"content\":\"你好\"}", sent(start, 2).content);
        // Target ids take the form "u" followed by the user id, here and wherever a conversation
        // is opened by id.
        assertEquals("u" + b.id, last().to);
        assertPhoto(last());

        // B logs in on the same app: A's conversation, named by the user info provider, with 2 unread
        HomeActivity homeB = connected(b);
        messageTab(homeB);
        // A's conversation row must show A's name and the unread count 2, which matches the two
        // messages A sent.
        View rowOfA = row(homeB, "阿明", "2");
        // The home badge carries the same total of 2.
        assertEquals("2", ((TextView) homeB.findViewById(R.id.home_msg_num)).getText().toString());
        // as home stores it from the server's chat check for a verified user
        MMKV.defaultMMKV().encode("能否聊天", true);
        rowOfA.performClick();
        ChatActivity chatB = open(ChatActivity.class, nextStarted(homeB));
        // The text shows on screen once the chat has opened.
        assertNotNull(shown(chatB, "你好"));
        // Two items: the text and the photo.
        assertEquals(2, first(conversation(chatB), RecyclerView.class).getAdapter().getItemCount());
        // Opening the chat clears the home badge and makes the server flag the last message as
        // read; both are awaited together.
        waitFor(() -> homeB.findViewById(R.id.home_msg_num).getVisibility() == View.GONE
                && last().read);

        send(chatB, "在的");
        // The third message is B's reply.
        sent(start, 3);
        HomeActivity homeA = connected(a);
        messageTab(homeA);
        // A's row for B shows B's name, the reply text and an unread count of 1.
        row(homeA, "阿红", "在的", "1");
    }

    /**
     * The camera path: the plugin starts a capture, its photo goes to a preview, and the preview's
     * send result makes the chat upload the picture.
     */
    @Test
    public void cameraPhotoIsSentFromItsPreview() throws Exception {
        Store.User a = newUser("小韩", "1");
        Store.User b = newUser("小曹", "2");
        int start = server.store.imMessages.size();
        ChatActivity chat = openChat(connected(a), b);
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so no permission request comes between the tap
        // and the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A made-up camera activity is registered for ACTION_IMAGE_CAPTURE so that resolving the
        // capture intent finds an app to handle it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // on a phone the public Pictures folder lies in the external storage the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // As in the gallery case, the click is made on the parent of the 拍摄 label.
        find(conversation(chat), "+").performClick();
        ((View) find(conversation(chat), "拍摄").getParent()).performClick();
        // the camera writes the photo to the file that the plugin's uri (<root name>/<path>) names
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT is the uri where the plugin expects the photo.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment of the uri, its root name, is removed and the rest is resolved
        // against external storage: "/root/Pictures/p.jpg" becomes Pictures/p.jpg there.
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/[^/]+/", "")).toPath(), PNG);
        // The camera result carries no data; the photo exists only in the file written above.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // The capture result opens the preview screen, again for a result.
        Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is answered as its send button would be, with sendOrigin set to false.
        shadowOf(chat).receiveResult(preview, PicturePreviewActivity.RESULT_SEND, new Intent().putExtra("sendOrigin", false));
        // Only one message: the picture.
        assertPhoto(sent(start, 1));
        // the preview's list (filled by the plugin) is left empty for the screens of later tests
        Field pictures = PictureSelectorActivity.PicItemHolder.class.getDeclaredField("itemList");
        pictures.setAccessible(true);
        pictures.set(null, null);
    }

    /**
     * The toolbar's menu clears the chat history or opens the peer's profile; a system account's
     * chat hides that menu and the top panel.
     */
    @Test
    public void toolbarClearsTheChatOrOpensTheProfile() throws Exception {
        Store.User a = newUser("小周", "1");
        Store.User b = newUser("小吴", "2");
        HomeActivity home = connected(a);
        ChatActivity chat = openChat(home, b);
        send(chat, "早上好");
        // Waits until the sent text is on screen, so the clear below has something to remove.
        row(chat, "早上好");
        MyToolBar toolBar = first(chat.getWindow().getDecorView(), MyToolBar.class);
        toolBar.getRightIcon().performClick();
        // The popup's chat_three_con item clears the history.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_three_con).performClick();
        // Both the success toast and the text's removal from the screen are awaited.
        waitFor(() -> "清空历史记录成功!".equals(ShadowToast.getTextOfLatestToast()) && shown(chat, "早上好") == null);
        toolBar.getRightIcon().performClick();
        // The popup's chat_two_con item opens the profile.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_two_con).performClick();
        Intent detail = nextStarted(chat);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The userId extra is the bare id, without the "u" prefix.
        assertEquals(b.id, detail.getStringExtra("userId"));
        // An ordinary user's chat shows the top panel.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.top_panel).getVisibility());

        // a system account's chat has no panels and no menu
        RongIM.getInstance().startConversation(home, Conversation.ConversationType.PRIVATE, "u" + Messages.VISITS, "谁看过我");
        ChatActivity system = open(ChatActivity.class, nextStarted(home));
        assertEquals(View.GONE, system.findViewById(R.id.top_panel).getVisibility());
        assertEquals(View.GONE, first(system.getWindow().getDecorView(), MyToolBar.class).getRightIcon().getVisibility());
    }

    /** A VIP with a WeChat id asks for the other's, as the 申请 button of a profile does; the server sends the request card (type 3). */
    private static void askForWechat(Store.User from, Store.User to) throws Exception {
        // Written straight into the profile map, before switchTo, so the server sees a VIP with an
        // id of their own when the request arrives.
        from.profile.put("vip", 1);
        from.profile.put("wechat", from.id + "_wx");
        switchTo(from);
        // Code 0 is what the server returns on success.
        assertEquals(0, call(RetrofitClient.api().changeWeChat(to.id).compose(RetrofitClient.baseTransformer(Object.class))).code);
    }

    /**
     * Two users ask B for a WeChat id; B agrees with one and refuses the other, and each asker
     * then sees the matching reply in their chat.
     */
    @Test
    public void wechatRequestIsAnsweredWithTheIdOrRefused() throws Exception {
        Store.User a = newUser("小孙", "1");
        Store.User b = newUser("小钱", "2");
        Store.User c = newUser("小李", "1");
        // Read before either request, so the four messages awaited below are all this test's.
        int start = server.store.imMessages.size();
        b.profile.put("wechat", "qian_wx");
        // Two separate requests reach B, from A and from C, each as its own card.
        askForWechat(a, b);
        askForWechat(c, b);
        HomeActivity homeB = connected(b);
        ChatActivity fromA = openChat(homeB, a);
        View card = row(fromA, "小孙想要获取您的微信联系方式，您是否同意");
        TextView agree = find(card, "同意");
        assertTrue(find(card, "拒绝").getRight() <= agree.getLeft());  // side by side, each to be tapped
        agree.performClick();
        // The agree button is disabled once tapped.
        assertFalse(agree.isEnabled());
        find(row(openChat(homeB, c), "小李想要获取您的微信联系方式，您是否同意"), "拒绝").performClick();
        // Four messages: the two request cards and B's two answers.
        sent(start, 4);

        ChatActivity withB = openChat(connected(a), b);
        // A's chat with B shows a row holding B's id and the sentence that names it.
        row(withB, "qian_wx", "小钱 的微信号：qian_wx");
        row(openChat(connected(c), b), "对方拒绝了你的微信交换请求");
    }

    /** Waits until the chat shows a dialog that holds the view; that view. */
    private static View inDialog(int id) throws InterruptedException {
        // Only the latest dialog is checked: it must be showing and hold the view, so a view in an
        // earlier dialog is never returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Each tap on the chat's WeChat button meets a different server code, set up by changing the
     * users' profiles and daily uses between taps; B then agrees and both sides see the other's
     * id.
     */
    @Test
    public void changeWechatFollowsTheServerCodeAndTheRequestIsAgreed() throws Exception {
        Store.User a = newUser("小冯", "1");
        Store.User b = newUser("小陈", "2");
        a.profile.put("avatar_status", 3);  // the avatar was turned down
        ChatActivity chat = openChat(connected(a), b);
        View change = chat.findViewById(R.id.dt_change_wechat);
        // 2005: A has no WeChat id of their own: it is asked for and saved, and the step runs again
        change.performClick();
        ((EditText) inDialog(R.id.et_wechat)).setText("feng_wx");
        // Confirming saves the typed id, after which the step is run again and meets the next
        // code.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_confirm).performClick();
        // 2007: the avatar must be uploaded anew
        inDialog(R.id.iv_up_load).performClick();
        // The upload button opens the avatar editor.
        assertEquals(EditHeadActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        // The id typed in the dialog is now stored on the server profile and also in MMKV under
        // we_chat.
        assertEquals("feng_wx", a.profile.get("wechat"));
        assertEquals("feng_wx", MMKV.defaultMMKV().decodeString("we_chat"));
        // 2008: the swap is for VIPs, who are offered the VIP plans
        a.profile.put("avatar_status", 2);
        change.performClick();
        // The VIP plans dialog is closed without buying.
        inDialog(R.id.dialog_close_btn).performClick();

        a.profile.put("vip", 1);  // only a test makes one
        // 2006: B has no WeChat id: a notice offers to invite
        change.performClick();
        find(row(chat, "对方未填写微信联系方式,立即邀请"), "对方未填写微信联系方式,立即邀请").performClick();
        assertNotNull(shown(chat, "对方未填写微信联系方式,已邀请"));
        // 2009: the day's requests are used up; confirming offers the VIP plans
        b.profile.put("wechat", "chen_wx");
        // The counter key is "wechat " plus today's date; 10 uses for today makes the server
        // answer 2009.
        a.dailyUses.put("wechat " + LocalDate.now(), 10);
        // The notice is confirmed and then the VIP plans dialog it leads to is closed.
        change.performClick();
        inDialog(R.id.tv_normal_confirm).performClick();
        inDialog(R.id.dialog_close_btn).performClick();
        // 210: the request goes out
        a.dailyUses.clear();
        change.performClick();
        row(chat, "请求交换微信已发送,等待对方同意");
        // The request reaches the server as a message of objectName uni:getWechat.
        assertEquals("uni:getWechat", last().objectName);
        // 209: asked before
        int toasts = ShadowToast.shownToastCount();
        change.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("已尝试交换微信，请稍后再试", ShadowToast.getTextOfLatestToast());

        ChatActivity chatB = openChat(connected(b), a);
        // B agrees from the request card in B's chat with A.
        find(row(chatB, "对方想要获取您的微信联系方式，您是否同意"), "同意").performClick();
        // B then sees A's id in the chat.
        row(chatB, "feng_wx");
        // The server follows with a uni:showCopyWechat message.
        waitFor(() -> "uni:showCopyWechat".equals(last().objectName));
        // A's chat with B then shows B's id.
        row(openChat(connected(a), b), "chen_wx");
    }

    /**
     * A reason picked in the chat's unfit dialog is stored on the server, shows the panel and
     * lists B in settings; the panel's cancel takes the mark off again.
     */
    @Test
    public void unfitFromTheChatIsListedInSettingsAndTakenOffFromThePanel() throws Exception {
        Store.User a = newUser("小何", "1");
        Store.User b = newUser("小吕", "2");
        ChatActivity chat = openChat(connected(a), b);
        View panel = chat.findViewById(R.id.rl_unfit_panel);
        // Opens the dialog of reasons.
        chat.findViewById(R.id.dt_unfit).performClick();
        // tt_year is the age reason, stored below as 年龄不合适.
        inDialog(R.id.tt_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // the dialog's views take one click a frame
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_submit).performClick();
        // The reason is stored under B's id, and the panel shows once the server has answered.
        waitFor(() -> "年龄不合适".equals(a.unfit.get(b.id)) && panel.getVisibility() == View.VISIBLE);
        // Submitting closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The settings list of unfit users, opened from the chat, shows B's name.
        row(open(UnfitPersonActivity.class, new Intent(chat, UnfitPersonActivity.class)), "小吕");

        // Cancelling from the panel clears the map and hides the panel, with a toast.
        chat.findViewById(R.id.cancel_unfit).performClick();
        waitFor(() -> a.unfit.isEmpty() && panel.getVisibility() == View.GONE);
        assertEquals("移除不合适人成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A's sent tip, a WeChat request and a love standard invitation are drawn in B's chat, where
     * their links and buttons send answers that A then sees.
     */
    @Test
    public void tipsAndInvitationsAreDrawnAndAnswered() throws Exception {
        Store.User a = newUser("小郑", "1");
        Store.User b = newUser("小王", "2");
        a.profile.put("wechat", "zheng_wx");
        a.profile.put("vip", 1);
        b.profile.put("wechat", "wang_wx");
        ChatActivity chat = openChat(connected(a), b);
        // the request that the tip follows: the chat's 换微信 (the server answers the id to whom was asked only)
        chat.findViewById(R.id.dt_change_wechat).performClick();
        // The request has to reach the server before the tip is sent.
        row(chat, "请求交换微信已发送,等待对方同意");
        // The tip holds both ids as ints, parsed from the string ids.
        TipOneMessageSend tip = new TipOneMessageSend();
        tip.setFromUserId(Integer.parseInt(a.id));
        tip.setToUserId(Integer.parseInt(b.id));
        // Sent straight through RongIM to B's conversation, with push text.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "u" + b.id, tip, "有人想要和你交换微信,快来看看", null, null);
        // The trailing space is part of the text as drawn.
        row(chat, "已提醒对方交换联系方式，同意后即可查看 ");
        // an invitation to fill in the love standard, as the server sends it for a profile's invite
        Map<String, Object> invite = new HashMap<>();
        invite.put("type", 2);
        invite.put("msg", "对方邀请您完善择偶标准");
        // Messages.send puts the invitation in the store as a uni:getWechat message whose content
        // holds type 2 and msg.
        Messages.send(server.store, a.id, b.id, "uni:getWechat", invite);

        ChatActivity chatB = openChat(connected(b), a);
        TextView asked = find(row(chatB, "对方尝试获取您的联系方式 同意 拒绝"), "对方尝试获取您的联系方式 同意 拒绝");
        // The text's clickable spans are used in order: the first agrees, the second refuses.
        ClickableSpan[] links = ((Spanned) asked.getText()).getSpans(0, asked.length(), ClickableSpan.class);
        links[0].onClick(asked);
        waitFor(() -> "uni:accept".equals(last().objectName));
        // from_we_chat is B's id, as the one answering, and to_we_chat is A's.
        assertEquals("{\"from_we_chat\":\"wang_wx\",\"to_we_chat\":\"zheng_wx\"}", last().content);
        row(chatB, "已同意，对方微信号为zheng_wx");
        links[1].onClick(asked);
        waitFor(() -> "uni:decline".equals(last().objectName));
        row(chatB, "已拒绝");
        // Agreeing to the invitation opens the love standard editor.
        find(row(chatB, "对方邀请您完善择偶标准"), "同意").performClick();
        assertEquals(EditLoveStandardActivity.class.getName(), nextStarted(chatB).getComponent().getClassName());

        ChatActivity withB = openChat(connected(a), b);
        // A's chat shows both of B's answers, the agreement with B's id and the refusal.
        row(withB, "对方同意交换联系方式，对方微信号为wang_wx");
        row(withB, "对方已拒绝");
    }

    /**
     * The greeting list, opened from the messages tab, shows each greeted user with the time of
     * the greeting, opens a profile, deletes on a long press and shows the empty text after a
     * refresh.
     */
    @Test
    public void greetingListOpensDeletesAndEmpties() throws Exception {
        Store.User a = newUser("小杨", "1");
        Store.User b = newUser("小朱", "2");
        Store.User c = newUser("小秦", "2");
        // the greetings, as the chat check (POST v2/friends) records them
        a.friends.add(b.id);
        a.friends.add(c.id);
        int start = server.store.imMessages.size();
        HomeActivity home = connected(a);
        // One message to B, so its time can stand for the greeting time.
        send(openChat(home, b), "嗨");
        sent(start, 1);
        messageTab(home);
        // select_orderby opens the greeting history.
        home.findViewById(R.id.select_orderby).performClick();
        ChatHistoryActivity history = open(ChatHistoryActivity.class, nextStarted(home));
        // The expected time comes from the message's time in milliseconds, cut to minutes.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last().time));
        View greeted = row(history, "小朱", "打招呼时间 " + time);
        // A tap opens B's detail with B's id as userId.
        greeted.performClick();
        assertEquals(b.id, nextStarted(history).getStringExtra("userId"));

        // A long press asks for confirmation, and its positive button deletes the greeting on the
        // server and removes the row.
        greeted.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !a.friends.contains(b.id) && shown(history, "小朱") == null);
        // the other greeting is gone elsewhere: a refresh leaves no row
        a.friends.clear();
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it does what a swipe would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(history.findViewById(R.id.srl_chat_history))).onRefresh();
        // The empty text appears and C's row is gone as well.
        waitFor(() -> shown(history, "还没有打过招呼哦") != null);
        assertNull(shown(history, "小秦"));
    }
}

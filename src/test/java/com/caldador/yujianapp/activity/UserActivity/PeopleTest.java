/*
 * Opens another user's detail page and the visitor and likes lists in Robolectric against the
 * local server, with users whose profile, auth, likes, visitors and blacklist maps are set
 * directly in the store. A fixture makes A and B and fills B's profile with the raw codes and area
 * ids the edit screens save, so the tests can check how the pages show them in words. Most tests
 * log A in, open B's detail through openDetail, which waits for the server's data, and tap one
 * control at a time, checking the store, toasts or the next started intent. switchTo changes the
 * logged-in user between steps; the list screens are built directly and awaited with list.
 */
package com.caldador.yujianapp.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.TargetThreadActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.EditBaseInfoActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.GalleryActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.bean.LikeData;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.dialog.EditWechatDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wghcwc.eventpool2.EventPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.Store;

/** Another user's detail page, who saw me and the likes lists, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends ServerTest {
    /** A opens B's detail page in most tests. */
    private Store.User a;
    /**
     * The other user, whose profile the fixture fills with codes.
     */
    private Store.User b;

    /** B's profile holds what the edit screens store: the pickers' codes and area ids. */
    @Before
    public void twoUsers() throws Exception {
        // Runs before each test, so each test starts with a fresh pair of users.
        a = newUser("小林", "1");
        b = newUser("小芳", "2");
        // Education 3, housing 2 and register area 310100, which the detail test expects as 本科,
        // 已购房 and 上海市.
        for (String[] field : new String[][]{{"edu_status", "3"}, {"house_status", "2"}, {"census_register", "310100"}}) {
            b.profile.put(field[0], field[1]);
        }
        Map<String, String> love = new LinkedHashMap<>();
        // Age range 25&30 is expected as 25-30, city 440300 as 深圳市, salary 2 as 20w以上, education 4
        // as 大学本科 and hope marry time 1 as 一年内.
        for (String[] field : new String[][]{{"age_range", "25&30"}, {"yearly_salary_range", "2"}, {"province", "440000"},
                {"city", "440300"}, {"edu_status", "4"}, {"hope_marry_time", "1"}}) {
            love.put(field[0], field[1]);
        }
        b.profile.put("loveStandard", love);
        // One photo entry, so the gallery later holds one item.
        Map<String, String> photo = new LinkedHashMap<>();
        photo.put("id", "1");
        photo.put("photo_path", "http://127.0.0.1/files/1");
        b.profile.put("photos", Collections.singletonList(photo));
    }

    /** What a paid VIP order would leave on the server (payment itself answers unpaid). */
    private static void makeVip(Store.User user) {
        // Sets the VIP flag in the store directly.
        user.profile.put("vip", 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * userId is added to the given intent, and the wait ends only once the name from the server is
     * shown, so the page's data has loaded when it returns.
     */
    private static UserDetailActivity openDetail(Store.User user, Intent intent) throws Exception {
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent.putExtra("userId", user.id)).setup().get();
        waitFor(() -> text(detail, R.id.tv_main_name).equals(user.profile.get("username")));
        return detail;
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks that the intent targets the screen before building it, so a wrong launch fails here.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows a list of the given id shows, once it shows count of them. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Needs both the adapter count and at least one laid-out child, since rowText reads rows
        // as child views.
        waitFor(() -> list.getAdapter().getItemCount() >= count && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads a laid-out child by position; a row that is not laid out cannot be read.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheProfileInWords() throws Exception {
        logIn(a);
        // the own income picker used before keeps its list apart from the one that reads codes
        Robolectric.buildActivity(EditBaseInfoActivity.class).setup().get().findViewById(R.id.tv_year_income).performClick();
        // Each field below is the word the page draws from one of the fixture's codes.
        UserDetailActivity detail = openDetail(b, new Intent());
        assertEquals("北京市", text(detail, R.id.tv_main_location));
        assertEquals("20W-30W", text(detail, R.id.tv_income));
        assertEquals("学历:本科", text(detail, R.id.tv_edu));
        assertEquals("户籍:上海市", text(detail, R.id.tv_household));
        assertEquals("住房:已购房", text(detail, R.id.tv_estate_auth));
        assertEquals("年龄:25-30", text(detail, R.id.tv_age));
        assertEquals("所在地:深圳市", text(detail, R.id.tv_location));
        assertEquals("年收入:20w以上", text(detail, R.id.tv_income_standard));
        assertEquals("学历:大学本科", text(detail, R.id.tv_edu_state));
        assertEquals("期望结婚时间:一年内", text(detail, R.id.tv_hope_marry));
    }

    @Test
    public void likeAndUnlikeGoBackToTheListThatOpenedTheDetail() throws Exception {
        logIn(a);
        // The tag names the EventPool channel the page posts its like result on, and position is
        // sent back in that result.
        Intent fromList = new Intent().putExtra("position", 2).putExtra("tag", "like test");
        UserDetailActivity detail = openDetail(b, fromList);
        List<LikeData> posted = new ArrayList<>();
        // Collects each LikeData posted on that tag while the detail page is alive.
        EventPool.of(LikeData.class, "like test").observe(detail, posted::add);
        detail.findViewById(R.id.iv_like).performClick();
        waitFor(() -> posted.size() == 1);
        // The like is stored on the server and posted with the position given in the intent.
        assertTrue(a.likes.contains(b.id) && posted.get(0).isLike() && posted.get(0).getPosition() == 2);
        // opened again, the page starts from the like the server keeps, so a tap takes it back
        openDetail(b, new Intent(fromList)).findViewById(R.id.iv_like).performClick();
        waitFor(() -> posted.size() == 2);
        // The second tap posts an unlike and removes the like on the server.
        assertFalse(posted.get(1).isLike() || a.likes.contains(b.id));
    }

    @Test
    public void blockAndUnblockFromTheUserMenu() throws Exception {
        logIn(a);
        UserDetailActivity detail = openDetail(b, new Intent());
        // The user menu opens as a popup whose first item blocks.
        detail.findViewById(R.id.user_manage_container).performClick();
        TextView block = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_bubble_one);
        assertEquals("拉黑", block.getText().toString());
        block.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("拉黑成功!");
        // A's blacklist then holds exactly B.
        assertEquals(Collections.singleton(b.id), a.blacklist.keySet());
        // The same item now reads as the unblock action, and a tap on it unblocks with no
        // confirmation.
        assertEquals("取消拉黑", block.getText().toString());
        block.performClick();
        waitForToast("取消拉黑成功!");
        assertTrue(a.blacklist.isEmpty());
    }

    @Test
    public void weChatRequestFollowsTheServersAnswersAndInvitationsAreKept() throws Exception {
        // With no love standard, B's page offers the invite used at the end.
        b.profile.remove("loveStandard");
        logIn(a);
        UserDetailActivity detail = openDetail(b, new Intent());
        View apply = detail.findViewById(R.id.iv_apply_meet);
        // A has no id yet, so the first tap opens the dialog that asks for one.
        apply.performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(EditWechatDialog.Builder.class.getName()) != null);
        a.profile.put("wechat", "lin_wx");
        // With an id but no VIP, the tap shows the VIP dialog.
        apply.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_vip_btn) != null);
        makeVip(a);
        // As a VIP, the request fails while B has no id.
        apply.performClick();
        waitForToast("对方未填写微信联系方式");
        b.profile.put("wechat", "fang_wx");
        // With both ids the request is stored on the server, addressed to B.
        apply.performClick();
        waitForToast("前往消息中联系结果通知查看");
        assertEquals(1, server.store.wechatAsks.size());
        assertEquals(b.id, server.store.wechatAsks.get(0).get("to_user_id"));
        // A second request is refused with a toast.
        apply.performClick();
        waitForToast("已申请过,请等待对方回复");
        // without a love standard the page invites the user to set one (type 2)
        detail.findViewById(R.id.invite_love).performClick();
        waitForToast("邀请成功");
        Map<String, String> invitation = server.store.invitations.get(server.store.invitations.size() - 1);
        // The three fields are joined and compared at once: user ids 7 and 8 with type 2 give 782.
        assertEquals(a.id + b.id + "2", invitation.get("user_id") + invitation.get("invitation_user_id") + invitation.get("type"));
    }

    @Test
    public void moreRowsOpenTheProfileScreensForVerifiedUsers() throws Exception {
        logIn(a);
        UserDetailActivity detail = openDetail(b, new Intent());
        // Without id verification the tap leads to the pay auth screen.
        detail.findViewById(R.id.tv_base_more).performClick();
        assertEquals(PayAuthActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        // switchTo runs after the change so the logged-in session sees the verified state.
        a.auth.put("id_auth", "1");
        switchTo(a);
        detail = openDetail(b, new Intent());
        detail.findViewById(R.id.tv_base_more).performClick();
        ProfileDetailActivity profile = open(ProfileDetailActivity.class, nextStarted(detail));
        assertEquals("年收入:20W-30W", text(profile, R.id.prodetail_salary));
        assertEquals("学历:本科", text(profile, R.id.prodetail_stduy));
        // The register area is shown later than the other fields, so it is awaited.
        waitFor(() -> text(profile, R.id.prodetail_hometown).equals("户籍:上海市"));
        detail.findViewById(R.id.dt_love_more).performClick();
        MarryBaseActivity love = open(MarryBaseActivity.class, nextStarted(detail));
        assertEquals("年收入:20w以上", text(love, R.id.prodetail_salary));
        waitFor(() -> text(love, R.id.prodetail_city).equals("所在地:深圳市"));
        detail.findViewById(R.id.tv_photo_more).performClick();
        GalleryActivity gallery = open(GalleryActivity.class, nextStarted(detail));
        // One item, from the single photo in the fixture.
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.ry_gallery)).getAdapter().getItemCount());
        detail.findViewById(R.id.tv_notices_more).performClick();
        Intent posts = nextStarted(detail);
        assertEquals(TargetThreadActivity.class.getName(), posts.getComponent().getClassName());
        // The posts screen is opened with B's id.
        assertEquals(b.id, posts.getStringExtra("userId"));
    }

    /** Waits for the home group's chat check (POST v2/friends). */
    @Test
    public void chatOpensTheConversationWhenTheServerAllowsIt() throws Exception {
        a.auth.put("id_auth", "2");
        makeVip(a);
        logIn(a);
        UserDetailActivity detail = openDetail(b, new Intent());
        detail.findViewById(R.id.userdetail_chat).performClick();
        // A one-slot array lets the lambda keep the first started intent, which nextStarted hands
        // out only once.
        Intent[] chat = new Intent[1];
        waitFor(() -> chat[0] != null || (chat[0] = nextStarted(detail)) != null);
        // The chat is opened by a uri whose targetId carries the "u" prefix.
        assertEquals("u" + b.id, chat[0].getData().getQueryParameter("targetId"));
        // The server records B as a friend of A.
        assertTrue(a.friends.contains(b.id));
    }

    /** Waits for the profile group's tags (GET and POST v2/user-tags). */
    @Test
    public void detailShowsTheTagsTheUserChose() throws Exception {
        logIn(b);
        // B's tag groups are read from the server, the first group's first title is chosen and
        // posted as B's choice.
        TagBean.DataBean group = new Gson().fromJson(
                RetrofitClient.api().getTag(b.id).blockingFirst().string(), TagBean.class).getData().get(0);
        String tag = group.getList().get(0).getTitle();
        RetrofitClient.api().postEditTag(Collections.singletonMap(group.getKey(), tag)).blockingFirst();
        switchTo(a);
        UserDetailActivity detail = openDetail(b, new Intent());
        // One chip for the one tag, and no invite to pick tags.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ll_self_tag)).getChildCount() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.invite_tag).getVisibility());
    }

    @Test
    public void visitsShowBehindTheVipCheck() throws Exception {
        // B is verified for the visit counting below.
        b.auth.put("id_auth", "1");
        Store.User newer = newUser("小周", "1");
        logIn(newer);
        // One visit from the new user, then two from A.
        openDetail(b, new Intent());
        switchTo(a);
        openDetail(b, new Intent());
        openDetail(b, new Intent());
        // A opening A's own page does not count as a visit.
        openDetail(a, new Intent());
        // Two visits from A recorded in B's map.
        assertEquals(2, (int) b.visitors.get(a.id));
        assertTrue(a.visitors.isEmpty());

        // switchTo returns the intent the home screen is built from.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, switchTo(b)).setup().get();
        home.findViewById(R.id.see_me).performClick();
        Intent fromMine = nextStarted(home);
        SeeMeActivity seeMe = open(SeeMeActivity.class, fromMine);
        waitFor(() -> text(seeMe, R.id.seeme_name).equals("小林"));  // the latest visitor, not the newest account
        // The view count shows the 2 visits.
        assertEquals("第2次查看你的资料", text(seeMe, R.id.seeme_viewnum));
        // A non-VIP sees the button to open VIP.
        assertNotNull(seeMe.findViewById(R.id.oepnvip_btn));
        // a like from that page takes its loading overlay away again
        seeMe.findViewById(R.id.like_btn).performClick();
        // The like is stored and the latest dialog no longer shows.
        waitFor(() -> b.likes.contains(a.id) && !ShadowDialog.getLatestDialog().isShowing());

        makeVip(b);
        switchTo(b);
        // As a VIP, B sees the visitors as a list.
        RecyclerView visitors = list(open(SeeMeActivity.class, fromMine), R.id.rv_seeme, 1);
        assertEquals("小林", rowText(visitors, 0, R.id.seeme_name));
        assertEquals("第2次查看你的资料", rowText(visitors, 0, R.id.seeme_viewnum));
        // The profile line ends with height, city and income.
        assertTrue(rowText(visitors, 0, R.id.seeme_profile).endsWith("172cm | 北京市 | 20W-30W"));

        switchTo(a);
        SeeMeActivity mine = open(SeeMeActivity.class, fromMine);
        ((ViewPager) mine.findViewById(R.id.vp_seeme)).setCurrentItem(1);
        RecyclerView seen = list(mine, R.id.rv_seetarget, 1);
        assertEquals("小芳", rowText(seen, 0, R.id.seeme_name));
        // The same visit count of 2, seen from A's side.
        assertEquals("第2次查看TA的资料", rowText(seen, 0, R.id.seeme_viewnum));
    }

    @Test
    public void likesListBothWaysWithoutBlockedUsers() throws Exception {
        Store.User c = newUser("小周", "1");
        makeVip(b);
        logIn(a);
        openDetail(b, new Intent()).findViewById(R.id.iv_like).performClick();
        waitFor(() -> a.likes.contains(b.id));
        // C likes B, but B has blocked C, so C must not show.
        c.likes.add(b.id);
        b.blacklist.put(c.id, Store.now());

        switchTo(b);
        // (nothing in the app opens this screen: README, Notes)
        LikeMeActivity likes = Robolectric.buildActivity(LikeMeActivity.class).setup().get();
        RecyclerView likers = list(likes, R.id.rv_seeme, 1);
        // Only A's like shows.
        assertEquals(1, likers.getAdapter().getItemCount());
        assertEquals("小林", rowText(likers, 0, R.id.seeme_name));
        assertEquals("喜欢了你的资料", rowText(likers, 0, R.id.seeme_viewnum));
        likers.getChildAt(0).performClick();
        // A tap on the row opens A's detail.
        assertEquals(a.id, nextStarted(likes).getStringExtra("userId"));

        switchTo(a);
        LikeMeActivity mine = Robolectric.buildActivity(LikeMeActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp_seeme)).setCurrentItem(1);
        RecyclerView liked = list(mine, R.id.rv_seetarget, 1);
        assertEquals("小芳", rowText(liked, 0, R.id.seeme_name));
        ImageView heart = liked.getChildAt(0).findViewById(R.id.iv_like);
        // The heart of a liked row uses the pressed drawable.
        assertEquals(R.mipmap.heart_press, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likesListLoadsTheNextPageOnScroll() throws Exception {
        // B is a VIP so the likes show as a list, filled by 12 likers.
        makeVip(b);
        for (int i = 0; i < 12; i++) {
            newUser("用户" + i, "1").likes.add(b.id);
        }
        logIn(b);
        LikeMeActivity likes = Robolectric.buildActivity(LikeMeActivity.class).setup().get();
        // The first page is awaited with at least 10 rows.
        RecyclerView likers = list(likes, R.id.rv_seeme, 10);
        // Scrolling to the tenth row makes the list load the next page, which brings the total to
        // 12.
        likers.scrollToPosition(9);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) likers.getAdapter()).getData().size() == 12);
    }

    /**
     * With no visitors and no likes, each screen shows its own empty text once loading is done.
     */
    @Test
    public void emptyListsSayWhatIsMissing() throws Exception {
        makeVip(a);
        logIn(a);
        SeeMeActivity seeMe = Robolectric.buildActivity(SeeMeActivity.class).setup().get();
        waitFor(() -> seeMe.findViewById(R.id.empty_tit) != null);
        assertEquals("还没有人访问哦", text(seeMe, R.id.empty_tit));
        LikeMeActivity likes = Robolectric.buildActivity(LikeMeActivity.class).setup().get();
        waitFor(() -> likes.findViewById(R.id.empty_tit) != null);
        assertEquals("还没有人喜欢你哦", text(likes, R.id.empty_tit));
    }
}

/*
 * Drives the circle feature end to end under Robolectric: users are created on the local server,
 * posts, comments and likes are seeded through the app's own Retrofit forum interface, and then
 * the real screens are opened, tapped and read back. Each test checks both what the views show and
 * what the server's store ends up holding. The seeding helpers act as a second user's phone would.
 * The view helpers find rows, dialogs and popups and act on them. Loading, paging and refreshing
 * are asynchronous, so every expectation that depends on a reply is polled with waitFor until it
 * holds.
 */
package com.caldador.yujianapp.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldador.yujianapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.WebActivity.CommonWebActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.home.HomeTest;
import com.caldador.yujianapp.adapter.FindCommentAdapter;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.luck.picture.lib.PictureSelector;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mmkv.MMKV;
import com.luck.picture.lib.entity.LocalMedia;
import com.wghcwc.everyshowing.LoadingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import localserver.Forum;
import localserver.Store;

/** The circle (圈子) through its screens against the local server: two users post, like, comment, report. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends ServerTest {

    /**
     * Empties the store's posts, circle messages and banners so each test starts from an empty
     * circle. Users and reports are not cleared, which is why the report test reads the last
     * report rather than the first.
     */
    @Before
    public void emptyCircle() {
        server.store.posts.clear();
        server.store.circleMsgs.clear();
        server.store.forumBanners.clear();
    }

    /** The loading overlay is one for the whole process: none stays open into the next test. */
    @After
    public void closeOverlay() {
        LoadingUtils.dismiss();
    }

    // ---- set-up through the app's forum interface, as another user's phone would send it

    private static final String PNG = "data:image/png;base64,iVBORw0KGgo=";

    /**
     * Builds the JSON header string that every forum call takes as its first argument. Only the
     * uid differs between users: a user with id 7 gives {"uid":"7","platform":"4"}.
     */
    private static String header(Store.User user) {
        return "{\"uid\":\"" + user.id + "\",\"platform\":\"4\"}";
    }

    /**
     * Photos are joined with "&", so two photos give "PNG&PNG" and none gives an empty string.
     * blockingFirst waits for the server's answer, so lastPost already sees the new post.
     */
    private static Forum.Post publish(Store.User user, String text, String... photos) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFabuThread(header(user), "", text, String.join("&", photos)).blockingFirst();
        return lastPost();
    }

    /**
     * The author's id is parsed to an int from post.userId, so this works only for numeric user
     * ids; a non-numeric id throws NumberFormatException before any request is sent.
     */
    private static void comment(Store.User user, Forum.Post post, String text) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThreadReply(header(user), "", text, post.id, Integer.parseInt(post.userId), 0).blockingFirst();
    }

    /**
     * Takes the last value of the store's posts as the newest post. On an empty store, get(-1)
     * throws IndexOutOfBoundsException, so call this only after something has been published.
     */
    private static Forum.Post lastPost() {
        List<Forum.Post> posts = new ArrayList<>(server.store.posts.values());
        return posts.get(posts.size() - 1);
    }

    // ---- the screens

    /** Taps tab i of a FlycoTabLayout. */
    private static void tab(View tabs, int i) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * Assumes the list uses a LinearLayoutManager (any other manager throws ClassCastException).
     * The result is RecyclerView.NO_POSITION (-1) when no row is visible.
     */
    private static int first(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The row at this position, scrolled to and laid out. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // Scrolling only requests a layout, so the holder is not yet bound right after
        // scrollToPosition; the second lookup runs only once the poll has seen it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Waits for the row in the same way holder does, so it never returns null; it fails by timing
     * out instead.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        return holder(list, position).itemView;
    }

    /** A view of the row at this position, null while the row is not laid out. */
    private static View rowView(RecyclerView list, int position, int id) {
        // Does not wait, so it can be used inside waitFor conditions, where null simply means the
        // row is not laid out yet.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String text(View view) {
        // Passes null through so a waitFor condition can compare against a row that is still
        // missing without throwing. Any non-null view must be a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The view under root that shows exactly this text. */
    private static View withText(View root, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals the
        // given one; an EditText matches too, since it is a TextView. A null text argument would
        // throw here.
        if (root instanceof TextView && text.equals(text(root))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the confirmation dialog on screen with its positive button. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Writes in the comment sheet on screen and sends. */
    private static void send(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_et)).setText(text);
        // Uses the most recently created dialog, so the comment sheet must be the last dialog
        // opened. If another dialog came later, the lookup returns null and this line throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_bt).performClick();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks which screen the intent targets before building it, so a wrong navigation fails
        // as a class-name mismatch instead of starting the wrong screen. setup() then takes the
        // activity through create, start and resume.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The circle tab of a logged-in user's home screen, on the feed given (0 推荐, 1 最新), loaded. */
    private static RecyclerView feed(HomeActivity home, int which) throws Exception {
        // Bottom tab 1 is the circle tab. Then the inner tab picks the feed; any value other than
        // 0 selects the newest list, rv_findnew.
        tab(home.findViewById(R.id.tab_bottom), 1);
        tab(home.findViewById(R.id.ctl_findtype), which);
        RecyclerView list = home.findViewById(which == 0 ? R.id.rv_findrec : R.id.rv_findnew);
        // Waits for at least one item and a bound first row, so callers can read row 0 at once.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /**
     * Pulls to refresh: the layout's refresh listener runs as at the end of the gesture (the end of the
     * spinner's animation, which Robolectric never draws, is what calls it on a device).
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Reads the library's private listener field by reflection. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Sets the layout to refreshing before calling the listener directly, so the screen sees
        // the same state the finished gesture leaves.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Picks photos as a user does: the add tile, 相册选择, then the gallery's answer; photo i is i + 1 pixels wide. */
    private static void choosePhotos(Activity screen, RecyclerView grid, String... names) throws Exception {
        // The add tile is the grid's last item, after any photos already chosen. On an empty grid
        // that is position 0.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_fabupic).performClick();
        allowPicker();
        // The option is found by its visible text in the dialog's window, not by an id.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择").performClick();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String name : names) {
            File file = new File(screen.getCacheDir(), name);
            // The image width is the photo's index plus one, so first.png is 1 pixel wide and
            // second.png 2. The report test relies on this to tell from the upload which photo was
            // sent first.
            ImageIO.write(new BufferedImage(chosen.size() + 1, 1, BufferedImage.TYPE_INT_RGB), "png", file);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setMimeType("image/png");
            // the gallery compresses the first photo only, as it does a large photo beside small ones
            if (chosen.isEmpty()) {
                // Only the first photo gets a compress path, and that path is the file itself.
                // This way both the compressed and the uncompressed branches of the screen's
                // result handling run.
                media.setCompressed(true);
                media.setCompressPath(file.getPath());
            }
            chosen.add(media);
        }
        // Answers the picker launch the screen is waiting on with RESULT_OK and the chosen list.
        // getNextStartedActivityForResult consumes that launch, so it can be answered only once.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(chosen));
        // The grid holds the photos plus the add tile, so choosing two names means waiting for
        // more than 2 items, that is 3.
        waitFor(() -> grid.getAdapter().getItemCount() > names.length);
    }

    /** What the last popup menu shows. */
    private static View popup() {
        // Always reads the newest popup window. After a second menu opens, earlier menus are no
        // longer reachable through this helper.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A post of the author with two photos and twelve comments of the reader. */
    private static Forum.Post postWithComments(Store.User author, Store.User reader) {
        // Two photos, followed by comments "评论1" to "评论12" in that order. With pages of 10, newest
        // first, the first page holds 评论12 down to 评论3, and the second page adds 评论2 and 评论1 at
        // indices 10 and 11.
        Forum.Post post = publish(author, "看海", PNG, PNG);
        for (int i = 1; i <= 12; i++) comment(reader, post, "评论" + i);
        return post;
    }

    /** The post's screen as the viewer, logged in, sees it. */
    private static FindetailActivity openPost(Store.User viewer, Forum.Post post) throws Exception {
        // Logs in before the screen is built, so it loads the post as this viewer.
        logIn(viewer);
        FindetailActivity detail = Robolectric.buildActivity(FindetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindetailActivity.class).putExtra("threadId", post.id)).setup().get();
        // A filled creation time is taken as the sign that the post has loaded.
        waitFor(() -> !text(detail.findViewById(R.id.find_createdat)).isEmpty());
        return detail;
    }

    /**
     * Takes any Activity, so both the detail screen and the link-opened screen can use it.
     */
    private static FindCommentAdapter comments(Activity detail) {
        return (FindCommentAdapter) ((RecyclerView) detail.findViewById(R.id.rv_find_detail)).getAdapter();
    }

    @Test
    public void publishesTextWithTwoPhotosAndTheFeedShowsIt() throws Exception {
        Store.User author = newUser("小林", "1");
        HomeActivity home = openHome(author);
        tab(home.findViewById(R.id.tab_bottom), 1);
        home.findViewById(R.id.fabu_thread).performClick();
        FindFabuActivity fabu = open(FindFabuActivity.class, nextStarted(home));
        // Submitting with neither text nor photos must only show a toast and send nothing.
        fabu.findViewById(R.id.fabu_submit).performClick();
        assertEquals("文字内容和图片不能都为空哦", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.posts.isEmpty());

        ((EditText) fabu.findViewById(R.id.edt_fabu)).setText("周末去爬山");
        // The counter shows the number of characters typed: 周末去爬山 is 5.
        assertEquals("5", text(fabu.findViewById(R.id.curr_strnum)));
        choosePhotos(fabu, fabu.findViewById(R.id.rv_fabu), "one.png", "two.png");
        fabu.findViewById(R.id.fabu_submit).performClick();
        waitFor(fabu::isFinishing);
        Forum.Post post = lastPost();
        assertEquals(author.id, post.userId);
        assertEquals("周末去爬山", post.content);
        assertEquals(2, post.photos.size());

        // the published post reaches the feeds, photos included
        RecyclerView newest = feed(home, 1);
        // The newest post is polled into row 0, since the feed may still show the result of an
        // earlier load.
        waitFor(() -> "周末去爬山".equals(text(rowView(newest, 0, R.id.find_context))));
        GridView photos = (GridView) rowView(newest, 0, R.id.find_conpic);
        assertEquals(2, photos.getAdapter().getCount());
        assertTrue(text(rowView(newest, 0, R.id.find_user_info)).endsWith("172cm | 北京市"));
        // The first tile shows exactly the photo URL the server stored for the post.
        assertEquals(post.photos.get(0), photos.getAdapter().getItem(0));
    }

    @Test
    public void circleTabPagesRefreshesAndOpensPostsUsersAndBanner() throws Exception {
        Store.User reader = newUser("小林", "1");
        Store.User writer = newUser("小美", "2");
        Forum.Post twelfth = null;
        // Twelve posts, 第1条 to 第12条; twelfth keeps the last one for the row check further down.
        for (int i = 1; i <= 12; i++) twelfth = publish(writer, "第" + i + "条");
        Map<String, String> banner = new LinkedHashMap<>();
        banner.put("banner_img", server.url() + "/files/1");
        banner.put("redirect_url", "https://example.org/event");
        server.store.forumBanners.add(banner);
        // The store's first post is 第1条. The reader likes it here so that the 推荐 feed puts it
        // first even though it is the oldest.
        Forum.Post liked = server.store.posts.values().iterator().next();
        RetrofitServiceManager.getInstance().create(Find_Interface.class).thumb(header(reader), "", liked.id, 0).blockingFirst();
        HomeActivity home = openHome(reader);
        assertEquals("第1条", text(rowView(feed(home, 0), 0, R.id.find_context))); // 推荐: the liked one first
        RecyclerView newest = feed(home, 1);
        assertEquals("第12条", text(rowView(newest, 0, R.id.find_context)));
        assertEquals(11, newest.getAdapter().getItemCount()); // a page of 10 and the load-more row
        newest.scrollToPosition(10);
        // Scrolling to position 10, the load-more row, fetches the second page: 10 posts + 2 posts
        // + the load-more row = 13.
        waitFor(() -> newest.getAdapter().getItemCount() == 13);

        // the banner over the feeds opens its page
        assertEquals(View.VISIBLE, home.findViewById(R.id.ab_banner).getVisibility());
        ((XBanner) home.findViewById(R.id.xb_zone)).getViewPager().getChildAt(0).performClick();
        Intent page = nextStarted(home);
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/event", page.getStringExtra("url"));

        // tapping 圈子 again scrolls to the top; pulling down there brings a new post
        assertTrue(first(newest) > 0);
        tab(home.findViewById(R.id.tab_bottom), 1);
        waitFor(() -> first(newest) == 0);
        publish(writer, "刚发的");
        // The pull refreshes the list that is already scrolled to the top, so 刚发的 becomes row 0.
        pullDown(home.findViewById(R.id.sf_parent));
        waitFor(() -> "刚发的".equals(text(rowView(newest, 0, R.id.find_context))));

        // a row opens the post, an avatar the user's detail screen
        row(newest, 1).performClick();
        Intent detail = nextStarted(home);
        assertEquals(FindetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(twelfth.id, detail.getIntExtra("threadId", 0));
        row(newest, 1).findViewById(R.id.find_user_avatar).performClick();
        Intent user = nextStarted(home);
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(writer.id, user.getStringExtra("userId"));

        // on the circle tab of a recreated home screen (the phone turned), scrolling a feed down still hides the publish button
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup();
        feed(screen.get(), 1);
        HomeActivity turned = screen.recreate().get();
        // Runs the main looper so the recreated screen's fragments and loads are processed before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = turned.findViewById(R.id.rv_findnew);
        waitFor(() -> list.getAdapter().getItemCount() > 3 && list.findViewHolderForAdapterPosition(0) != null);
        // Two downward scrolls of 300 pixels; the button counts as hidden even while its hide
        // animation is still running.
        for (int dy : new int[]{300, 300}) list.scrollBy(0, dy);
        assertTrue(((FloatingActionButton) turned.findViewById(R.id.fabu_thread)).isOrWillBeHidden());
    }

    @Test
    public void feedRowLikesBothWaysRepliesAndDeletesOnlyOwnPosts() throws Exception {
        Store.User me = newUser("小林", "1");
        Store.User other = newUser("小美", "2");
        Forum.Post theirs = publish(other, "别人的");
        // Published last, so "我的" is row 0 of the newest feed and the other user's post is row 1.
        Forum.Post mine = publish(me, "我的");
        HomeActivity home = openHome(me);
        RecyclerView newest = feed(home, 1);
        assertEquals("我的", text(rowView(newest, 0, R.id.find_context)));

        // a like in the feed, taken back on the post's screen: the row follows both
        row(newest, 1).findViewById(R.id.find_thumb).performClick();
        waitFor(() -> "1".equals(text(rowView(newest, 1, R.id.thumb_num))));
        assertTrue(theirs.likes.contains(me.id));
        row(newest, 1).performClick();
        FindetailActivity detail = open(FindetailActivity.class, nextStarted(home));
        waitFor(() -> "赞 1".equals(text(detail.findViewById(R.id.thumb_num))));
        detail.findViewById(R.id.rl_thumb).performClick();
        waitFor(() -> "赞 0".equals(text(detail.findViewById(R.id.thumb_num))));
        assertTrue(theirs.likes.isEmpty());
        // The like is taken back on the detail screen; this waits for the feed row behind it to
        // show 0 again.
        waitFor(() -> "0".equals(text(rowView(newest, 1, R.id.thumb_num))));

        // reply on a post without comments: the sheet under the row
        row(newest, 1).findViewById(R.id.find_reply).performClick();
        send("好看");
        // The sheet's comment is counted on the row and stored as the post's first comment.
        waitFor(() -> "1".equals(text(rowView(newest, 1, R.id.reply_num))));
        assertEquals("好看", theirs.comments.get(0).content);
        // with a comment now, the next reply opens the post's screen
        row(newest, 1).findViewById(R.id.find_reply).performClick();
        // With one comment now on the post, the same button opens the detail screen for this post
        // instead of the sheet.
        assertEquals(theirs.id, nextStarted(home).getIntExtra("threadId", 0));

        // manage: another's post offers hiding and reporting, one's own deleting
        row(newest, 1).findViewById(R.id.find_manage).performClick();
        // The first menu item differs by owner: hiding for another user's post, deleting for one's
        // own.
        assertEquals("不看此动态", text(popup().findViewById(R.id.chat_bubble_one)));
        row(newest, 0).findViewById(R.id.find_manage).performClick();
        assertEquals("删除", text(popup().findViewById(R.id.chat_bubble_one)));
        popup().findViewById(R.id.chat_bubble_one).performClick();
        waitFor(() -> !server.store.posts.containsKey(mine.id));
        // After the delete, only the other user's post remains, as the single row of the list.
        waitFor(() -> newest.getAdapter().getItemCount() == 1 && "别人的".equals(text(rowView(newest, 0, R.id.find_context))));
    }

    @Test
    public void postDetailShowsPhotosPagesCommentsLikesAndComments() throws Exception {
        Store.User author = newUser("小林", "1");
        Store.User reader = newUser("小美", "2");
        Forum.Post post = postWithComments(author, reader);
        FindetailActivity detail = openPost(reader, post);
        // The first page of comments holds 10 of the 12.
        waitFor(() -> comments(detail).getData().size() == 10);
        assertEquals("看海", text(detail.findViewById(R.id.find_context)));
        assertEquals("赞 0\n评论 12\n", HomeTest.texts((View) detail.findViewById(R.id.reply_num).getParent()));
        assertTrue(text(detail.findViewById(R.id.find_user_info)).endsWith("172cm | 北京市"));
        GridView photos = detail.findViewById(R.id.find_conpic);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping photo index 1 opens the viewer on the second of two photos, which is why it
        // shows "2/2".
        photos.performItemClick(null, 1, 1);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2/2"));
        // Dismissing the viewer here keeps it from staying open over the rest of the test.
        ShadowDialog.getLatestDialog().dismiss();

        // a like (taking it back is the feed test's)
        detail.findViewById(R.id.rl_thumb).performClick();
        waitFor(() -> "赞 1".equals(text(detail.findViewById(R.id.thumb_num))));
        assertTrue(post.likes.contains(reader.id));

        // the next page of comments, not the first again
        RecyclerView list = detail.findViewById(R.id.rv_find_detail);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the second page and adds to the list. If the first page were
        // fetched again, 评论1 would never reach index 11.
        waitFor(() -> comments(detail).getData().size() == 12);
        assertEquals("评论1", comments(detail).getData().get(11).getContent());
        list.scrollToPosition(0);

        // a comment on the post; replying to another's comment is the author's alone
        detail.findViewById(R.id.edt_comment).performClick();
        // The new comment goes to index 0 of the data, and the store now holds 12 + 1 = 13
        // comments.
        send("真美");
        waitFor(() -> "真美".equals(comments(detail).getData().get(0).getContent()));
        assertEquals(13, post.comments.size());
        // The list has a header at position 0, so row 1 is data index 0. A reader tapping another
        // user's comment gets only the toast.
        row(list, 1).performClick();
        assertEquals("仅支持对帖主回复，不支持和其他评论主互动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheAuthorRepliesToCommentsAndOnlyOwnCommentsAndPostsAreDeleted() throws Exception {
        Store.User author = newUser("小林", "1");
        Store.User reader = newUser("小美", "2");
        Forum.Post post = postWithComments(author, reader);
        FindetailActivity detail = openPost(author, post);
        RecyclerView list = detail.findViewById(R.id.rv_find_detail);
        waitFor(() -> comments(detail).getData().size() == 10);

        // the author answers the newest comment
        row(list, 1).performClick();
        send("谢谢");
        waitFor(() -> "谢谢".equals(comments(detail).getData().get(0).getContent()));
        // The reply is the thirteenth stored comment. Its fatherId points to the twelfth, 评论12,
        // the comment that was tapped.
        Forum.Comment reply = post.comments.get(12);
        assertEquals(post.comments.get(11).id, reply.fatherId);
        assertEquals("回复小美:谢谢", text(rowView(list, 1, R.id.com_content)));

        // a long press on another's comment offers nothing; on one's own, deleting it
        assertTrue(row(list, 2).performLongClick());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Row 1 is now the author's own reply; confirming its deletion removes it from the store
        // and from the list.
        assertTrue(row(list, 1).performLongClick());
        confirm();
        waitFor(() -> !"谢谢".equals(comments(detail).getData().get(0).getContent()));
        assertEquals(12, post.comments.size());
        // The comment count goes back from 13 to 12 once the reply is deleted.
        assertEquals("评论 12", text(detail.findViewById(R.id.reply_num)));

        // the own post's menu deletes it
        detail.findViewById(R.id.user_manage_container).performClick();
        // On one's own post, the menu's first item deletes it, and the screen closes.
        popup().findViewById(R.id.chat_bubble_one).performClick();
        waitFor(detail::isFinishing);
        assertTrue(server.store.posts.isEmpty());
    }

    @Test
    public void reportFromThePostNamesThePostAndItsAuthorWithReorderedPhotos() throws Exception {
        Store.User author = newUser("小林", "1");
        Store.User reader = newUser("小美", "2");
        Forum.Post post = publish(author, "加我微信");
        FindetailActivity detail = openPost(reader, post);
        detail.findViewById(R.id.user_manage_container).performClick();
        // On another user's post, the menu's second item opens the report screen.
        popup().findViewById(R.id.chat_bubble_two).performClick();
        ThreadJubaoActivity report = open(ThreadJubaoActivity.class, nextStarted(detail));
        report.findViewById(R.id.jubao_item_three).performClick();
        ((EditText) report.findViewById(R.id.edt_jubao)).setText("发广告");
        // The counter counts the characters of 发广告, which is 3.
        assertEquals("3", text(report.findViewById(R.id.curr_strnum)));
        RecyclerView grid = report.findViewById(R.id.rv_jubao);
        choosePhotos(report, grid, "first.png", "second.png");
        // the second photo dragged before the first: the tiles and what is sent agree
        BaseItemDraggableAdapter<?, ?> tiles = (BaseItemDraggableAdapter<?, ?>) grid.getAdapter();
        // Moves the tile at position 1 onto position 0, so second.png now comes first.
        tiles.onItemDragMoving(holder(grid, 1), holder(grid, 0));
        assertTrue(((String) tiles.getData().get(0)).endsWith("second.png"));
        report.findViewById(R.id.jubao_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
        // Reports are never cleared between tests, so the last entry is the one this test sent.
        Map<String, String> sent = server.store.reports.get(server.store.reports.size() - 1);
        assertEquals(String.valueOf(post.id), sent.get("post_id"));
        assertEquals(author.id, sent.get("be_user_id"));
        // The third reason item reaches the server as this category text.
        assertEquals("辱骂、攻击", sent.get("sort"));
        assertEquals("发广告", sent.get("content"));
        String[] photos = sent.get("photos").split("&");
        assertEquals(2, photos.length);
        // A width of 2 pixels identifies second.png, so the upload order follows the tiles after
        // the drag.
        assertEquals(2, ImageIO.read(new URL(photos[0])).getWidth());
    }

    @Test
    public void postByLinkPagesCommentsAndReportsThePostAndAuthor() throws Exception {
        Store.User author = newUser("小林", "1");
        Store.User reader = newUser("小美", "2");
        Forum.Post post = postWithComments(author, reader);
        logIn(reader);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yujianapp://findetail?threadId=" + post.id));
        // Resolves the link through the package manager, so the following open call also checks
        // that this link is handled by FindetailAddActivity. If no activity matches,
        // resolveActivity returns null and this line throws.
        link.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        FindetailAddActivity detail = open(FindetailAddActivity.class, link);
        waitFor(() -> comments(detail).getData().size() == 10);
        assertEquals("看海", text(detail.findViewById(R.id.find_context)));
        RecyclerView list = detail.findViewById(R.id.rv_find_detail);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> comments(detail).getData().size() == 12);
        // The same paging as on the regular detail screen: the second page ends with 评论1 at index
        // 11.
        assertEquals("评论1", comments(detail).getData().get(11).getContent());

        detail.findViewById(R.id.user_manage_container).performClick();
        popup().findViewById(R.id.chat_bubble_two).performClick();
        Intent report = nextStarted(detail);
        assertEquals(post.id, report.getIntExtra("threadId", 0));
        // The report intent names the author under the key "UserId", with the id as an int.
        assertEquals(Integer.parseInt(author.id), report.getIntExtra("UserId", 0));
    }

    @Test
    public void oneUsersPostsOpenFromTheirDetailScreen() throws Exception {
        Store.User me = newUser("小林", "1");
        Store.User other = newUser("小美", "2");
        publish(other, "Ta的第一条");
        publish(me, "我自己的");
        publish(other, "Ta的第二条");
        // Only this test user's auth map changes; the other user keeps its own.
        me.auth.put("id_auth", "2");  // a verified user sees the posts of others
        openHome(me);
        // Waits until the app has stored the value read at login before the profile screen is
        // built.
        waitFor(() -> "1".equals(MMKV.defaultMMKV().decodeString("user_auth")));
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", other.id)).setup().get();
        profile.findViewById(R.id.tv_notices_more).performClick();
        TargetThreadActivity theirs = open(TargetThreadActivity.class, nextStarted(profile));
        assertEquals("Ta的动态", text(theirs.findViewById(R.id.toolbar_title)));
        RecyclerView list = theirs.findViewById(R.id.rv_findmsg);
        // Only the other user's two posts are listed, newest first; the viewer's own post in
        // between is left out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ta的第二条", text(rowView(list, 0, R.id.find_context)));
        assertEquals("Ta的第一条", text(row(list, 1).findViewById(R.id.find_context)));

        // Opening the same screen with one's own id switches the title and lists only that user's
        // post.
        TargetThreadActivity mine = open(TargetThreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetThreadActivity.class).putExtra("userId", me.id));
        assertEquals("我的动态", text(mine.findViewById(R.id.toolbar_title)));
        RecyclerView own = mine.findViewById(R.id.rv_findmsg);
        waitFor(() -> own.getAdapter().getItemCount() == 1 && "我自己的".equals(text(rowView(own, 0, R.id.find_context))));
    }

    @Test
    public void likeAndCommentOfAnotherBecomeTheAuthorsCircleMessages() throws Exception {
        Store.User author = newUser("小林", "1");
        Store.User fan = newUser("小美", "2");
        Forum.Post post = publish(author, "今天的晚霞", PNG, PNG);

        // the other user sees it in 最新 with its photos, likes it and comments on it
        RecyclerView newest = feed(openHome(fan), 1);
        assertEquals(2, ((GridView) rowView(newest, 0, R.id.find_conpic)).getAdapter().getCount());
        // liked, unliked and liked again: one message
        for (boolean liked : new boolean[]{true, false, true}) {
            row(newest, 0).findViewById(R.id.find_thumb).performClick();
            waitFor(() -> post.likes.contains(fan.id) == liked && (liked ? "1" : "0").equals(text(rowView(newest, 0, R.id.thumb_num))));
        }
        row(newest, 0).findViewById(R.id.find_reply).performClick();
        send("好美");
        waitFor(() -> post.comments.size() == 1);

        // the author: the unread count on 圈子消息, then the messages, newest first and unread
        HomeActivity home = openHome(author);
        tab(home.findViewById(R.id.tab_bottom), 1);
        View badge = home.findViewById(R.id.find_msg_num);
        // Two unread messages in all: the one like and the one comment.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(text(badge)));
        View entry = home.findViewById(R.id.select_orderby);
        assertTrue(entry.isShown());
        entry.performClick();
        // Opening the entry hides the badge at once.
        assertEquals(View.GONE, badge.getVisibility());
        FindMsgActivity messages = open(FindMsgActivity.class, nextStarted(home));
        RecyclerView list = messages.findViewById(R.id.rv_findmsg);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the newest message, the comment; row 1 is the like.
        assertEquals("回复了你的动态:好美", text(row(list, 0).findViewById(R.id.findmsg_content)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.findmsg_thumb).getVisibility());
        assertEquals(messages.getColor(R.color.findmsg_read_no), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        // The server marks every message read as soon as the list is fetched, while the rows still
        // show the unread colour.
        assertTrue(server.store.circleMsgs.stream().allMatch(msg -> msg.read));

        // a tap marks the row read and opens the post; a long press deletes, and opens nothing
        row(list, 0).performClick();
        assertEquals(post.id, nextStarted(messages).getIntExtra("threadId", 0));
        assertEquals(messages.getColor(R.color.findmsg_read_yes), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        // A long press on row 1 deletes the like message after confirmation. The message left is
        // the comment's, with type 1.
        assertTrue(row(list, 1).performLongClick());
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store.circleMsgs.size());
        assertEquals(1, server.store.circleMsgs.get(0).type);

        // with the last message gone on the server, a refresh shows the empty page in place of the old row
        server.store.circleMsgs.clear();
        pullDown(messages.findViewById(R.id.srl_findmsg));
        waitFor(() -> messages.findViewById(R.id.empty_tit) != null);
    }
}

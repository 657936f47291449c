/*
 * Drives the profile editing screens through Robolectric against the local server of ServerTest
 * and checks what each save leaves in the store, on the edit hub, on the Mine tab and in a fresh
 * profile fetch. Each test creates a user, and openHub takes it from the home screen through the
 * Mine tab's completeness dialog to UserEditActivity. From there, open builds each editor from the
 * intent the previous screen started. The pick, type, confirm and pickImages helpers act on
 * whatever dialog, popup or started intent is latest, so the tap that shows it has to come first.
 * The field home is shared between openHub and the Mine tab assertions.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.UserActivity.EditProfileActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.EditPhotoActivity;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mmkv.MMKV;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.Store;

/** Editing the own profile from the Mine tab: the edit hub, each editor, and what the server then stores and shows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends ServerTest {
    /**
     * Set by openHub, or directly in the older-editor test; the Mine tab checks read their views
     * from it, so it has to be assigned before them.
     */
    private HomeActivity home;

    /** Logs in, opens the Mine tab and follows its completeness dialog to the edit hub. */
    private UserEditActivity openHub(Store.User user) throws Exception {
        home = openHome(user);
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        // The dialog appears only after the page loads, so the wait checks both that some dialog
        // exists and that it is the one carrying iv_complete.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_complete) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_complete).performClick();
        UserEditActivity hub = open(UserEditActivity.class, home);
        // The store's username only reaches tv_main_name once the hub has loaded the profile, so
        // this wait marks the end of loading.
        waitFor(() -> user.profile.get("username").equals(text(hub, R.id.tv_main_name)));
        assertFalse("the loading overlay is gone", ShadowDialog.getLatestDialog().isShowing());
        return hub;
    }

    /** The screen that the given one started, built as the system would. */
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // The intent is taken from what the previous screen started; a different target fails here
        // with both class names rather than later with a cast.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The profile as a fresh v2/user-infos gives it. */
    private static MyDataInfoBean.DataBean fresh() throws Exception {
        return call(RetrofitClient.api().getMyInfo().compose(RetrofitClient.baseTransformer(MyDataInfoBean.class))).data.getData();
    }

    /**
     * Walks the tree depth first and collects every view of the type, the root included, in layout
     * order; the same list is filled and returned. pick relies on this order to match its words to
     * the wheels.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Taps the view that shows the given text. */
    private static void click(View root, String text) {
        // EditText and Button are TextViews too, so the first depth-first view whose text matches
        // exactly is tapped, whatever its kind.
        for (TextView view : views(root, TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Turns the wheels of the picker on show to the rows that show the given words, and confirms. */
    private static void pick(String... rows) throws Exception {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class, new ArrayList<>());
        // The private listener is called directly, with the wheel's current value as old and the
        // found row as new, so the screen receives the change as a scroll would report it; the
        // wheel's own value is never set.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = wheels.get(i);
            // The row is the index of the word among the displayed values, so each word must match
            // a row exactly; wheels are taken in tree order, word i going to wheel i.
            int row = Arrays.asList(wheel.getDisplayedValues()).indexOf(rows[i]);
            assertTrue(rows[i], row >= 0);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, wheel.getValue(), row);
        }
        // The dialog is confirmed by its "确定" text, found anywhere in its window.
        click(picker, "确定");
    }

    /** Taps the view of the screen and picks the given words in the picker it shows. */
    private static void pick(Activity screen, int id, String... rows) throws Exception {
        // The tap must come first, because the word-only pick reads the latest dialog.
        screen.findViewById(id).performClick();
        pick(rows);
    }

    /** Taps the view of the screen, types into the edit popup it shows and sends it. */
    private static void type(Activity screen, int id, String text) {
        screen.findViewById(id).performClick();
        // The edit popup is found as the latest popup window of the application, and its text box
        // and send button are looked up by id.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edt_comment)).setText(text);
        popup.findViewById(R.id.tv_send).performClick();
    }

    /** Answers the alert on show with its positive button; gives its message. */
    private static String confirm() {
        // The cast fails if the latest dialog is not an androidx AlertDialog, such as a picker.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens the image picker by the given tap, again while the picker refuses a second opening
     * within 800 ms of the last, and hands the activity the given number of new images.
     */
    private static void pickImages(Activity activity, Runnable tap, int count) throws Exception {
        // A one-element array lets the waiting lambda keep the intent it found.
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            // Every started intent is drained; only those aimed at PictureSelectorActivity are
            // kept, and an intent without a component is skipped.
            for (Intent next; (next = nextStarted(activity)) != null; ) {
                if (PictureSelectorActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) picker[0] = next;
            }
            // The tap is repeated only while no picker intent has turned up, so a refused opening
            // is retried on the next evaluation.
            if (picker[0] == null) tap.run();
            return picker[0] != null;
        });
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each image is a real 4x4 PNG in the cache directory, so the screen can read and send
            // its file.
            File file = File.createTempFile("photo", ".png", activity.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia item = new LocalMedia();
            item.setPath(file.getPath());
            item.setMimeType("image/png");
            media.add(item);
        }
        // The list is delivered as the picker's RESULT_OK answer to the very intent that opened
        // it.
        shadowOf(activity).receiveResult(picker[0], Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    private static String uriOf(View drawee) throws Exception {
        // getMainUri is not public, hence the reflection; the drawee's controller is assumed to be
        // a PipelineDraweeController.
        Method uri = PipelineDraweeController.class.getDeclaredMethod("getMainUri");
        uri.setAccessible(true);
        Object controller = ((SimpleDraweeView) drawee).getController();
        // Gives null when no image was set, otherwise the main URI as text.
        return controller == null ? null : String.valueOf(uri.invoke(controller));
    }

    private static EditBaseInfoActivity openBaseInfo(UserEditActivity hub) {
        hub.findViewById(R.id.tv_edit_base).performClick();
        return open(EditBaseInfoActivity.class, hub);
    }

    /** Saves by the toolbar's word and waits for the screen to close. */
    private static void save(Activity editor) throws Exception {
        // Saving is the toolbar's right-hand text; the wait then requires the editor to close
        // itself.
        editor.findViewById(R.id.toolbar_right_text).performClick();
        waitFor(editor::isFinishing);
    }

    /** A view of the grid's cell at the position, once the grid is laid out. */
    private static View cell(RecyclerView grid, int position, int id) {
        // An exact 1080x1920 measure and layout makes the RecyclerView bind its cells; without it
        // the view holder lookup returns null and this line throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void headPhotoAndNicknameSaveToHubAndMineTab() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        hub.findViewById(R.id.tv_edit_name).performClick();
        EditHeadActivity head = open(EditHeadActivity.class, hub);
        // The head editor opens with the registered nickname.
        assertEquals("小林", text(head, R.id.tv_nickname));
        type(head, R.id.tv_nickname, "小杨");
        // The photo is chosen through the dialog's "相册" entry, which leads to the image picker.
        pickImages(head, () -> {
            head.findViewById(R.id.user_photo_info).performClick();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        }, 1);
        save(head);

        String avatar = (String) user.profile.get("avatar");
        assertEquals("小杨", user.profile.get("username"));
        // The avatar the server stores is an uploaded file under its own /files/ path.
        assertTrue(avatar.startsWith(server.url() + "/files/"));
        waitFor(() -> "小杨".equals(text(hub, R.id.tv_main_name)));
        waitFor(() -> "小杨".equals(text(home, R.id.mine_name)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.avtar_shenhe).getVisibility());  // the new avatar is under review
        assertEquals(avatar, uriOf(home.findViewById(R.id.mine_avatar)));
        assertEquals(avatar, fresh().getAvatar());
    }

    @Test
    public void baseInfoSendsThePickedCodesAndShowsTheirWords() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        // the visitor lists' incomes (with "保密" first) were listed before
        SelectBean.getInstance().getMyIncomeList();
        EditBaseInfoActivity base = openBaseInfo(hub);
        // Waits for the registration height to load before any change, so the later edits are not
        // overwritten by the load.
        waitFor(() -> "172".equals(text(base, R.id.tv_high)));
        pick(base, R.id.tv_year_income, "30W-50W");
        // filled at registration: changed only after the once-only confirm
        base.findViewById(R.id.tv_high).performClick();
        // Height was filled at registration, so the tap shows the alert first, and the picker
        // follows its confirmation.
        confirm();
        pick("148cm");
        pick(base, R.id.tv_live, "广东省", "深圳市");
        type(base, R.id.tv_job, "教师");
        type(base, R.id.tv_social_count, "xiaolin88");
        pick(base, R.id.tv_degree, "本科");
        pick(base, R.id.tv_car, "已买车");
        pick(base, R.id.tv_marry_date, "一年内");
        save(base);

        Map<String, Object> stored = user.profile;
        // Pickers send codes: the income "30W-50W" is stored as "4", the degree "本科" as "3", the
        // car "已买车" as "2".
        assertEquals("4", stored.get("yearly_salary"));
        assertEquals("148", stored.get("height"));
        assertEquals("440000", stored.get("province"));
        assertEquals("440300", stored.get("city"));
        assertEquals("教师", stored.get("industry"));
        assertEquals("xiaolin88", stored.get("wechat"));
        assertEquals("3", stored.get("edu_status"));
        assertEquals("2", stored.get("car_status"));
        // The marriage time picked here is stored within the love standard, not at the top level
        // of the profile.
        assertEquals("1", ((Map<?, ?>) stored.get("loveStandard")).get("hope_marry_time"));
        waitFor(() -> "30W-50W".equals(text(hub, R.id.tv_income)));
        assertEquals("148", text(hub, R.id.tv_base_high));
        assertEquals("深圳市", text(hub, R.id.tv_work));
        assertEquals("教师", text(hub, R.id.tv_job));
        // The social account is not shown on the hub, only the word that it is filled.
        assertEquals("已填写", text(hub, R.id.tv_social));
        assertEquals("本科", text(hub, R.id.tv_edu));
        assertEquals("已买车", text(hub, R.id.tv_car_auth));
        assertEquals("一年内", text(hub, R.id.tv_marry_time));
        waitFor(() -> "148cm".equals(text(home, R.id.mine_height)));
        waitFor(() -> "深圳市".equals(text(home, R.id.mine_city)));
        // The fresh fetch gives the income as its words, not the code that was sent.
        assertEquals("30W-50W", fresh().getYearly_salary());
    }

    @Test
    public void maritalStatusIsFilledFreelyThenChangedOnceAfterTheConfirm() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        EditBaseInfoActivity base = openBaseInfo(hub);
        // An empty marital status is set without any confirm.
        pick(base, R.id.tv_marry_state, "未婚");
        save(base);
        assertEquals("1", user.profile.get("marital_status"));
        waitFor(() -> "未婚".equals(text(hub, R.id.tv_marry)));

        EditBaseInfoActivity again = openBaseInfo(hub);
        again.findViewById(R.id.tv_marry_state).performClick();
        // The second change needs the once-only confirm and its message.
        assertEquals("该资料仅可修改一次，是否确认修改？", confirm());
        pick("离异");
        save(again);
        assertEquals("2", user.profile.get("marital_status"));
        waitFor(() -> "离异".equals(text(hub, R.id.tv_marry)));

        EditBaseInfoActivity locked = openBaseInfo(hub);
        // The tap is only judged against the lock once the view model holds the loaded data.
        waitFor(() -> ViewModelProviders.of(locked).get(EditBaseInfoViewModel.class).editData.getValue() != null);
        locked.findViewById(R.id.tv_marry_state).performClick();
        assertEquals("该资料已无法修改", ShadowToast.getTextOfLatestToast());
        Map<String, String> change = new HashMap<>();
        change.put("marital_status", "1");
        // Sent straight to the API, the same change is refused by the server with the same
        // message, and the stored value stays.
        Probe<Object> refused = call(RetrofitClient.api().postUserInfo(change).compose(RetrofitClient.baseTransformer(Object.class)));
        assertEquals("该资料已无法修改", refused.msg);
        assertEquals("2", user.profile.get("marital_status"));
    }

    @Test
    public void introductionIsCutToTwoHundredUnitsAndSaved() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        hub.findViewById(R.id.tv_edit_introduce).performClick();
        EditIntroduceActivity intro = open(EditIntroduceActivity.class, hub);
        EditText editText = intro.findViewById(R.id.et_introduce);
        // a letter counts one, a Chinese character two
        editText.setText("ab" + "好".repeat(120));
        // Worked limit: "ab" counts 2 and 99 Chinese characters count 198, 200 in all; a hundredth
        // character would make 202, so it and the rest are cut.
        String kept = "ab" + "好".repeat(99);
        assertEquals(kept, editText.getText().toString());
        // the full text, selected and typed over, gives way to what is typed
        editText.getText().replace(0, editText.length(), "好");
        assertEquals("好", editText.getText().toString());
        // The over-long text is set again so that the save sends what the limit keeps.
        editText.setText("ab" + "好".repeat(120));
        save(intro);
        assertEquals(kept, user.profile.get("introduce"));
        waitFor(() -> kept.equals(text(hub, R.id.tv_introduce)));
        assertEquals(kept, fresh().getIntroduce());
    }

    @Test
    public void loveStandardSendsRangesAndCodesAndShowsTheirWords() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        hub.findViewById(R.id.tv_edit_love).performClick();
        EditLoveStandardActivity love = open(EditLoveStandardActivity.class, hub);
        // Saving with no change only shows "未修改"; the editor stays open.
        love.findViewById(R.id.toolbar_right_text).performClick();
        assertEquals("未修改", ShadowToast.getTextOfLatestToast());
        pick(love, R.id.tv_age, "20", "30");
        pick(love, R.id.tv_high, "160cm", "170cm");
        pick(love, R.id.tv_live, "广东省", "深圳市");
        pick(love, R.id.tv_income, "20w以上");
        pick(love, R.id.tv_degree, "大学本科");
        pick(love, R.id.tv_estate, "已购房");
        save(love);

        Map<?, ?> stored = (Map<?, ?>) user.profile.get("loveStandard");
        // Ranges are sent as the two bounds joined by "&" without units: 20 to 30 gives "20&30",
        // 160cm to 170cm gives "160&170".
        assertEquals("20&30", stored.get("age_range"));
        assertEquals("160&170", stored.get("height_range"));
        assertEquals("440000", stored.get("province"));
        assertEquals("440300", stored.get("city"));
        assertEquals("2", stored.get("yearly_salary_range"));
        // The love standard uses its own degree words: "大学本科" is sent as "4", while the base
        // info's "本科" was "3".
        assertEquals("4", stored.get("edu_status"));
        assertEquals("2", stored.get("house_status"));
        waitFor(() -> "20岁~30岁".equals(text(hub, R.id.tv_age)));
        assertEquals("160cm~170cm", text(hub, R.id.tv_high));
        assertEquals("深圳市", text(hub, R.id.tv_location));
        assertEquals("20w以上", text(hub, R.id.tv_income_standard));
        assertEquals("大学本科", text(hub, R.id.tv_edu_state));
        assertEquals("已购房", text(hub, R.id.tv_estate_state));
        // The Mine tab's introduction sentence is built from the saved standard.
        waitFor(() -> text(home, R.id.mine_introduction).startsWith("我正在寻找生活在深圳市,年龄在20~30岁,身高在160~170cm"));
        // The fresh fetch gives the height range with units and "~", not the "&" form that was
        // sent.
        assertEquals("160cm~170cm", fresh().getLoveStandard().getHeight_range());
    }

    @Test
    public void tagsStopAtFivePerGroupAndStayWholeWhenSavedTwice() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        hub.findViewById(R.id.tv_edit_tag).performClick();
        EditTagActivity tags = open(EditTagActivity.class, hub);
        View page = tags.getWindow().getDecorView();
        waitFor(() -> views(page, TextView.class, new ArrayList<>()).stream().anyMatch(view -> "温柔".contentEquals(view.getText())));
        // Six taps in one group: the sixth, "独立", is refused with the toast, leaving five.
        for (String tag : new String[]{"温柔", "开朗", "幽默", "稳重", "善良", "独立"}) click(page, tag);
        assertEquals("最多选择5个标签", ShadowToast.getTextOfLatestToast());
        // A tag of another group is still accepted after the first group is full.
        click(page, "旅行");
        save(tags);
        assertEquals("温柔&开朗&幽默&稳重&善良", user.tags.get("character"));
        // A second save of the same selection is sent; the new toast marks its answer, and the
        // tags must stay as they were, neither doubled nor dropped.
        int toasts = ShadowToast.shownToastCount();
        tags.findViewById(R.id.toolbar_right_text).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("温柔&开朗&幽默&稳重&善良", user.tags.get("character"));
        assertEquals("旅行", user.tags.get("hobby"));
        // A saved tag set also sets the local completeness flag in MMKV.
        waitFor(() -> MMKV.defaultMMKV().decodeBool("user tag complete"));

        LinearLayout shown = hub.findViewById(R.id.ll_self_tag);
        waitFor(() -> shown.getChildCount() == 2);
        TagBean.DataBean character = call(RetrofitClient.api().getTag(user.id).compose(RetrofitClient.baseTransformer(TagBean.class))).data.getData().get(0);
        // In the fetched character group the item at index 4 is marked selected and the one at
        // index 5 is not.
        assertEquals(1, character.getList().get(4).getIs_select());
        assertEquals(0, character.getList().get(5).getIs_select());
    }

    @Test
    public void galleryKeepsAddedPhotosAndDeletions() throws Exception {
        Store.User user = newUser("小林", "1");
        UserEditActivity hub = openHub(user);
        // no photos yet: the gallery opens with the picker
        hub.findViewById(R.id.no_gallery).performClick();
        EditPhotoActivity gallery = open(EditPhotoActivity.class, hub);
        RecyclerView emptyGrid = gallery.findViewById(R.id.rv_editphoto);
        // In the empty grid the only cell, at position 0, is the add cell.
        pickImages(gallery, () -> cell(emptyGrid, 0, R.id.iv_fabupic).performClick(), 2);
        // The gallery's save control is user_manage_container.
        gallery.findViewById(R.id.user_manage_container).performClick();
        waitFor(gallery::isFinishing);
        assertEquals(2, ((List<?>) user.profile.get("photos")).size());
        LinearLayout thumbnails = hub.findViewById(R.id.ll_gallery);
        waitFor(() -> thumbnails.getChildCount() == 2);

        hub.findViewById(R.id.tv_edit_gallery).performClick();
        EditPhotoActivity reopened = open(EditPhotoActivity.class, hub);
        RecyclerView grid = reopened.findViewById(R.id.rv_editphoto);
        // Two photos and the add cell make three items.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Deleting a stored photo reaches the server as soon as it is confirmed, before any save.
        cell(grid, 0, R.id.iv_delete).performClick();
        confirm();
        waitFor(() -> ((List<?>) user.profile.get("photos")).size() == 1);
        // picks of two batches, one of them dropped again, still ask to be saved
        pickImages(reopened, () -> cell(grid, 1, R.id.iv_fabupic).performClick(), 2);
        pickImages(reopened, () -> cell(grid, 3, R.id.iv_fabupic).performClick(), 1);
        // Position 1 now holds a newly picked photo; dropping it leaves two new ones.
        cell(grid, 1, R.id.iv_delete).performClick();
        confirm();
        // Back with unsaved picks asks first instead of closing; confirming saves them, so 1 kept
        // + 2 new = 3 photos.
        reopened.onBackPressed();
        assertFalse(reopened.isFinishing());
        confirm();
        waitFor(reopened::isFinishing);
        assertEquals(3, ((List<?>) user.profile.get("photos")).size());
        waitFor(() -> thumbnails.getChildCount() == 3);
        assertEquals(3, fresh().getPhotos().size());
    }

    @Test
    public void olderEditorFromTheMineTabLoadsAndSavesBothPages() throws Exception {
        Store.User user = newUser("小林", "1");
        home = openHome(user);
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        waitFor(() -> "小林".equals(text(home, R.id.mine_name)));
        home.findViewById(R.id.mine_editprofile).performClick();
        EditProfileActivity editor = open(EditProfileActivity.class, home);
        // The older editor shows the height with its unit.
        waitFor(() -> "172cm".equals(text(editor, R.id.edit_height)));
        type(editor, R.id.edit_name_container, "小杨");
        // The name is saved as soon as it is sent, without a save step.
        waitFor(() -> "小杨".equals(user.profile.get("username")));
        waitFor(() -> "小杨".equals(text(home, R.id.mine_name)));
        pick(editor, R.id.edit_job_container, "物流/仓储");
        waitFor(() -> "物流/仓储".equals(user.profile.get("industry")));

        // The age range is set on the server directly, and the second page must show it as
        // "20-30".
        Map<String, String> ages = new HashMap<>();
        ages.put("age_range", "20&30");
        call(RetrofitClient.api().postLoveStandard(ages).compose(RetrofitClient.baseTransformer(Object.class)));
        ((ViewPager) editor.findViewById(R.id.vp_editprofile)).setCurrentItem(1);
        waitFor(() -> "20-30".equals(text(editor, R.id.stand_age)));
        // The older editor's "20万以上" is sent as the code "2".
        pick(editor, R.id.stand_salary_container, "20万以上");
        waitFor(() -> "2".equals(((Map<?, ?>) user.profile.get("loveStandard")).get("yearly_salary_range")));
    }
}

/*
 * Opens the privacy screen from the settings screen, using helpers from SettingsTest, and checks
 * it against the logged-in user's configs and unfit map on the local server. The switch test
 * toggles one switch, changes another value on the server only, and reopens the screen to see
 * which values it loads. The unfit test marks users through the API, then reads, opens and removes
 * rows from the list screen, including two removals made one after the other.
 */
package com.caldador.yujianapp.activity.SecretActivity;

import static com.caldador.yujianapp.activity.setting.SettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.UserDetailActivity;
import com.caldador.yujianapp.activity.setting.SettingActivity;
import com.caldador.yujianapp.activity.setting.SettingsTest;
import com.caldador.yujianapp.adapter.UnfitAdapter;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;

import localserver.Store;

/** Privacy settings from the settings screen: the three switches and the unfit list. */
@RunWith(RobolectricTestRunner.class)
public class SecretTest extends ServerTest {

    /**
     * The settings screen's blacklist row starts this screen; SettingsTest.open builds it from the
     * intent that the click started.
     */
    private static SecretActivity openSecret(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.setting_blacklist_container).performClick();
        return open(settings, SecretActivity.class);
    }

    /**
     * A toggle is written to the server at once, and a reopened screen loads the server's values
     * rather than the phone's.
     */
    @Test
    public void switchesAreSavedOnToggleAndLoadedOnReopening() throws Exception {
        Store.User user = newUser("小林", "1");
        SettingActivity settings = SettingsTest.openSettings(user);
        SecretActivity secret = openSecret(settings);
        secret.findViewById(R.id.sb_hide_income).performClick();
        // Hiding income sets is_display_income to 1 on the server.
        waitFor(() -> user.configs.get("is_display_income") == 1);
        // set elsewhere: the screen shows what the server holds, over what this phone remembers
        user.configs.put("is_change_auth", 1);
        // The screen is closed so the one opened next has to load its values again.
        secret.finish();

        SecretActivity again = openSecret(settings);
        SwitchButton chat = again.findViewById(R.id.sb_chat_account);
        // sb_chat_account turns on only after the server's value for is_change_auth has loaded, so
        // it is awaited.
        waitFor(chat::isChecked);
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_hide_income)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_hide_marry)).isChecked());
        // The marriage switch stays off and its server key, spelled is_display_marray, stays 0.
        assertEquals(0, (int) user.configs.get("is_display_marray"));
    }

    /**
     * A user marked unfit through the API is shown in the list with age, height and place, opens
     * their detail, and is removed both on the server and from the list.
     */
    @Test
    public void unfitListShowsTheMarkedUserOpensThemAndRemovesTheMark() throws Exception {
        Store.User other = newUser("小雨", "2");
        Store.User user = newUser("小林", "1");
        SecretActivity secret = openSecret(SettingsTest.openSettings(user));
        // as the chat's unfit panel sends it (issue of the chat panels)
        call(RetrofitClient.api().postUnfit(other.id, "年龄不合适").compose(RetrofitClient.baseTransformer(Object.class)));
        // The server stores the reason under the marked user's id.
        assertEquals("年龄不合适", user.unfit.get(other.id));

        secret.findViewById(R.id.dt_unfit).performClick();
        UnfitPersonActivity list = open(secret, UnfitPersonActivity.class);
        RecyclerView rows = list.findViewById(R.id.ry_unfit);
        // Exactly one row for the single mark.
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The expected age counts whole years from 1990-05-06 to today.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 5, 6), LocalDate.now()).getYears()),
                ((TextView) row.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("172cm", ((TextView) row.findViewById(R.id.tv_high)).getText().toString());
        assertEquals("北京市", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
        // The photo area opens the detail page with that user's id.
        row.findViewById(R.id.user_photo_info).performClick();
        assertEquals(other.id, open(list, UserDetailActivity.class).getIntent().getStringExtra("userId"));

        row.findViewById(R.id.tv_remove).performClick();
        // The row leaves the adapter once the server has answered, and the server map is then
        // empty.
        waitFor(() -> ((UnfitAdapter) rows.getAdapter()).getData().isEmpty());
        assertTrue(user.unfit.isEmpty());

        // two rows removed before the server answers the first: those two go, the third stays
        for (String name : new String[]{"小美", "小兰", "小青"}) {
            // Three new users are marked, one call each.
            call(RetrofitClient.api().postUnfit(newUser(name, "2").id, "不合适").compose(RetrofitClient.baseTransformer(Object.class)));
        }
        secret.findViewById(R.id.dt_unfit).performClick();
        RecyclerView three = open(secret, UnfitPersonActivity.class).findViewById(R.id.ry_unfit);
        waitFor(() -> three.getChildCount() == 3);
        // The third row's name is read before the removals, to check which row remains.
        String kept = ((TextView) three.getChildAt(2).findViewById(R.id.tv_name)).getText().toString();
        // Two removals are tapped one after the other; after both answers, one mark stays on the
        // server and one row stays in the adapter, and the check below confirms it is the third.
        three.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        three.getChildAt(1).findViewById(R.id.tv_remove).performClick();
        waitFor(() -> user.unfit.size() == 1 && ((UnfitAdapter) three.getAdapter()).getData().size() == 1);
        assertEquals(kept, ((UnfitAdapter) three.getAdapter()).getData().get(0).getNickname());
    }
}

package com.caldador.yujianapp;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldador.yujianapp.activity.MsgActivity.ChatActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import localserver.Store;

/** Tests of the chat screens: users log in one after the other on the app, connected to the local server's IM. */
public abstract class ChatServerTest extends ServerTest {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        close();
    }

    /** Closes the screens opened so far, as a logout does. */
    private static void close() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /**
     * Logs out whoever is logged in (as the settings screen does, closing the screens), logs the
     * user in as a verified user, opens home (which connects the IM with the login token) and waits for the connection.
     */
    public static HomeActivity connected(Store.User user) throws Exception {
        RongIM.getInstance().logout();
        close();
        user.auth.put("id_auth", "2");  // verified, as a user who chats is
        HomeActivity home = open(HomeActivity.class, switchTo(user));
        waitFor(() -> ("u" + user.id).equals(RongIMClient.getInstance().getCurrentUserId())
                && "1".equals(MMKV.defaultMMKV().decodeString("user_auth")));
        return home;
    }

    /** Shows the 消息 tab. */
    public static void messageTab(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(2);
    }

    /** Builds the screen that an intent opens; the next login closes it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Opens the chat with the user as the app's callers do (RongIM.startConversation). */
    public static ChatActivity openChat(Activity from, Store.User with) {
        RongIM.getInstance().startConversation(from, Conversation.ConversationType.PRIVATE, "u" + with.id, "Ta");
        return open(ChatActivity.class, nextStarted(from));
    }

    /** The chat's messages and input bar. */
    public static View conversation(ChatActivity chat) {
        return chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
    }

    public static void send(ChatActivity chat, String text) {
        first(conversation(chat), EditText.class).setText(text);
        find(conversation(chat), "发送").performClick();
    }

    /** Lays the screen out; the shown view whose text is text, or null. */
    public static TextView shown(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return find(root, text);
    }

    /** Waits until the screen shows a list row with all the texts; that row. */
    public static View row(Activity screen, String... texts) throws InterruptedException {
        View[] row = new View[1];
        waitFor(() -> shown(screen, texts[0]) != null && (row[0] = rowIn(screen.getWindow().getDecorView(), texts)) != null);
        return row[0];
    }

    private static View rowIn(View view, String... texts) {
        boolean all = view.getParent() instanceof RecyclerView;
        for (String text : texts) {
            all = all && find(view, text) != null;
        }
        for (int i = 0; !all && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowIn(((ViewGroup) view).getChildAt(i), texts);
            if (found != null) {
                return found;
            }
        }
        return all ? view : null;
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(words((TextView) view))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the view shows: its text, or the two strings a MultipleText draws. */
    private static String words(TextView view) {
        if (!(view instanceof MultipleText)) {
            return view.getText().toString();
        }
        try {
            Field left = MultipleText.class.getDeclaredField("leftText");
            Field right = MultipleText.class.getDeclaredField("rightText");
            left.setAccessible(true);
            right.setAccessible(true);
            return left.get(view) + "" + right.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

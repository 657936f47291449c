package com.caldador.yujianapp.activity.MsgActivity;

import static org.junit.Assert.assertEquals;

import com.caldador.yujianapp.ServerTest;
import com.caldador.yujianapp.http.HeaderConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import localserver.Store;

/** The chat screen's WeChat-swap check (v2/judge-wms) answers with the codes the screen handles. */
@RunWith(RobolectricTestRunner.class)
public class WechatCheckTest extends ServerTest {

    private static int check(Store.User other) throws InterruptedException {
        ChatActivityViewModel model = new ChatActivityViewModel();
        model.changeWechat("u" + other.id);
        waitFor(() -> model.wechaCodetData.getValue() != null);
        return model.wechaCodetData.getValue();
    }

    @Test
    public void askingForAWechatSwapAnswersWithTheCodesTheChatScreenHandles() throws Exception {
        Store.User me = newUser("小明", "1");
        Store.User other = newUser("小红", "2");
        MMKV.defaultMMKV().encode("user_id", me.id);
        HeaderConfig.system = "{\"uid\":\"" + me.id + "\",\"platform\":\"4\"}";
        assertEquals(2005, check(other));  // own WeChat missing
        me.profile.put("wechat", "wx_ming");
        me.profile.put("avatar_status", 3);
        assertEquals(2007, check(other));  // avatar turned down
        me.profile.put("avatar_status", 2);
        assertEquals(2008, check(other));  // no VIP
        me.profile.put("vip", 1);
        assertEquals(2006, check(other));  // the other has no WeChat
        other.profile.put("wechat", "wx_hong");
        assertEquals(210, check(other));  // the swap request goes out
        assertEquals(209, check(other));  // asked before
        Store.User third = newUser("小兰", "2");
        third.profile.put("wechat", "wx_lan");
        me.dailyUses.put("wechat " + LocalDate.now(), 10);  // the day's requests used up
        assertEquals(2009, check(third));
    }
}

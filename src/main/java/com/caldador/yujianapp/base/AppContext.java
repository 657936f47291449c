/*
 * Sets up the app once per process. onCreate saves the instance for getInstance, opens the MMKV
 * store, configures Fresco and registers the activity tracker used by the loading dialog and
 * toasts. Only in the main process does it go on to initRong, which registers the app's chat
 * message types, their views, its own extension board and the chat listeners.
 */
package com.caldador.yujianapp.base;

import android.app.Application;

import com.caldador.yujianapp.listener.MyConnectionStatusListener;
import com.caldador.yujianapp.listener.MyConversationListBehaviorListener;
import com.caldador.yujianapp.listener.RongRecMsgListener;
import com.caldador.yujianapp.pushreceiver.MyMessageInterceptor;
import com.caldador.yujianapp.ui.RongMessage.CopyWechatMsg;
import com.caldador.yujianapp.ui.RongMessage.CopyWechatProvider;
import com.caldador.yujianapp.ui.RongMessage.GetWeChatMsgReceive;
import com.caldador.yujianapp.ui.RongMessage.GetWeChatMsgSend;
import com.caldador.yujianapp.ui.RongMessage.NoticeMessageReceive;
import com.caldador.yujianapp.ui.RongMessage.NoticeMessageSend;
import com.caldador.yujianapp.ui.RongMessage.TipOneMessageReceive;
import com.caldador.yujianapp.ui.RongMessage.TipOneMessageSend;
import com.caldador.yujianapp.ui.RongMessage.TipThreeMessageReceive;
import com.caldador.yujianapp.ui.RongMessage.TipThreeMessageSend;
import com.caldador.yujianapp.ui.RongMessage.TipTwoMessageReceive;
import com.caldador.yujianapp.ui.RongMessage.TipTwoMessageSend;
import com.caldador.yujianapp.ui.RongPlugin.MyExtensionModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.mmkv.MMKV;
import com.wghcwc.everyshowing.activitystack.ActivityLifecycle;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;

/**
 * The application: the global context (getInstance) and the set-up of the stores and image
 * libraries every screen uses.
 */
public class AppContext extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV must be ready before any screen reads from it, such as AdviceActivity reading
        // user_id.
        MMKV.initialize(this);
        // The native memory modules are left out, so the pipeline keeps its buffers on the Java heap.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        // Activity stack behind LoadingUtils, MyToast and ActivityStack.
        ActivityLifecycle.init(this);
        // The rest runs only when the current process name equals the package name, so secondary
        // processes skip the chat set-up.
        if (getPackageName().equals(SystemUtils.getCurProcessName(this))) {
            initRong();
        }
    }

    /**
     * 融云: the app's own message types, their item views, the "+" board and the listeners.
     */
    private void initRong() {
        // Init must precede every registration below.
        RongIM.init(this);
        // The send-side classes are registered as message types, and the receive-side classes
        // below as the templates that draw them in the chat list.
        RongIM.registerMessageType(CopyWechatMsg.class);
        RongIM.registerMessageType(GetWeChatMsgSend.class);
        RongIM.registerMessageType(NoticeMessageSend.class);
        RongIM.registerMessageType(TipOneMessageSend.class);
        RongIM.registerMessageType(TipTwoMessageSend.class);
        RongIM.registerMessageType(TipThreeMessageSend.class);
        RongIM.registerMessageTemplate(new CopyWechatProvider());
        RongIM.registerMessageTemplate(new GetWeChatMsgReceive());
        RongIM.registerMessageTemplate(new NoticeMessageReceive());
        RongIM.registerMessageTemplate(new TipOneMessageReceive());
        RongIM.registerMessageTemplate(new TipTwoMessageReceive());
        RongIM.registerMessageTemplate(new TipThreeMessageReceive());
        // Removing the default module and then adding MyExtensionModule makes the app's own module
        // the only one in place of the default.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
        // The connection listener gets the application context, which lives as long as the
        // process.
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener(this));
        RongIM.setOnReceiveMessageListener(new RongRecMsgListener());
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        // The interceptor is set on the RongIM instance rather than through a static setter like
        // the listeners above.
        RongIM.getInstance().setMessageInterceptor(new MyMessageInterceptor());
    }
}

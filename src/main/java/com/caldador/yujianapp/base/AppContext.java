package com.caldador.yujianapp.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.mmkv.MMKV;
import com.wghcwc.everyshowing.activitystack.ActivityLifecycle;

/**
 * The application: the global context (getInstance) and the set-up of the stores and image
 * libraries every screen uses.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // The native memory modules are left out, so the pipeline keeps its buffers on the Java heap.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        // Activity stack behind LoadingUtils, MyToast and ActivityStack.
        ActivityLifecycle.init(this);
    }
}

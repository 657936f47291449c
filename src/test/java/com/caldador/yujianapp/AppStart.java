package com.caldador.yujianapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caldador.yujianapp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.LocalServer;

/**
 * The app's start on its host: the launcher screen with the local server behind it, then each screen
 * the app opens by itself, a screenshot of each into target/screens/ (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start(0);
        System.setProperty("api.server", server.url());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int shot = 1; screen != null && shot <= 16; ) {
            Intent next = null;
            // Up to four frames a screen, at 0 s, 1 s, 6 s and 11 s (the guide's banner turns a page every 5 s).
            for (int frame = 0; frame < 4 && next == null; frame++) {
                save(screen, new File(dir, String.format("%02d-%s.png", shot++, screen.getClass().getSimpleName())));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(frame == 0 ? 1 : 5));
                // Screens of the app only: a permission request is answered by the system, not shown.
                do {
                    next = shadowOf(screen).getNextStartedActivity();
                } while (next != null && next.getComponent() == null);
            }
            System.out.println(screen.getClass().getName() + (next == null ? "" : " -> " + next.getComponent().getClassName()));
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

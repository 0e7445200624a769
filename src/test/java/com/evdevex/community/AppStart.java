/*
 * Walks the app screen by screen under Robolectric. It starts the launcher activity, lets the main
 * looper run, saves a PNG of the window, then follows the next activity that screen started. When
 * a screen starts nothing by itself, views named by resource ID in the clicks property are clicked
 * until one opens a screen. The walk ends when nothing opens or after 20 screens.
 */
package com.evdevex.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.albeza.platform.base.config.AppConfig;

/**
 * Starts the app in Robolectric from the manifest's launcher activity, prints each screen it reaches
 * and saves a PNG of it under target/screens. Run: mvn test -Dtest=AppStart [-Dclicks=v_skip] [-Dserver=http://127.0.0.1:18080]
 * Where a screen opens nothing by itself, the views named in -Dclicks are clicked in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void walk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("server") != null) {
            AppConfig.setString("SERVICES_URL", System.getProperty("server"));
        }
        // The default is the single ID v_skip. The index into clicks is shared by every screen, so
        // each name is tried at most once in the whole walk.
        String[] clicks = System.getProperty("clicks", "v_skip").split(",");
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int click = 0;
        for (int step = 1; intent != null && step <= 20; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The 500 ms idle lets posted work run before the snapshot. The later 3 s idle lets
            // delayed starts fire before the next intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String name = step + "-" + cls.getSimpleName();
            System.out.println("screen " + name);
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
            while (intent == null && click < clicks.length) {
                // An unknown name gives ID 0 and is skipped, as is an ID not on this screen. Only
                // a clicked view is followed by the 1 s wait and the check for a started activity.
                int id = activity.getResources().getIdentifier(clicks[click++], "id", app.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view != null) {
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
        System.out.println("screens saved in " + dir.getAbsolutePath());
    }

    private static void save(View root, File file) throws Exception {
        // A window not yet laid out has size 0, so a 480 by 800 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

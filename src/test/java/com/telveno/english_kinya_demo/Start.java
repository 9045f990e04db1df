package com.telveno.english_kinya_demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.nio.file.Paths;

import lessons.LessonsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, left out of the tests: launches the screen that -Dscreen names (UsefulPhrases,
 * ExercicesActivity or Exerc_Images) from the app's launcher entries in Robolectric, against the
 * lessons server's stand-in, lets its loading finish and prints the text of each view on screen,
 * on a screen tall enough for the ten phrases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1100dp")
public class Start {
    private static PausedExecutorService loads;

    @Test
    public void start() throws Exception {
        HttpsServer server = LessonsServer.start(Paths.get("stubs"));
        try {
            print(launch(System.getProperty("screen", "UsefulPhrases")).getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println(ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop(0);
        }
    }

    /** Starts a screen as Android does from its launcher entry, and lets its loading finish. */
    static Activity launch(String screen) throws ClassNotFoundException {
        loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.endsWith("." + screen)) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(entry.activityInfo.name).asSubclass(Activity.class),
                        main.setClassName(app, entry.activityInfo.name)).setup().get();
                settle();
                return activity;
            }
        }
        throw new IllegalArgumentException("No launcher entry " + screen);
    }

    /** Runs the loads that were started, then what they hand to the main thread. */
    static void settle() {
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

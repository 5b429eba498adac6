/*
 * Drives the real start path end to end and saves a PNG of each screen under target/screens. Each
 * activity is built from the intent the previous one started, so the test fails if the splash or
 * welcome screen stops handing on.
 */
package com.Valnetra.candyappcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/* Starts the app as its host would: the launcher intent, the clock, each started activity, and the user's one tap on Skip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @After
    public void tearDown() {
        // MainMenu initialises the shared ImageLoader in onCreate. Destroying it after each test
        // leaves it uninitialised for the next one.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void startsThroughSplashAndWelcomeToMainMenu() throws Exception {
        // the device holds a few photos
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Three photos in DCIM/Camera dated January to March 2024, drawn by the helper in
        // MainMenuPhotosTest.
        for (int month = 1; month <= 3; month++) {
            MainMenuPhotosTest.photo(new File(dcim, "Camera/IMG_" + month + ".png"), month);
        }

        // The package manager resolves the launcher activity from the manifest, so the first
        // screen is whatever the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        assertEquals(SplashActivity.class, activity.getClass());
        screenshot(activity, "splash");

        // Three seconds of fake time covers the splash delay, after which the splash has started
        // the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity = start(shadowOf(activity).getNextStartedActivity());
        assertEquals(WelcomeScreen.class, activity.getClass());
        Button skip = activity.findViewById(R.id.skip_btn);
        // Waits at most ten simulated seconds for the countdown text to reach Skip.
        for (int i = 0; i < 10 && !skip.getText().toString().equals("Skip"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        screenshot(activity, "welcome");
        skip.performClick();

        activity = start(shadowOf(activity).getNextStartedActivity());
        assertEquals(MainMenu.class, activity.getClass());
        // About one second of real time, draining the looper each round, gives any background
        // image loading time to post its results before the screenshot.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        screenshot(activity, "mainmenu");
    }

    Activity start(Intent intent) throws Exception {
        // Loads the class named in the intent's component. setup runs create, start and resume and
        // makes the window visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        return activity;
    }

    void screenshot(Activity activity, String name) throws Exception {
        // Draining the looper first lets pending layout and posted work finish, so the decor view
        // has its size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

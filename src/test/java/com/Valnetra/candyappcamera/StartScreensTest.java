/*
 * Tests the two screens shown before MainMenu. The splash writes its preferences, empties the
 * image index and sets its custom font, then after three seconds starts the welcome screen and
 * finishes. The welcome screen pages two demo images on a timer and counts down five seconds
 * before Skip opens MainMenu.
 */
package com.Valnetra.candyappcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valnetra.backend.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void splashSetsFirstRunEmptiesTheIndexAndOpensWelcome() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // A row added before the splash starts, so its removal proves the splash clears the index.
        db.insertimagedetail("/sdcard/DCIM/a.jpg", 2024, 3, 15);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The preference file and key names are those the splash writes.
        SharedPreferences prefs = splash.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("fistrun", false));
        assertTrue(prefs.contains("fillter"));
        assertFalse(prefs.getBoolean("fillter", true));
        assertTrue(db.getallimagedetail().isEmpty());
        Typeface font = ((TextView) splash.findViewById(R.id.app_name)).getTypeface();
        assertNotSame(Typeface.DEFAULT, font);
        assertSame(font, ((TextView) splash.findViewById(R.id.loading_txt)).getTypeface());

        // Nothing has started at 2.9 s, and the next 0.1 s reaches the 3 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeSlidesTheDemosAndSkipsToMainMenuAfterTheCountdown() throws Exception {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();

        ViewPager pager = welcome.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Pages are built into a throwaway parent so the test can read which drawable each one
        // shows.
        ImageView first = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(welcome), 0);
        ImageView second = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(welcome), 1);
        assertEquals(R.mipmap.demo1, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.demo2, shadowOf(second.getDrawable()).getCreatedFromResId());

        // each tick of the slider's timer shows the next demo, and the last one wraps to the first
        Constructor<?> timer = Class.forName(WelcomeScreen.class.getName() + "$SliderTimer").getDeclaredConstructors()[0];
        timer.setAccessible(true);
        ((TimerTask) timer.newInstance(welcome)).run();
        // The tick posts its page change, so the looper is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ((TimerTask) timer.newInstance(welcome)).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        Button skip = welcome.findViewById(R.id.skip_btn);
        // The button counts down once per second from 5.
        assertEquals("please wait 5", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("please wait 4", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Skip", skip.getText().toString());

        skip.performClick();
        // Skip starts MainMenu and finishes the welcome screen.
        assertEquals(MainMenu.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

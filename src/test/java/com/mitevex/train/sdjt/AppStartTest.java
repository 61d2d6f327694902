/*
 * Robolectric test of app start: MainActivity shows a React root view and opens SplashActivity,
 * which finishes after two seconds. Its JS modules report fixed names, and exactly one updateApp
 * event fires ten seconds after resume. Recording the later time first suppresses the event for at
 * least the 11 s the second test waits. Main-looper time moves only through idleFor, so the timing
 * checks hold to the millisecond.
 */
package com.mitevex.train.sdjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.mitevex.train.sdjt.js.ActivityStarterModule;
import com.mitevex.train.sdjt.js.MainActivityModule;
import com.mitevex.train.sdjt.js.PlayVideoActivityModule;
import com.mitevex.train.sdjt.js.StorageModule;
import com.mitevex.train.sdjt.js.VideoActivityModule;
import com.mitevex.train.sdjt.ui.SplashActivity;
import com.mitevex.train.sdjt.uitl.SharedPrefUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Running before each test keeps a later time stored by one test from suppressing the update
     * in another.
     */
    @Before
    public void forgetLater() {
        // SharedPrefUtil keeps its preferences in a static field, which outlives a single test.
        SharedPrefUtil.getInstance().spu().edit().clear().commit();
    }

    @Test
    public void startsWithSplashModulesAndUpdateAfterTenSeconds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Driving the lifecycle by hand lets the test read the uptime right after resume, which is
        // the reference for the ten-second checks.
        controller.create().start().postCreate(null).resume();
        long resumed = SystemClock.uptimeMillis();
        MainActivity main = controller.visible().get();
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        // The React root is the first child of the content view.
        assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof ReactRootView);

        // getName is the name React Native exposes each module under to JS.
        assertEquals("MainActivity", TestSupport.module(MainActivityModule.class).getName());
        assertEquals("StorageModule", TestSupport.module(StorageModule.class).getName());
        assertEquals("VideoActivity", TestSupport.module(VideoActivityModule.class).getName());
        assertEquals("PlayVideoActivity", TestSupport.module(PlayVideoActivityModule.class).getName());
        assertEquals("ActivityStarter", TestSupport.module(ActivityStarterModule.class).getName());

        // The splash is built from the very intent MainActivity launched.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertFalse(splash.isFinishing());
        // Two seconds matches SplashActivity's delay before finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());

        // None at 9999 ms and one at 10000 ms pins the timer to exactly ten seconds after resume,
        // firing once.
        idleUntil(resumed + 9999);
        assertTrue(TestSupport.events("updateApp").isEmpty());
        idleUntil(resumed + 10000);
        assertEquals(1, TestSupport.events("updateApp").size());
        assertTrue(TestSupport.events("updateApp").get(0).optBoolean("updateApp"));
    }

    @Test
    public void noUpdateWithinADayOfLater() {
        // Stored before the activity is created, so startup already sees it.
        SharedPrefUtil.getInstance().setUpAppTime();
        Robolectric.buildActivity(MainActivity.class).setup();
        // 11 s covers the ten-second delay with a second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(TestSupport.events("updateApp").isEmpty());
    }

    /**
     * Idles by the gap between the target and the current uptime, so successive calls aim at fixed
     * points instead of adding up delays.
     */
    private static void idleUntil(long uptime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }
}

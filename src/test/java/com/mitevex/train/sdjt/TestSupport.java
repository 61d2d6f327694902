package com.mitevex.train.sdjt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.mitevex.train.sdjt.js.ActivityStarterModule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the JS side's view of the app (its native modules and the events it gets). */
public final class TestSupport {
    private TestSupport() {
    }

    public static ReactContext reactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** The native module as JS reaches it, from the packages the app registers. */
    public static <T extends NativeModule> T module(Class<T> type) {
        return reactContext().getNativeModule(type);
    }

    /**
     * Launches the app as Android does, has JS open a screen through the ActivityStarter module and
     * builds that screen from the intent MainActivity started (MainActivity paused below it).
     */
    public static <A extends Activity> ActivityController<A> open(Class<A> screen, Starter js) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).getNextStartedActivity(); // the splash
        js.start(module(ActivityStarterModule.class));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public interface Starter {
        void start(ActivityStarterModule starter) throws Exception;
    }

    /** The data of every event named {@code name} sent to JS so far, oldest first. */
    public static List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCTDeviceEventEmitter")) {
            if (item.msg.startsWith(name + " ")) {
                try {
                    found.add(new JSONObject(item.msg.substring(name.length() + 1)));
                } catch (JSONException e) {
                    throw new AssertionError(item.msg, e);
                }
            }
        }
        return found;
    }

    /** Runs the main looper (and lets worker threads and the network work) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

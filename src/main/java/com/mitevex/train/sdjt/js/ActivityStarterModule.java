/*
 * Lets JavaScript open VideoActivity or PlayVideoActivity. Both React methods build the same base
 * Intent in videoIntent, and PlayVideoActivity also receives videoInfo and classInfo. start then
 * launches from the current activity, or from the application context in a new task when there is
 * no current activity.
 */
package com.mitevex.train.sdjt.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitevex.train.sdjt.ui.PlayVideoActivity;
import com.mitevex.train.sdjt.ui.VideoActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * NativeModules.ActivityStarter: opens the two video screens with the extras they read in onCreate.
 */
public class ActivityStarterModule extends ReactContextBaseJavaModule {

    public ActivityStarterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string, so renaming it breaks every call
        // from the script side.
        return "ActivityStarter";
    }

    @ReactMethod
    public void startVideoActivity(String bussId, String classBeanJson, String countTiming, String getCurrentQuestion,
                                   String name, String typeState, boolean type, String vid, int playMode) {
        // The bridge passes arguments in the order they are declared here; type must arrive as a
        // JS boolean and playMode as a number.
        start(videoIntent(VideoActivity.class, bussId, classBeanJson, countTiming, getCurrentQuestion,
                name, typeState, type, vid, playMode));
    }

    @ReactMethod
    public void startPlayVideoActivity(String bussId, String classBeanJson, String countTiming, String getCurrentQuestion,
                                       String name, String typeState, boolean type, String vid, int playMode,
                                       String videoInfo, String classInfo) {
        Intent intent = videoIntent(PlayVideoActivity.class, bussId, classBeanJson, countTiming, getCurrentQuestion,
                name, typeState, type, vid, playMode);
        // These two keys are not used in videoIntent, so they add to the shared extras without
        // overwriting any of them.
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("classInfo", classInfo);
        start(intent);
    }

    private Intent videoIntent(Class<?> screen, String bussId, String classBeanJson, String countTiming,
                               String getCurrentQuestion, String name, String typeState, boolean type,
                               String vid, int playMode) {
        Intent intent = new Intent(getReactApplicationContext(), screen);
        intent.putExtra("bussId", bussId);
        intent.putExtra("classBeanJson", classBeanJson);
        // Each key must match, letter for letter and in case, the key the screen reads. Two of the
        // keys are upper case and type_state uses an underscore.
        intent.putExtra("COUNT_TIMING", countTiming);
        intent.putExtra("GET_CURRENT_QUESTION", getCurrentQuestion);
        intent.putExtra("name", name);
        intent.putExtra("type_state", typeState);
        // type is stored as a boolean extra and playMode as an int extra, so the screen must read
        // them with the matching typed getters.
        intent.putExtra("type", type);
        intent.putExtra("vid", vid);
        intent.putExtra("playMode", playMode);
        return intent;
    }

    private void start(Intent intent) {
        Activity activity = getCurrentActivity();
        Context context = activity;
        // With no current activity, for example while the app is in the background, an application
        // context is used. Android refuses to start an activity from a non-activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (context == null) {
            context = getReactApplicationContext().getApplicationContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

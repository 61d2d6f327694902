// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): creates the ReactApplicationContext with every package's native modules
// when the first root view starts, and tells it which activity is in front.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;
    private Activity currentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    void createReactContextIfNeeded() {
        if (reactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithModules(modules);
        context.setCurrentActivity(currentActivity);
        reactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            setCurrentActivity(null);
        }
    }

    public void onHostDestroy(Activity activity) {
        onHostPause(activity);
    }

    // No developer support in this runtime.
    public void showDevOptionsDialog() {
    }

    private void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }
}

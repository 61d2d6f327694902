// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): shows the root view of the main component in an activity and passes the
// activity's lifecycle to the instance manager.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView rootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    void onCreate() {
        rootView = createRootView();
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, null);
        activity.setContentView(rootView);
    }

    void onResume() {
        getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
    }

    void onPause() {
        getReactInstanceManager().onHostPause(activity);
    }

    void onDestroy() {
        rootView.unmountReactApplication();
        getReactInstanceManager().onHostDestroy(activity);
    }
}

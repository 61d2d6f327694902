// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): the context of the running React app: it holds the native modules, knows the
// activity in front, and its device event emitter writes each event to the log (what JS would get).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private Activity currentActivity;
    private final RCTDeviceEventEmitter eventEmitter = new RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            Log.i("RCTDeviceEventEmitter", eventName + " " + data);
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(eventEmitter);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : nativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }
}

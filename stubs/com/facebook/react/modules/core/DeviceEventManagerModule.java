// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): holds the JS module that receives device events.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}

// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): the host's own back-button handling, used when JS does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}

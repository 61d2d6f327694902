// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): the application that owns the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}

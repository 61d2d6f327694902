// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): marker of the JS modules that Java calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}

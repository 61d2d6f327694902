// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): a JS function handed to a native method; the caller supplies what it does.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

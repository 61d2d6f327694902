// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): a map of values sent to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}

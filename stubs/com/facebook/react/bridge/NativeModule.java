// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): a Java module that JS calls by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

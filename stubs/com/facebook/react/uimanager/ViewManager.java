// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): makes native views for JS; no package here has any.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}

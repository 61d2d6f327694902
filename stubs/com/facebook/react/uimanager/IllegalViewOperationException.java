// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): thrown when a view operation from JS cannot be done.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
}

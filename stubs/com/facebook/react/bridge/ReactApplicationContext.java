// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): the React context that wraps the application.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}

// Stand-in for Baidu Mobile Statistics: no analytics service here, the calls are logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void start(Context context) {
        Log.i("StatService", "start");
    }

    public static void setDebugOn(boolean debugOn) {
        Log.i("StatService", "setDebugOn " + debugOn);
    }
}

// Stand-in for the Polyv video cloud SDK (not served by any registry): player prepared listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}

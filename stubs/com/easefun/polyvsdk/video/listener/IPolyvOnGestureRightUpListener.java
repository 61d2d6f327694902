// Stand-in for the Polyv video cloud SDK (not served by any registry): player gesture listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean start, boolean end);
}

// Stand-in for the Polyv video cloud SDK (not served by any registry): player info listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}

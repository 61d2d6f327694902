// Stand-in for the Polyv video cloud SDK (not served by any registry): player error listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    boolean onError();
}

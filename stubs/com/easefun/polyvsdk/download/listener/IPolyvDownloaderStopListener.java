// Stand-in for the Polyv video cloud SDK (not served by any registry): download stop listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {
    void onStop();
}

// Stand-in for the Polyv video cloud SDK (not served by any registry): download start listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener {
    void onStart();
}

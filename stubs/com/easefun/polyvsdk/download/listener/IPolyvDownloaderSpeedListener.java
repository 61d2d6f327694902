// Stand-in for the Polyv video cloud SDK (not served by any registry): download speed listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}

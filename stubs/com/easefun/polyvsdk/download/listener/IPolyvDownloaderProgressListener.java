// Stand-in for the Polyv video cloud SDK (not served by any registry): download progress listener.
package com.easefun.polyvsdk.download.listener;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener {
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason);
}

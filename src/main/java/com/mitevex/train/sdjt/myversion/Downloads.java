/*
 * Enqueues a version's URL with the system DownloadManager and records each returned id in the
 * static KEEPS set, which the download-complete receiver checks before acting; destroy removes
 * every recorded download from the manager and empties the set.
 */
package com.mitevex.train.sdjt.myversion;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// 记录下载id
class Downloads {

    /**
     * Static, so ids added by any instance are visible to the completion receiver in
     * Installations.
     */
    static final Set<Long> KEEPS = new HashSet<Long>();

    // 销毁所有下载
    public void destroy(Context context) {

        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Iterator<Long> iterator = KEEPS.iterator();
        while (iterator.hasNext()) {
            long id = iterator.next();
            downloadManager.remove(id);
            // Removing through the iterator empties the set while looping without a
            // ConcurrentModificationException.
            iterator.remove();
        }
    }

    // 提交下载
    public long submit(Context context,Version version) {
        // Get download service and enqueue file
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(version.getUrl());
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(version.getVersionName());
            long enqueue = downloadManager.enqueue(request);
            KEEPS.add(enqueue);
            return enqueue;
        } catch (Exception e) {
            // -1 signals failure, for example when the Request constructor rejects a URI whose
            // scheme is not http or https; nothing is added to KEEPS in that case.
            return -1;
        }
    }
}

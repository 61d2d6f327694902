// Stand-in for the Polyv video cloud SDK (not served by any registry): the download queue. One downloader per
// vid and bit rate; only the queue count of them run at once, the others wait their turn.
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final List<PolyvDownloader> running = new ArrayList<>();
    private static final List<PolyvDownloader> waiting = new ArrayList<>();
    private static int queueCount = 1;

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = count;
        next();
    }

    public static String getKey(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = getKey(vid, bitrate);
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    public static void stopAll() {
        List<PolyvDownloader> all;
        synchronized (PolyvDownloaderManager.class) {
            all = new ArrayList<>(downloaders.values());
        }
        for (PolyvDownloader downloader : all) {
            downloader.stop();
        }
    }

    /** Starts the downloaders of the given keys (as made by getKey). */
    public static void startUnfinished(List<String> keys, Context context) {
        for (String key : keys) {
            int i = key.lastIndexOf('_');
            getPolyvDownloader(key.substring(0, i), Integer.parseInt(key.substring(i + 1))).start(context);
        }
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate) {
        return waiting.contains(downloaders.get(getKey(vid, bitrate)));
    }

    static synchronized void enqueue(PolyvDownloader downloader) {
        if (!running.contains(downloader) && !waiting.contains(downloader)) {
            waiting.add(downloader);
            next();
        }
    }

    /** Takes the downloader out of the queue; answers whether it was waiting. */
    static synchronized boolean remove(PolyvDownloader downloader) {
        boolean wasWaiting = waiting.remove(downloader);
        running.remove(downloader);
        next();
        return wasWaiting;
    }

    private static void next() {
        while (running.size() < queueCount && !waiting.isEmpty()) {
            PolyvDownloader downloader = waiting.remove(0);
            running.add(downloader);
            downloader.begin();
        }
    }
}

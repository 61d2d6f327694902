// Stand-in for the Polyv video cloud SDK (not served by any registry): the video info from the cloud, which is absent here.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

public class Video {
    public interface OnVideoLoaded {
        void onloaded(@Nullable Video video);
    }

    /** No cloud here: always answers null, later on the main thread. */
    public static void loadVideo(String vid, final OnVideoLoaded callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onloaded(null);
            }
        });
    }

    /** Every video the stand-in downloader writes has the same size. */
    public long getFileSizeMatchVideoType(int bitrate) {
        return PolyvDownloader.TOTAL;
    }
}

// Stand-in for the Polyv video cloud SDK (not served by any registry): a video downloader. start() writes the
// file <vid>_<bitrate>.mp4 into PolyvSDKClient's download folder on a worker thread, STEPS steps
// of STEP_SIZE bytes with STEP_MS between them (first as .part, renamed when whole; a stopped
// download goes on from its part). Listeners are called later, on the main thread.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PolyvDownloader {
    static final int STEPS = 10;
    static final int STEP_SIZE = 64 * 1024;
    static final int STEP_MS = 50;
    static final long TOTAL = (long) STEPS * STEP_SIZE;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String vid;
    private final int bitrate;
    private Thread worker;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private IPolyvDownloaderStartListener startListener;
    private IPolyvDownloaderStopListener stopListener;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public static String fileName(String vid, int bitrate) {
        return PolyvDownloaderManager.getKey(vid, bitrate) + ".mp4";
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener l) {
        progressListener = l;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener l) {
        speedListener = l;
    }

    public void setPolyvDownloadStartListener(IPolyvDownloaderStartListener l) {
        startListener = l;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener l) {
        stopListener = l;
    }

    public void start(Context context) {
        PolyvDownloaderManager.enqueue(this);
    }

    public void stop() {
        boolean wasRunning;
        synchronized (this) {
            wasRunning = worker != null;
            worker = null;
        }
        if (PolyvDownloaderManager.remove(this) || wasRunning) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (stopListener != null) stopListener.onStop();
                }
            });
        }
    }

    public synchronized boolean isDownloading() {
        return worker != null;
    }

    public void deleteVideo() {
        stop();
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        new File(dir, fileName(vid, bitrate)).delete();
        new File(dir, fileName(vid, bitrate) + ".part").delete();
    }

    /** Called by the manager when a queue slot is free. */
    synchronized void begin() {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "polyv-download-" + vid);
        worker.setDaemon(true);
        worker.start();
    }

    private void download() {
        final Thread me = Thread.currentThread();
        post(me, new Runnable() {
            @Override
            public void run() {
                if (startListener != null) startListener.onStart();
            }
        });
        Throwable failure = null;
        try {
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            if (dir == null) throw new IOException("no download folder set");
            File file = new File(dir, fileName(vid, bitrate));
            File part = new File(dir, file.getName() + ".part");
            long done = file.exists() ? TOTAL : part.length() / STEP_SIZE * STEP_SIZE;
            if (done < TOTAL) {
                RandomAccessFile out = new RandomAccessFile(part, "rw");
                try {
                    out.setLength(done);
                    out.seek(done);
                    // The step buffer is never filled, so the finished file holds only zero bytes,
                    // whereas the Polyv SDK writes the video data it fetches from its cloud.
                    byte[] step = new byte[STEP_SIZE];
                    while (done < TOTAL) {
                        Thread.sleep(STEP_MS);
                        if (!isCurrent(me)) return;
                        out.write(step);
                        done += STEP_SIZE;
                        final long current = done;
                        post(me, new Runnable() {
                            @Override
                            public void run() {
                                // The speed is fixed at STEP_SIZE * 1000 / STEP_MS, that is 65536
                                // * 1000 / 50 = 1310720 per second, and is computed from these
                                // constants rather than measured from a real transfer.
                                if (speedListener != null) speedListener.onSpeed(STEP_SIZE * 1000 / STEP_MS);
                                if (progressListener != null) progressListener.onDownload(current, TOTAL);
                            }
                        });
                    }
                } finally {
                    out.close();
                }
                if (!isCurrent(me)) return;
                if (!part.renameTo(file)) throw new IOException("cannot rename " + part + " to " + file);
            } else {
                post(me, new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) progressListener.onDownload(TOTAL, TOTAL);
                    }
                });
            }
        } catch (IOException | InterruptedException e) {
            failure = e;
        }
        final PolyvDownloaderErrorReason reason = failure == null ? null : new PolyvDownloaderErrorReason(failure);
        synchronized (this) {
            if (!post(me, new Runnable() {
                @Override
                public void run() {
                    if (progressListener == null) return;
                    if (reason == null) progressListener.onDownloadSuccess();
                    else progressListener.onDownloadFail(reason);
                }
            })) return;
            worker = null;
        }
        PolyvDownloaderManager.remove(this);
    }

    private synchronized boolean isCurrent(Thread t) {
        return worker == t;
    }

    /** Posts r to the main thread unless this run was stopped; answers whether it posted. */
    private synchronized boolean post(Thread t, Runnable r) {
        return worker == t && MAIN.post(r);
    }
}

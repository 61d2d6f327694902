/*
 * Downloads images on one background thread into the app cache, one file per url named by its MD5,
 * and writes base64 images into the pictures folder. loadImage queues a job that calls fetch and
 * posts the resulting path back to the main thread. fetch returns a cached file at once, or
 * downloads the bytes, checks that they decode as an image, and writes them as they are or shrunk
 * to fit the asked size. The singleton keeps the application context, so it holds no Activity.
 */
package com.mitevex.train.sdjt.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches images into a cache file per url (fitted to a size) and saves base64 images as files. */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static ImageUtil instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs jobs one at a time in call order, so two loads of the same url never write
     * its file at once.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * The url is echoed back so a callback can match a result to its request.
     */
    public static class Load {
        public String url;
        public String newPath;
    }

    public interface ImageCallback {
        void loadFinish(Load load);
    }

    private ImageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls on different threads still create a single instance.
     */
    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil(context);
        }
        return instance;
    }

    /** Calls back on the main thread; load.newPath is "" when the image could not be had. */
    public void loadImage(final String url, final int width, final int height, final ImageCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Load load = new Load();
                load.url = url;
                load.newPath = fetch(url, width, height);
                // Posting to the main looper lets the callback touch views directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.loadFinish(load);
                    }
                });
            }
        });
    }

    private String fetch(String url, int width, int height) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        // The key is the url alone, so a later call with another size gets the file written for
        // the first size.
        File file = new File(dir, MD5Util.md5(url));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try {
            byte[] bytes;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A non-200 answer returns "" and writes nothing.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                copy(conn.getInputStream(), buf);
                bytes = buf.toByteArray();
            } finally {
                conn.disconnect();
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // A bounds-only decode reads size and mime type without allocating pixels; bytes that
            // are no image leave outWidth at -1, so "" is returned before any file exists.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return "";
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // With no target size, or an image already inside it, the original bytes are kept
                // unchanged.
                if (width <= 0 || height <= 0 || (bounds.outWidth <= width && bounds.outHeight <= height)) {
                    out.write(bytes);
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 1;
                    // Halves while both sides still reach the target: 4000x3000 into 500x500 gives
                    // 2, then 4, and stops there since 3000/8 = 375 is under 500.
                    while (bounds.outWidth / (opts.inSampleSize * 2) >= width && bounds.outHeight / (opts.inSampleSize * 2) >= height) {
                        opts.inSampleSize *= 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                    // The scale never exceeds 1, so images are only shrunk; 1000x750 decoded from
                    // the example scales by 0.5 to 500x375, keeping the aspect ratio.
                    float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
                    // Math.max(1, ...) keeps a very thin image from rounding a side down to 0.
                    Bitmap fitted = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    boolean png = "image/png".equals(bounds.outMimeType);
                    // PNG stays PNG and keeps transparency; anything else becomes JPEG at quality
                    // 90. The file name carries no extension either way.
                    fitted.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                }
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "loadImage " + url + ": " + e);
            // Deleting the partial file stops a later call from taking it as a cache hit.
            file.delete();
            return "";
        }
    }

    /** Writes a base64 image ("data:image/...;base64," prefix allowed) into the pictures folder. */
    public void saveBase64(String base) {
        String ext = "jpg";
        String data = base;
        // For "data:image/jpeg;base64,AAAA" the head is "data:image/jpeg;", giving extension "jpg"
        // and data "AAAA"; without the marker the whole string is decoded as jpg.
        int comma = base.indexOf("base64,");
        if (comma >= 0) {
            data = base.substring(comma + "base64,".length());
            String head = base.substring(0, comma);
            if (head.startsWith("data:image/")) {
                ext = head.substring("data:image/".length()).replace(";", "").replace("jpeg", "jpg");
            }
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + ext);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(Base64.decode(data));
            } finally {
                out.close();
            }
            Log.d(TAG, "saveBase64 " + file.getAbsolutePath());
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "saveBase64: " + e);
            file.delete();
        }
    }

    /**
     * Both streams are closed here even on failure, so callers must not reuse them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
